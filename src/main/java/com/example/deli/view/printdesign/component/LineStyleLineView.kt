/*
 * Builds the line-property panel for a print-design component. It has two rows: a stroke-width
 * control (reduce button, slider, add button) and a five-image line-type picker. Every control
 * writes straight into the shared bean and then calls refresh, so the caller can redraw from the
 * changed bean. The only local Compose state is align, a mirror of bean.alignment that decides
 * which type image gets the red border. The slider also receives the bean and refresh, so all
 * three width controls feed the same field through the same path.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.deli.R
import com.example.deli.view.printdesign.bean.BaseComponentProperBean

/*
 * 功能描述: 线条属性布局
 */
@Composable
fun LineStyleLineView(bean: BaseComponentProperBean, refresh: () -> Unit) {
    // The remember block has no key, so the initial value is taken from bean only on the first
    // composition. Tapping a type image changes this state, which recomposes the borders here.
    val align = remember {
        mutableIntStateOf(bean.alignment)
    }//可变状态
    // The remembered value would otherwise stay stale when the caller passes a bean with a
    // different alignment. This check copies the bean's value on each recomposition, so the
    // highlight follows the bean.
    if (align.intValue != bean.alignment) {
        align.intValue = bean.alignment
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 15.dp, end = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //标题、内容（SeekBar）
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(45.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // This label and the invisible copy below together take the width of four characters
            // at the same font size. That matches the four-character title of the line-type row,
            // so the reduce button and the type picker start at the same horizontal offset behind
            // their 30dp padding.
            Text(
                text = "粗细",
                color = colorResource(id = R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(textAlign = TextAlign.Center),
            )

            //在不改变对其方式的情况下再创建一个透明的Text
            Text(
                text = "粗细",
                color = colorResource(id = R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(//文本样式
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier.alpha(alpha = 0f),
            )
            //减少按钮
            Image(
                painter = painterResource(R.mipmap.ic_reduce),
                contentDescription = "", //文档描述
                modifier = Modifier
                    .padding(start = 30.dp, end = 2.dp)
                    .clickable(
                        onClick = {
                            if (bean.strokeWidth > 0.2f) {
                                // The bound is checked before subtracting the 0.1 step. From 0.25,
                                // one tap gives 0.15 and the next tap fails the check. From 1.0,
                                // taps stop near 0.2, give or take float drift. refresh runs only
                                // when the value changed, so a refused tap causes no redraw.
                                bean.strokeWidth -= 0.1f
                                refresh.invoke()
                            }
                        }
                    )
            )
            //SeekBar进度条
            Box(
                modifier = Modifier
                    .padding(end = 2.dp, bottom = 8.dp)
                    .weight(weight = 1f)
                    .clip(shape = RoundedCornerShape(4.dp)),//裁剪组件
                contentAlignment = Alignment.TopStart
            ) {//图层
                // The weighted Box gives the slider all width left between the two buttons, with
                // rounded clipping. The slider gets type 5 (stroke width, 0.1 to 10), and the add button's own
                // bound is 10.
                SeekBarWithText(bean = bean, type = 5, refresh)
            }

            //增加按钮
            Image(
                painter = painterResource(R.mipmap.ic_add),
                contentDescription = "", //文档描述
                modifier = Modifier
                    .clickable(
                        onClick = {
                            if (bean.strokeWidth < 10f) {
                                // This mirrors the reduce check, with the test made before adding.
                                // From 9.95, one tap gives 10.05 and further taps are refused, so
                                // the width can pass 10 by less than one step.
                                bean.strokeWidth += 0.1f
                                refresh.invoke()
                            }
                        }
                    )
            )
        }

        //标题、内容（类型选择）
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            //标题
            Text(
                text = "线条类型",
                color = colorResource(id = R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(textAlign = TextAlign.Center),
            )

            //内容
            Row(
                modifier = Modifier
                    .padding(start = 30.dp)
                    .fillMaxHeight()
                    .weight(1f)
                    .clip(shape = RoundedCornerShape(4.dp))
                    .background(color = colorResource(id = R.color.colorBac))
                    .padding(4.dp), //内边距
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Index 0. Clip runs before border and clickable, so both the border and the press
                // feedback follow the rounded corners. An unselected image gets a transparent
                // border rather than none, so all five keep the same size and do not shift when
                // the selection moves. The click sets align and bean.alignment to the same index,
                // then calls refresh.
                Image(
                    painter = painterResource(R.mipmap.ic_edit_shape_type1),
                    contentDescription = "", //文档描述
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(4.dp))//裁剪组件
                        .border(
                            1.dp, //边框宽度
                            color = colorResource(if (align.intValue == 0) R.color.red else R.color.transparent),
                            RoundedCornerShape(4.dp)
                        )
                        .clickable(
                            onClick = {
                                align.intValue = 0
                                bean.alignment = 0
                                refresh.invoke()
                            }
                        )
                )
                // Index 1 uses the same pattern. The red border shows only while align holds 1.
                Image(
                    painter = painterResource(R.mipmap.ic_edit_shape_type2),
                    contentDescription = "", //文档描述
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(4.dp))//裁剪组件
                        .border(
                            1.dp, //边框宽度
                            color = colorResource(if (align.intValue == 1) R.color.red else R.color.transparent),
                            RoundedCornerShape(4.dp)
                        )
                        .clickable(
                            onClick = {
                                align.intValue = 1
                                bean.alignment = 1
                                refresh.invoke()
                            }
                        )
                )
                // Index 2 uses the same pattern. SpaceBetween in the enclosing Row spreads the
                // five images evenly across the grey background.
                Image(
                    painter = painterResource(R.mipmap.ic_edit_shape_type3),
                    contentDescription = "", //文档描述
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(4.dp))//裁剪组件
                        .border(
                            1.dp, //边框宽度
                            color = colorResource(if (align.intValue == 2) R.color.red else R.color.transparent),
                            RoundedCornerShape(4.dp)
                        )
                        .clickable(
                            onClick = {
                                align.intValue = 2
                                bean.alignment = 2
                                refresh.invoke()
                            }
                        )
                )
                // Index 3 uses the same pattern. Tapping an already-selected image still writes
                // the same value and calls refresh.
                Image(
                    painter = painterResource(R.mipmap.ic_edit_shape_type4),
                    contentDescription = "", //文档描述
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(4.dp))//裁剪组件
                        .border(
                            1.dp, //边框宽度
                            color = colorResource(if (align.intValue == 3) R.color.red else R.color.transparent),
                            RoundedCornerShape(4.dp)
                        )
                        .clickable(
                            onClick = {
                                align.intValue = 3
                                bean.alignment = 3
                                refresh.invoke()
                            }
                        )
                )
                // Index 4 is the last type, so bean.alignment is only ever set to a value from 0
                // to 4 here. A value outside that range coming from the bean leaves every image
                // without a red border.
                Image(
                    painter = painterResource(R.mipmap.ic_edit_shape_type5),
                    contentDescription = "", //文档描述
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(4.dp))//裁剪组件
                        .border(
                            1.dp, //边框宽度
                            color = colorResource(if (align.intValue == 4) R.color.red else R.color.transparent),
                            RoundedCornerShape(4.dp)
                        )
                        .clickable(
                            onClick = {
                                align.intValue = 4
                                bean.alignment = 4
                                refresh.invoke()
                            }
                        )
                )
            }
        }
    }
}
