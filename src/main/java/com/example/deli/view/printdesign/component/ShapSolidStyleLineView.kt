/*
 * Builds the settings panel for a solid line shape: one row adjusts stroke width and another picks
 * one of five line types. Every control writes straight into the shared ShapComponentProperBean
 * and then calls refresh, so the caller sees a changed bean before it is told to redraw. The only
 * state the panel keeps itself is the index of the selected line type. The stroke width lives only
 * in the bean and in whatever SeekBarWithText does with it.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.example.deli.view.printdesign.bean.ShapComponentProperBean

@Composable
fun ShapSolidLineView(bean: ShapComponentProperBean, refresh: () -> Unit) {
    // Copies bean.alignment once, when the panel first enters composition. The red borders below
    // read this Compose state, so assigning it in a click handler recomposes the icons with the
    // new selection. Writing only bean.alignment would not trigger that recomposition here.
    var selectAlign by remember { mutableIntStateOf(bean.alignment) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 15.dp, end = 30.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Stroke-width row: a label, a minus button, a slider that takes the spare width, and a
        // plus button, vertically centred at a fixed 45dp height.
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(45.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "粗细",
                color = colorResource(R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(textAlign = TextAlign.Center)
            )
            // Invisible copy of the label, keeps this row's spacing aligned
            Text(
                text = "粗细",
                modifier = Modifier.alpha(0f),
                color = colorResource(R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(textAlign = TextAlign.Center)
            )
            // Decrease button; the 30dp start padding separates the buttons and slider from the
            // label pair.
            Image(
                painter = painterResource(R.mipmap.ic_reduce),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 30.dp, end = 2.dp)
                    .clickable {
                        // Steps down by 0.1 only while the width is above 0.2. For example, 1.0
                        // becomes 0.9. A width of 0.25 becomes 0.15, and further taps then do
                        // nothing, so the smallest value reachable this way lies between 0.1 and
                        // 0.2. A width already at or below 0.2 is left unchanged.
                        if(bean.strokeWidth > 0.2f){
                            bean.strokeWidth -= 0.1f
                            // The width has already been stored in the bean, and no local state
                            // records it. refresh is how the caller learns of the change.
                            refresh.invoke()
                        }
                    })
            // weight(1f) lets the slider box take whatever width the two buttons and labels leave,
            // so it stretches between minus and plus.
            Box(
                modifier = Modifier
                    .padding(bottom = 8.dp,end = 2.dp)
                    .weight(1f)
                    .clip(RoundedCornerShape(4.dp))
            ) {
                // Receives the same bean and refresh, so slider changes follow the same route as
                // the buttons: write the bean, then notify.
                SeekBarWithText(bean, 5, refresh)
            }
            Image(
                painter = painterResource(R.mipmap.ic_add),
                contentDescription = "",
                modifier = Modifier.clickable {
                    // Steps up by 0.1 only while the width is below 10. For example, 9.5 becomes
                    // 9.6. A width at or above 10 is left unchanged.
                    if(bean.strokeWidth < 10f){
                        bean.strokeWidth += 0.1f
                        refresh.invoke()
                    }
                })
        }
        // Line-type row: a label followed by a rounded strip holding the five type icons.
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "线条类型",
                color = colorResource(R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(textAlign = TextAlign.Center)
            )
            // SpaceBetween spreads the five icons evenly across the strip, which fills the width
            // left after the label. The background and 4dp inner padding are drawn after clipping,
            // so they follow the rounded corners.
            Row(
                modifier = Modifier
                    .padding(start = 30.dp)
                    .fillMaxHeight()
                    .weight(1f)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(R.color.colorBac))
                    .padding(4.dp), verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Icons map to indexes 0 to 4 in order. Each shows a red border when its index
                // equals selectAlign and a transparent one otherwise.
                Image(
                    painter = painterResource(R.mipmap.ic_edit_shape_type1),
                    contentDescription = "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .border(
                            1.dp,
                            colorResource(if (selectAlign == 0) R.color.red else R.color.transparent),
                            RoundedCornerShape(4.dp)
                        )
                        .clickable {
                            // Updates the local state first so the border moves, then stores the
                            // value in the bean, then notifies the caller. The same three steps
                            // repeat for every icon.
                            selectAlign = 0
                            bean.alignment = 0
                            refresh.invoke()
                        })
                Image(
                    painter = painterResource(R.mipmap.ic_edit_shape_type2),
                    contentDescription = "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .border(
                            1.dp,
                            colorResource(if (selectAlign == 1) R.color.red else R.color.transparent),
                            RoundedCornerShape(4.dp)
                        )
                        .clickable {
                            selectAlign = 1
                            bean.alignment = 1
                            refresh.invoke()
                        })
                Image(
                    painter = painterResource(R.mipmap.ic_edit_shape_type3),
                    contentDescription = "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .border(
                            1.dp,
                            colorResource(if (selectAlign == 2) R.color.red else R.color.transparent),
                            RoundedCornerShape(4.dp)
                        )
                        .clickable {
                            selectAlign = 2
                            bean.alignment = 2
                            refresh.invoke()
                        })
                Image(
                    painter = painterResource(R.mipmap.ic_edit_shape_type4),
                    contentDescription = "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .border(
                            1.dp,
                            colorResource(if (selectAlign == 3) R.color.red else R.color.transparent),
                            RoundedCornerShape(4.dp)
                        )
                        .clickable {
                            selectAlign = 3
                            bean.alignment = 3
                            refresh.invoke()
                        })
                Image(
                    painter = painterResource(R.mipmap.ic_edit_shape_type5),
                    contentDescription = "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .border(
                            1.dp,
                            colorResource(if (selectAlign == 4) R.color.red else R.color.transparent),
                            RoundedCornerShape(4.dp)
                        )
                        .clickable {
                            // Index 4 is the highest value any icon writes to bean.alignment, so
                            // the selection always stays within 0 to 4.
                            selectAlign = 4
                            bean.alignment = 4
                            refresh.invoke()
                        })
            }
        }
    }
}
