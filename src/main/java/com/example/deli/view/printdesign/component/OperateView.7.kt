/*
 * Builds the property panel for a line component: a header row of two title cells above one
 * content panel. The header grid and the body both read the selected index
 * `currentTextStyleTitle`. Index 0 shows `LineStyleStyleView` with the bean, the refresh callback
 * and `lineChangeCall`. Index 1 shows `LineStyleLineView` with only the bean and refresh.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.example.deli.R
import com.example.deli.view.dialog.LineChangeCall
import com.example.deli.view.printdesign.bean.LineComponentProperBean

//线段属性的style
@Composable
fun LineStyleView(bean: LineComponentProperBean, refresh: () -> Unit, lineChangeCall: LineChangeCall) {
    // The titles are kept in `remember`, so the list is created once per composition rather than
    // on every recomposition.
    val textStyleTitle = remember {
        mutableStateListOf<String>(
            "样式",
            "线条"
        )
    }
    // The selected index survives recomposition and starts at 0, so the first panel shows when the
    // view first appears.
    var currentTextStyleTitle by remember {
        mutableIntStateOf(0)
    }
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
            // The grid and the trailing Spacer both have weight 1f, so the two fixed columns share
            // half of the padded row width.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .weight(1f)
                    .height(45.dp)
                    .background(colorResource(R.color.white)),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The count of 2 matches the two titles, and each cell receives its position, the
                // selected index and the title list.
                items(2) {
                    LineStyleItem(it, currentTextStyleTitle, textStyleTitle)
                }
            }
            Spacer(modifier = Modifier.weight(1f))
        }
        // Any index other than 0 or 1 shows no panel below the header.
        when (currentTextStyleTitle) {
            0 -> {
                LineStyleStyleView(bean, refresh, lineChangeCall)
            }

            1 -> {
                LineStyleLineView(bean, refresh)
            }
        }
    }
}
