/*
 * Shows a shape property panel whose two-tab header switches the body between a style editor and a
 * line editor for the same bean. The selected tab index is remembered state handed to each header
 * item, and the body below reads it, so a change to it recomposes the body. The bean and refresh
 * callback pass unchanged to whichever editor is shown.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.example.deli.R
import com.example.deli.view.printdesign.bean.ShapComponentProperBean

@Composable
fun ShapSolidStyleView(
    bean : ShapComponentProperBean,
    refresh:()->Unit
) {
    //样式、线条
    val textStyleTitle = remember { mutableStateListOf("样式", "线条") }
    // Starts at 0, so the style tab is selected on first composition, and remember keeps the
    // choice across recompositions.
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
            verticalAlignment = Alignment.Top,
        ) {
            // Both this grid and the spacer have weight 1f, so the tabs fill half of the padded
            // row width.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .weight(1f)
                    .height(45.dp)
                    .background(colorResource(R.color.white)),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // The count is fixed at 2 to match the title list, so adding a title means
                // changing it here too.
                items(2) {
                    ShapSolidStyleViewItem(currentTextStyleTitle, textStyleTitle, it)
                }
            }
            Spacer(Modifier.weight(1f))
        }
        // Any index other than 0 or 1 shows no body at all.
        when (currentTextStyleTitle.intValue) {
            0 -> ShapSolidStyleStyleView(bean,refresh)
            1 -> ShapSolidLineView(bean,refresh)
        }
    }
}
