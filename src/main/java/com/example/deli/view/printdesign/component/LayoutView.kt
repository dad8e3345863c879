/*
 * Builds the nudge-and-align control panel for one selected component on a label design, laid out
 * as three 40dp rows. Each button reports a position through offsetCall.buttonChange(x, y, flag),
 * with flag 0 for horizontal moves and 1 for vertical ones. The arrow buttons step bean.x or
 * bean.y by one unit, write the new value back into bean, and report that coordinate multiplied by
 * bean.zoomX, with the other coordinate passed as stored in bean. The alignment buttons leave bean
 * untouched and compute an edge or centre position from the label size, the component size and
 * bean.zoomX. The label width and height arrive as parameters, so the composable keeps no state of
 * its own.
 */
package com.example.deli.view.printdesign.component

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.deli.R
import com.example.deli.view.printdesign.bean.BaseComponentProperBean

/**
 * 组件对齐设置
 */
@Composable
fun LayoutView(bean : BaseComponentProperBean,
               offsetCall : OffsetCall,
               lableDesignWidth : Float,
               lableDesignHeigh : Float) {
    // Each row splits into a left weight-1 cell for arrow buttons and a right weight-1 cell for
    // alignment buttons, so the arrows stack in one column and the alignment groups line up
    // beneath each other.
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(start = 5.dp, top = 35.dp, end = 30.dp)) {
        // 按钮行一
        Row(modifier = Modifier.height(40.dp), verticalAlignment = Alignment.CenterVertically) {
            // 向上移动
            Column(modifier = Modifier
                .padding(start = 8.dp)
                .fillMaxHeight()
                .weight(1f)
                .padding(4.dp),horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painter = painterResource(id = R.mipmap.ic_offset_top),
                    contentDescription = "",
                    modifier = Modifier.clickable {
                       // Steps up only while y is at least 1. A y of 1.5 still moves to 0.5, and
                       // after that further presses do nothing.
                       if (bean.y >=1){
                           bean.y = bean.y-1
                           // y is scaled by zoomX before it is reported, while x goes out unscaled
                           // as stored. With y = 10 and zoomX = 2, the call receives 18 after the
                           // step (9 * 2).
                           offsetCall.buttonChange(bean.x,bean.y*bean.zoomX,1)
                           Log.e("测试2","x="+bean.x+"__"+bean.y)
                       }
                    })
            }
            Row(modifier = Modifier
                .padding(start = 15.dp)
                .weight(1f)
                .clip(RoundedCornerShape(4.dp))
                .background(colorResource(id = R.color.colorBac))
                .padding(start = 4.dp, end = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically)
            {
                // 文字居左
                Image(painter = painterResource(id = R.mipmap.ic_edit_align_left),
                    contentDescription ="",
                    modifier = Modifier
                        .padding(10.dp)
                        .clickable {
                            // Left alignment sends x = 0 with flag 0. The y of 0 travels with it,
                            // and bean is not updated here.
                            offsetCall.buttonChange(0f,0f,0)
                        })
                // 文字居中
                Image(painter = painterResource(id = R.mipmap.ic_edit_center_horizontal),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(10.dp)
                        .clickable {
                            //(标签宽度-元素的宽度)*放大倍数/2
                            val x = ((lableDesignWidth-bean.width)*bean.zoomX)/2
                            // Example: label width 100, component width 40 and zoomX 2 give ((100
                            // - 40) * 2) / 2 = 60, which leaves equal space on both sides. A
                            // component wider than the label yields a negative x.
                            offsetCall.buttonChange(x,0f,0)
                        })
                // 文字居右
                Image(painter = painterResource(id = R.mipmap.ic_edit_align_right),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(10.dp)
                        .clickable {
                            // Right edge: the same numbers give (100 - 40) * 2 = 120, the full
                            // leftover width, so the component's right edge meets the label's.
                            val x = ((lableDesignWidth-bean.width)*bean.zoomX)
                            offsetCall.buttonChange(x,0f,0)
                        })
            }
        }
        // 按钮行二
        Row(modifier = Modifier
            .padding(top = 10.dp)
            .height(40.dp),
            verticalAlignment = Alignment.CenterVertically){
            // 向左移动按钮
            Row(modifier = Modifier
                .padding(start = 8.dp)
                .fillMaxHeight()
                .weight(1f)
                .padding(4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(id = R.mipmap.ic_offset_left),
                    contentDescription = "",
                    modifier = Modifier
                        .clickable {
                            // Same lower guard as the up arrow: x stops stepping once it is
                            // below 1.
                            if (bean.x >= 1) {
                                bean.x = bean.x - 1
                                // Here x is scaled and y is passed as stored, the mirror of the
                                // vertical arrows. x = 5 with zoomX 2 reports 8 after the step.
                                offsetCall.buttonChange(
                                    bean.x * bean.zoomX,
                                    bean.y,
                                    0
                                )
                                Log.e("测试2", "x=" + bean.x + "__" + bean.y)
                            }
                        })

                // A square tile sits between the two arrows. Its text is drawn with alpha 0, so
                // only the dark background shows.
                Box(modifier = Modifier
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(5.dp))
                    .background(colorResource(id = R.color.darkGray3))) {
                    Text(text = "全选", modifier = Modifier
                        .align(Alignment.Center)
                        .alpha(0f), fontSize = 12.sp)
                }
                Image(painter = painterResource(id = R.mipmap.ic_offset_right),
                    contentDescription = "",
                    modifier = Modifier.clickable {
                        // Unlike the left arrow, this one has no bound, so x grows by one on every
                        // press.
                        bean.x = bean.x + 1
                        offsetCall.buttonChange(bean.x * bean.zoomX,
                            bean.y,
                            0)
                        Log.e("测试2", "x=" + bean.x + "__" + bean.y)
                    })
            }
            // 对齐按钮行
            Row(modifier = Modifier
                .padding(start = 15.dp)
                .weight(1f)
                .clip(RoundedCornerShape(4.dp))
                .background(colorResource(id = R.color.colorBac))
                .padding(start = 4.dp, end = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically){
                Image(painter = painterResource(
                    id = R.mipmap.ic_edit_align_top),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(10.dp)
                        .clickable {
                            // Top alignment keeps the current bean.x and sends y = 0 with flag 1.
                            offsetCall.buttonChange(bean.x, 0f, 1)
                        })
                // 垂直居中对齐
                Image(painter = painterResource(
                    id = R.mipmap.ic_alignment_chuizhi),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(10.dp)
                        .clickable {
                            Log.e("TAG", "lableDesignHeigh=$lableDesignHeigh")
                            Log.e("TAG", "height=${bean.height}")
                            // Vertical centring scales by zoomX just as horizontal centring does.
                            // Label height 60, component height 20 and zoomX 2 give ((60 - 20) *
                            // 2) / 2 = 40.
                            val y =
                                ((lableDesignHeigh - bean.height) * bean.zoomX) / 2
                            offsetCall.buttonChange(bean.x,y,1)
                        })
                Image(painter = painterResource(
                    id = R.mipmap.ic_edit_align_bottom),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(10.dp)
                        .clickable {
                            // Bottom edge: the same numbers give (60 - 20) * 2 = 80, so the
                            // component's bottom edge meets the label's.
                            val y = ((lableDesignHeigh - bean.height) * bean.zoomX)
                            offsetCall.buttonChange(bean.x, y,1)
                        })
            }
        }
        // 按钮行三
        Row(modifier = Modifier
            .padding(top = 10.dp)
            .height(40.dp),
            verticalAlignment = Alignment.CenterVertically){
            Column(modifier = Modifier
                .padding(start = 8.dp)
                .fillMaxHeight()
                .weight(1f)
                .padding(4.dp),horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painter = painterResource(id = R.mipmap.ic_offset_bottom),
                    contentDescription = "",
                    modifier = Modifier.clickable {
                        // The down arrow has no upper bound. It writes y back into bean before
                        // reporting y * zoomX with the unscaled x and flag 1.
                        bean.y = bean.y + 1
                        offsetCall.buttonChange(bean.x, bean.y * bean.zoomX,1)
                        Log.e("测试2","x="+bean.x+"__"+bean.y)
                    })
            }
            // An empty, fully transparent weight-1 cell keeps the down arrow in the same left
            // column as the arrows above.
            Row(modifier = Modifier
                .padding(start = 15.dp)
                .weight(1f)
                .clip(RoundedCornerShape(4.dp))
                .background(colorResource(id = R.color.colorBac))
                .padding(start = 4.dp, end = 4.dp)
                .alpha(0f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically){

            }
        }
    }
}
