/*
 * Shows the label designer's tool panel, using the full width and 36% of the available height.
 * When bean is null, it shows a horizontal pager whose pages are 4-column icon grids, and icon
 * taps go to onIconCLick. Otherwise it shows BaseOperateView for bean and passes the dialog
 * callbacks and the label design size through unchanged. The offset callback and the bitmap
 * callback given to BaseOperateView both just invoke refresh.
 */
package com.example.deli.view.printdesign

import android.graphics.Bitmap
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.example.deli.view.dialog.DateDialogCall
import com.example.deli.view.dialog.FontListDialogCall
import com.example.deli.view.dialog.InputDialogCall
import com.example.deli.view.dialog.LineChangeCall
import com.example.deli.view.dialog.MazhiDialogCall
import com.example.deli.view.dialog.OffsetDateDialogCall
import com.example.deli.view.printdesign.bean.BaseComponentProperBean
import com.example.deli.view.printdesign.bean.IconToolsBean
import com.example.deli.view.printdesign.component.BaseOperateView
import com.example.deli.view.printdesign.component.OffsetCall

// Reads the current value of a float state.
private fun printDesignViewFloat(wrap: MutableFloatState): Float {
    return wrap.floatValue
}

/**
 * Lays out the icon list as a full-size grid. Rows are spread evenly over the page height.
 */
@Composable
fun paperIndexOfPaper(page: Int, list: List<IconToolsBean>, onIconCLick: (IconToolsBean) -> Unit) {
    // Despite its name, this value is the number of columns, because it is passed to
    // GridCells.Fixed.
    val rowCount = 4
    LazyVerticalGrid(columns = GridCells.Fixed(rowCount),
                     modifier = Modifier.fillMaxSize(),
                     verticalArrangement = Arrangement.SpaceEvenly) {
        // Creates one cell per list entry, so an empty list gives an empty page.
        items(list.size) { index ->
            paperIndexOfPaperItem(list, onIconCLick)
        }
    }
}

/**
 * HorizontalPager and rememberPagerState need the ExperimentalFoundationApi opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun paperIndex(
    list1: List<IconToolsBean>,
    bean: BaseComponentProperBean?,
    offsetCall: OffsetCall,//映射给调用者
    onIconCLick: (IconToolsBean) -> Unit,
    inputDialogCall: InputDialogCall,
    fontListDialogCall: FontListDialogCall,
    dateDialogCall: DateDialogCall,
    offsetDateDialogCall: OffsetDateDialogCall,
    mazhiDialogCall: MazhiDialogCall,
    lineChangeCall: LineChangeCall,
    photoAlbumCall: (String) -> Unit,
    refresh:()->Unit,
    lableDesignWidth:Float,
    lableDesignHeigh:Float
) {
    // Takes 36% of the incoming maximum height, so a 1000px limit gives a 360px panel.
    Column(modifier = Modifier.fillMaxWidth().fillMaxHeight(0.36f),
           verticalArrangement = Arrangement.Top,
           horizontalAlignment = Alignment.Start) {
        // The pager state is created before the branch, so it stays in the same composition slot
        // whichever branch runs. Its page count is read lazily from paperIndexPageCount.
        val pageState = rememberPagerState(initialPage = 0) { paperIndexPageCount }
        if (bean == null) {
            // weight(1f) lets the pager fill the Column's remaining height. Every page shows the
            // same list1.
            HorizontalPager(state = pageState, modifier = Modifier.fillMaxWidth().weight(1f)) { page ->
                paperIndexOfPaper(page, list1, onIconCLick)
            }
        } else {
            // Keying remember on refresh keeps the same lambda instances across recompositions
            // until refresh itself changes.
            val baseOperateOffsetCall: () -> Unit = remember(refresh) { { refresh.invoke() } }
            // The bitmap is ignored, so a bitmap being ready only triggers refresh.
            val initBitmap: ((Bitmap)->Unit) = remember(refresh) { { bitmap->refresh.invoke() } }
            BaseOperateView(bean,
                            offsetCall,
                            baseOperateOffsetCall,
                            inputDialogCall,
                            fontListDialogCall,
                            dateDialogCall,
                            offsetDateDialogCall,
                            mazhiDialogCall,
                            lineChangeCall,
                            photoAlbumCall,
                            initBitmap,
                            lableDesignWidth, lableDesignHeigh)
        }
    }
}
