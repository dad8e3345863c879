/*
 * Draws one selectable title cell of a lazy grid, for use in the offset date dialog. All cells
 * share one MutableIntState holding the selected position. Each cell reads that state while
 * composing, so when a click writes a new position, every cell recomposes. Only the cell whose
 * position matches gets red text and a red underline; the others show dark text.
 */
package com.example.deli.view.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.deli.R

// 定义一个私有类OffsetDateDialogTitleCell，实现以下成员变量和方法
private class OffsetDateDialogTitleCell(

    // 索引变量，用于记录当前选中的标题位置
    private val index: MutableIntState,

    // 标题列表，用于显示所有的标题
    private val titles: List<String>

) {

    // Composition方法，用于在组合容器中渲染UI，并实现了选中标题的功能
    @Composable
    fun LazyGridItemScope.Content(

        // 当前点击的标题在titles列表中的位置索引
        position: Int,

    ) {

        // Every cell is 45dp tall; a click only writes this cell's position into the shared index,
        // and the highlight moves when the cells recompose.
        Box(
            // 设置高度为45dp，并使其可点击
            modifier = Modifier
                .height(45.dp)
                .clickable(
                    // 点击后将当前位置设为选中
                    onClick = {
                        index.value = position
                    }
                ),

            // 按钮内容在容器中的对齐方式：Alignment.TopStart表示对齐到容器的左上角
            contentAlignment = Alignment.TopStart

        ) {

            // position must be a valid index into titles: with three titles, only 0 to 2 work.
            Text(
                text = titles[position],
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(
                    if (index.value == position) {
                        // Red marks the cell whose position equals the shared index.
                        R.color.red
                    } else {
                        // Any other cell, including all cells when no position matches, uses dark
                        // text.
                        R.color.darkBlack
                    }
                ),
                fontSize = 18.sp
            )

            // The underline appears only on the selected cell: with index.value 1, only cell 1
            // draws it.
            if (index.value == position) {
                // Sits at the bottom edge, 3dp thick, spanning the width less 10dp on each side.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, end = 10.dp)
                        .align(Alignment.BottomCenter),
                    color = colorResource(R.color.red),
                    thickness = 3.dp
                )
            }
        }
    }
}
