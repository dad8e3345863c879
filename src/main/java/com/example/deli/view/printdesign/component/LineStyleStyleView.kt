/*
 * Builds a Compose panel with two rows, one for a line's width and one for its rotation, that
 * edits a LineComponentProperBean in place. Each row has a minus button, a SeekBarWithText slider
 * in the middle and a plus button. Every change writes the new value straight into the bean and
 * then calls refresh. Width changes also go to lineChangeCall.lineWidthChangeCall, while rotation
 * changes only call refresh.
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.deli.R
import com.example.deli.view.dialog.LineChangeCall
import com.example.deli.view.printdesign.bean.LineComponentProperBean

/**
 * The bean is shared with the caller and mutated directly, so refresh is the only way the caller
 * learns that width or rotate changed. lineChangeCall receives each new width after refresh has
 * run.
 */
@Composable
fun LineStyleStyleView(bean: LineComponentProperBean, refresh: () -> Unit, lineChangeCall: LineChangeCall) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 15.dp, end = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Width row. The buttons step by 1 and clamp to the range 0 to 1000, and the slider
        // handles continuous changes.
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(45.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                "长度",
                modifier = Modifier,
                color = colorResource(R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(textAlign = TextAlign.Center)
            )
            // Decrease the line width by one step, never below 0
            Image(painter = painterResource(R.mipmap.ic_reduce), contentDescription = "",
                modifier = Modifier
                    .padding(start = 30.dp, end = 2.dp)
                    .clickable {
                        // Whole steps are taken while the width is at least 1. A fractional width
                        // below 1, such as 0.4, skips to the second branch and snaps to exactly 0.
                        // At 0 or below, nothing happens and no callback fires.
                        if (bean.width >= 1) {
                            bean.width -= 1
                            refresh()
                            // This runs after refresh, with the value already stored in the bean.
                            lineChangeCall.lineWidthChangeCall(bean.width)
                        } else if (bean.width > 0) {
                            bean.width = 0f
                            refresh()
                            lineChangeCall.lineWidthChangeCall(bean.width)
                        }
                    })
            // The weight lets the slider take all the row space left over by the label and the two
            // buttons.
            Box(
                modifier = Modifier
                    .padding(end = 2.dp, bottom = 8.dp)
                    .weight(1f)
                    .clip(RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // The slider gets the same bean, refresh and lineChangeCall as the buttons, so
                // both inputs edit the same width.
                SeekBarWithText(bean, 3, refresh, lineChangeCall)
            }
            // Increase the line width by one step, never above 1000
            Image(painter = painterResource(R.mipmap.ic_add), contentDescription = "",
                modifier = Modifier
                    .clickable {
                        // Stepping up stops at 1000. A width of 999 becomes 1000, and 999.5 falls
                        // through to the second branch and is set to exactly 1000. At 1000 or
                        // above, the click does nothing.
                        if (bean.width <= 999) {
                            bean.width += 1
                            refresh()
                            lineChangeCall.lineWidthChangeCall(bean.width)
                        } else if (bean.width < 1000) {
                            bean.width = 1000f
                            refresh()
                            lineChangeCall.lineWidthChangeCall(bean.width)
                        }
                    })
        }

        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(45.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                "角度",
                modifier = Modifier,
                color = colorResource(R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(textAlign = TextAlign.Center)
            )
            // Decrease the rotation by one degree, never below 0
            Image(painter = painterResource(R.mipmap.ic_reduce), contentDescription = "",
                modifier = Modifier
                    .padding(start = 30.dp, end = 2.dp)
                    .clickable {
                        // Rotation follows the same clamping as width, for example 0.6 snaps to 0.
                        // It calls only refresh, so lineChangeCall is never told about rotation.
                        if (bean.rotate >= 1) {
                            bean.rotate -= 1
                            refresh()
                        } else if (bean.rotate > 0) {
                            bean.rotate = 0f
                            refresh()
                        }
                    })
            Box(
                modifier = Modifier
                    .padding(end = 2.dp, bottom = 8.dp)
                    .weight(1f)
                    .clip(RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // The rotation slider is given no lineChangeCall, matching the buttons in this
                // row.
                SeekBarWithText(bean, 6, refresh)
            }
            // Increase the rotation by one degree, never above 360
            Image(painter = painterResource(R.mipmap.ic_add), contentDescription = "",
                modifier = Modifier
                    .clickable {
                        // A rotation of 359.3 is not at most 359, so it snaps to exactly 360.
                        // Values of 360 or more are left unchanged.
                        if (bean.rotate <= 359) {
                            bean.rotate += 1
                            refresh()
                        } else if (bean.rotate < 360) {
                            bean.rotate = 360f
                            refresh()
                        }
                    })
        }
    }
}
