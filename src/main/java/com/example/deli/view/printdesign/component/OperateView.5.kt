/*
 * Builds the image adjustment panel: a header row with one selectable title, and below it the
 * panel chosen by the selected title index. The header item and the when branch share the
 * remembered index, so changing it recomposes the panel below. The bean and refresh callback pass
 * straight through to ImageResizeStyle.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.background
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import com.example.deli.R
import com.example.deli.view.printdesign.bean.ImageComponentProperBean

//图片调整
@Composable
fun ImageResize(bean: ImageComponentProperBean, refresh: () -> Unit) {
    // The list holds one title, so 0 is the only index that maps to an entry.
    val textStyleTitle = remember { mutableStateListOf("样式") }
    // Starting at 0 shows the first panel on first composition, and remember keeps the choice
    // across recompositions.
    val currentTextStyleTitle = remember { mutableIntStateOf(0) }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 35.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // With weight 1 against the spacer's weight 4, the grid gets one fifth of the row
            // width left after the 10dp and 35dp padding.
            LazyVerticalGrid(
                columns = GridCells.Fixed(1),
                modifier = Modifier
                    .weight(1f)
                    .height(45.dp)
                    .background(colorResource(R.color.white)),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // One item is drawn, and it receives both the selected-index state and the title
                // list.
                items(1) { index ->
                    imageResizeItem(currentTextStyleTitle, textStyleTitle)
                }
            }
            Spacer(modifier = Modifier.weight(4f))
        }

        // Shows the panel for the selected tab
        when (currentTextStyleTitle.intValue) {
            // Any index other than 0 matches no branch and leaves the area below the header empty.
            0 -> {
                ImageResizeStyle(bean, refresh)
            }
        }
    }

}
