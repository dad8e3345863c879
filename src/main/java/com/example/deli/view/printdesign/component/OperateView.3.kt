/*
 * Renders the barcode property editor as three tab labels above a single editor panel. Tapping a
 * label stores its index in remembered state, and the recomposition that follows swaps the panel
 * shown. The bean, dialog callbacks and refresh pass straight through to the panels, so
 * BarcodeView itself holds only the tab index.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.example.deli.R
import com.example.deli.view.dialog.FontListDialogCall
import com.example.deli.view.dialog.MazhiDialogCall
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean

// Barcode editor: a title row with a tab grid, and the editor panel
// chosen by the selected tab.
@Composable
fun BarcodeView(
    bean: BarCodeComponentProperBean,
    fontListDialogCall: FontListDialogCall,
    mazhiDialogCall: MazhiDialogCall,
    refresh: () -> Unit,
) {
    // Labels are matched by position, so index 0 to 2 must stay in step with items(3) and the when
    // branches below.
    val list = remember {
        mutableStateListOf("类型", "文字样式", "位置/对齐")
    }
    // 现在选中的属性
    var currentTextStyleTitle = remember {
        // Starts at 0, so the type panel shows first; remember keeps the index across
        // recompositions but resets it if BarcodeView leaves composition.
        mutableIntStateOf(0)
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 35.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weight 3f against the Spacer's 1f gives the grid three quarters of the row width
            // left after padding, split into three equal columns.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .weight(3f)
                    .height(45.dp)
                    .background(colorResource(id = R.color.white)),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // The count is fixed at 3 rather than list.size, so adding a label means changing
                // this count and adding a when branch together.
                items(3) { index ->
                    BasicText(
                        text = list[index],
                        modifier = Modifier.clickable { currentTextStyleTitle.intValue = index }
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f))
        }
        // Reading intValue here subscribes this composable, so a tap recomposes it; any value
        // outside 0 to 2 would show no panel.
        when (currentTextStyleTitle.intValue) {
            0 -> {
                // Only the type panel receives mazhiDialogCall, and only the style panel receives
                // fontListDialogCall.
                BarcodeTypeView(bean,mazhiDialogCall, refresh)
            }      // 类型编辑
            1 -> {
                BarcodeStyleStyleView(bean,fontListDialogCall, refresh)
            }  // 文字样式编辑
            2 -> {
                BarcodeAlignmentView(bean, refresh)
            }    // 位置/对齐编辑
        }
    }
}
