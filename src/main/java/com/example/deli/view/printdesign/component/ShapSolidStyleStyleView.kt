/*
 * Builds the style panel for one shape component and edits that component's properties directly on
 * the passed bean. After every change it calls refresh so the caller can redraw. Shapes of type 0
 * get a corner radius row, with minus and plus icons around SeekBarWithText that step bean.radius
 * by one within 0 to 100. Every shape gets a fill switch. The switch mirrors bean.filling in
 * remembered local state, while the radius controls write only to the bean.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.deli.R
import com.example.deli.view.printdesign.bean.ShapComponentProperBean

@Composable
fun ShapSolidStyleStyleView(bean: ShapComponentProperBean, refresh: () -> Unit) {

    // Seeded from bean.filling on first composition only; remember has no key, so if a different
    // bean is passed while this view stays composed, the switch keeps showing the earlier value.
    var _filling by remember { mutableStateOf(bean.filling) }

    Column(
        modifier = Modifier.fillMaxSize()
            .padding(start = 15.dp, end = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Corner radius controls are only shown for shape type 0
        if (bean.type == 0) {
            Row (
                modifier = Modifier.padding(top = 10.dp).height(45.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "圆角",
                    modifier = Modifier,
                    color = colorResource(R.color.darkBlack),
                    fontSize = 14.sp,
                    style = TextStyle(textAlign = TextAlign.Center)
                )

                Image(
                    painter = painterResource(id = R.mipmap.ic_reduce), contentDescription = "",
                    modifier = Modifier
                        .padding(start = 30.dp, end = 2.dp)
                        .clickable {
                            // The decrement stops at 0: a radius of 5 becomes 4, and a value above
                            // 0 but below 1 is set to 0 rather than going negative; at 0 nothing
                            // changes and refresh is not called.
                            if (bean.radius >= 1) {
                                bean.radius = bean.radius - 1
                                refresh()
                            } else if (bean.radius > 0) {
                                bean.radius = 0
                                refresh()
                            }
                        }
                )
                // weight(1f) gives the slider all the row width left after the label and the two
                // icons.
                Box(
                    modifier = Modifier
                        .padding(end = 2.dp,bottom = 8.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(4.dp))
                ) {
                    // The slider gets the same bean and refresh callback as the icons, so all
                    // three controls edit one radius value.
                    SeekBarWithText(bean, 4, refresh)
                }

                Image(
                    painter = painterResource(id = R.mipmap.ic_add), contentDescription = "",
                    modifier = Modifier.clickable {
                        // The increment stops at 100: 99 becomes 100, a value between 99 and 100
                        // is snapped to 100, and at 100 nothing changes and refresh is not called.
                        if (bean.radius <= 99) {
                            bean.radius = bean.radius + 1
                            refresh()
                        } else if (bean.radius < 100) {
                            bean.radius = 100
                            refresh()
                        }
                    }
                )
            }
        }

        Row (
            modifier = Modifier.padding(top = 10.dp).height(45.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            Row (
                modifier = Modifier.padding(top = 10.dp).height(40.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "填充",
                    modifier = Modifier,
                    color = colorResource(R.color.darkBlack),
                    fontSize = 14.sp,
                    style = TextStyle(textAlign = TextAlign.Center)
                )
                // The track is red when filling is on and half-transparent gray when it is off;
                // the thumb is white in both states.
                val colors = SwitchDefaults.colors(
                    checkedThumbColor=Color.White,
                    checkedTrackColor=Color.Red,
                    uncheckedThumbColor = Color.White,
                    uncheckedTrackColor = Color.Gray.copy(0.5f)
                )
                // The handler updates local state first so the switch flips at once, then writes
                // bean.filling so the change is kept, then calls refresh so the caller can redraw.
                Switch(
                    checked = _filling,
                    onCheckedChange = {
                        _filling=it
                        bean.filling=it
                        refresh()
                    },
                    modifier = Modifier.padding(start = 10.dp),
                    colors = colors
                )
            }
        }
    }
}
