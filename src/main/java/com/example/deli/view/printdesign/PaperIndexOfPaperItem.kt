/*
 * Draws one cell of a grid of icon tools, picked by an index into the bean list. The class holds
 * the list and a click callback. Invoking it draws a centered column with a 55dp icon above a 12sp
 * centered label, and clicking the icon passes that index's bean to the callback. Index 7 is drawn
 * as a blank cell of the same size that does not respond to clicks.
 */
package com.example.deli.view.printdesign

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.deli.R
import com.example.deli.view.printdesign.bean.IconToolsBean

//定义列表单元格
internal class PaperIndexOfPaperItem(
    val list: List<IconToolsBean>,
    val onIconClick: (IconToolsBean) -> Unit
) {
    /**
     * Every branch reads list[i], including the blank cell at index 7, so i must be a valid index
     * into the list or the access throws.
     */
    @Composable
    operator fun invoke(scope: LazyGridItemScope, i: Int) {
        Column(
            Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // 第 8 个单元格只占位，不显示图标和文字
            if (i != 7) {
                // The padding comes after the size and the click handler after the padding, so the
                // icon and its click target fill the lower 45dp of a 55dp square.
                Image(
                    painterResource(list[i].icon),
                    "",
                    modifier = Modifier
                        .size(55.dp)
                        .aspectRatio(1f)
                        .padding(top = 10.dp)
                        .clickable { onIconClick(list[i]) },
                )
                Text(
                    fontSize = 12.sp,
                    text = list[i].name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    color = colorResource(R.color.black),
                    style = TextStyle(textAlign = TextAlign.Center)
                )
            } else{
                // This uses the same size, aspect and padding chain as the icon but draws nothing
                // and takes no clicks, so the blank cell keeps the same height as the other cells.
                Spacer(
                    modifier = Modifier
                        .size(55.dp)
                        .aspectRatio(1f)
                        .padding(top = 10.dp)
                )
                // Alpha 0 hides the label but it still takes up its measured height, which keeps
                // the cells aligned. Its text still comes from list[7].
                Text(
                    fontSize = 12.sp,
                    text = list[i].name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .alpha(0f),
                    style = TextStyle(textAlign = TextAlign.Center)
                )
            }
        }
    }

}
