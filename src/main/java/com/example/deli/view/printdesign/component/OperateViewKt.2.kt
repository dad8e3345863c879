/*
 * Builds the property panel for a solid shape as a title strip with the matching property view
 * below it. A remembered title list and a remembered selected index are created here and handed
 * together to ShapSolidGridItem. The selected index then decides whether ShapSolidDataView is
 * shown. The bean and refresh callback pass through unchanged to that view.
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

// Solid-shape panel: a one-column grid of titles, followed by the data view
// of the selected title.
@Composable
fun ShapSolid(bean: ShapComponentProperBean, refresh: () -> Unit) {
    // Remembered so the list survives recomposition; it holds a single title.
    val textStyleTitle = remember {
        mutableStateListOf(
            "图形"
        )
    }
    // Index into textStyleTitle; it starts at 0, so the data view is shown on first composition.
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
            // With weight 1f against the spacer's 4f, the grid gets one fifth of the row width
            // left after padding.
            LazyVerticalGrid(
                GridCells.Fixed(1),
                Modifier
                    .weight(1f)
                    .height(45.dp)
                    .background(colorResource(id = R.color.white)),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The item count is fixed at 1 and does not follow the size of textStyleTitle.
                items(1) {
                    ShapSolidGridItem(
                        currentTextStyleTitle, textStyleTitle
                    )
                }
            }
            Spacer(modifier = Modifier.weight(4f))
        }
        // Only index 0 has a view, so any other index leaves the area below the strip empty.
        if (currentTextStyleTitle.intValue == 0) {
            ShapSolidDataView(bean, refresh)
        }
    }
}
