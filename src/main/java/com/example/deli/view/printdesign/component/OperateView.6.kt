/*
 * Renders a line-properties panel with a clickable title strip on top and the LineView editor
 * below it. The selected title index lives in remembered Compose state. A tap on a title writes
 * that index, and recomposition then decides whether LineView is shown. The bean and the refresh
 * callback pass straight through to LineView.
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
import com.example.deli.view.printdesign.bean.LineComponentProperBean

// Line component panel: a title grid above the LineView.
@Composable
fun Line(
    bean: LineComponentProperBean, refresh: () -> Unit
) {
    // This list holds one title, and the grid items read it by index, so the item count must never
    // exceed its size.
    val textStyleTitle = remember { mutableStateListOf("线条") }
    //当前显示哪个文本样式的控制按钮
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
            // A single fixed column inside a 45dp-high slot gives the one title the slot's full
            // width.
            LazyVerticalGrid(
                columns = GridCells.Fixed(1),
                modifier = Modifier
                    .weight(1f)
                    .height(45.dp)
                    .background(colorResource(R.color.white)),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The count is fixed at 1 rather than the list's size, so adding a title means
                // changing both.
                items(count = 1) { index ->
                    BasicText(
                        text = textStyleTitle[index],
                        modifier = Modifier.clickable { currentTextStyleTitle.intValue = index }
                    )
                }
            }
            // Weights 1 and 4 give the title grid one fifth of the row width left after padding.
            Spacer(modifier = Modifier.weight(4f))
        }
        //线条属性界面
        if (currentTextStyleTitle.value == 0) {
            // Only index 0 has a panel, so any other selected index would leave the area below the
            // titles empty.
            LineView(bean, refresh)
        }

    }
}
