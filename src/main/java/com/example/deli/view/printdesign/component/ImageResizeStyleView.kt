/*
 * Builds the image component's setting panel for the "等比拉伸" switch. The switch state is seeded
 * once from bean.biliZoom through remember with no key, so a later outside change to the bean is
 * not re-read while this composable stays in the composition. On toggle, the handler first updates
 * the local state so the switch redraws. It then writes the value into the bean and calls refresh
 * last, so the label sees the new value.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.deli.R
import com.example.deli.view.printdesign.bean.ImageComponentProperBean

//    图片缩放样式设置
@Composable
fun ImageResizeStyle(
    bean: ImageComponentProperBean,
//   指刷新标签项样式
    refresh: () -> Unit,
) {
    //等比拉伸开关的状态
    val biliZoom = remember { mutableStateOf(bean.biliZoom) }
    //清晰度的状态（当前未使用）
    val state = remember { mutableStateOf(bean.definition) }

    // The column takes all available space and stacks its rows from the top, with an uneven inset
    // of 15dp at the start and 30dp at the end.
    Column(

        modifier = Modifier
            .fillMaxSize()
            .padding(start = 15.dp, end = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This row has no children, so it only adds vertical space: 10dp of top padding plus 45dp
        // of height gives 55dp above the switch row.
        Row (

            modifier = Modifier
              .padding(top = 10.dp)
              .height(45.dp),

              horizontalArrangement = Arrangement.Start,
              verticalAlignment = Alignment.CenterVertically,

          ) {

        }

        // The row is 40dp tall after 10dp of top padding. The title and the switch are centred
        // vertically, with 10dp between them from the switch's start padding.
        Row (

            modifier = Modifier
                .padding(top = 10.dp)
                .height(40.dp),

            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,

        ) {
   //             组件的标题

            Text(
                modifier = Modifier,
                text = "等比拉伸",
                color = colorResource(id = R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle( textAlign = TextAlign.Center ),
            )
//            等比拉伸开关
            Switch(
                 checked = biliZoom.value,
                 onCheckedChange = {
                     biliZoom.value = it
                     bean.biliZoom = it
                     refresh()
                                   },
                 modifier = Modifier.padding(start = 10.dp),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = Color.Red,
                    uncheckedThumbColor = Color.White,
                    uncheckedTrackColor = Color.Gray.copy(alpha = 0.5f)
                )
            )
        }

    }
}
