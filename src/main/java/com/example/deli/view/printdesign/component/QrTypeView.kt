/*
 * Renders one settings row for a QR code component: a label next to a rounded box that shows the
 * bean's current qrMazhi and a trailing arrow. Tapping the row sets up the shared MazhiDialogCall:
 * it installs a confirm callback that writes the chosen value back into the bean, sets the dialog
 * type, then flips the showDialog flag.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import com.example.deli.view.dialog.MazhiDialogCall
import com.example.deli.view.printdesign.bean.QrCodeComponentProperBean

/**
 * This view only reads bean.qrMazhi and changes the dialog state objects the caller passes in.
 */
@Composable
fun QrTypeView(bean: QrCodeComponentProperBean, mazhiDialogCall: MazhiDialogCall) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 15.dp, end = 30.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(40.dp)
                .clickable {
                    // The callback is replaced on every tap, so the view that opened the dialog
                    // last decides where the confirmed value goes.
                    mazhiDialogCall.setOnConfirm {
                        bean.qrMazhi = it
                    }
                    // The type and the callback are both set before the visibility toggle, so they
                    // are already in place when showDialog changes.
                    mazhiDialogCall.type.value = 2
                    // This inverts the flag instead of setting it to true, so a tap while
                    // showDialog is already true hides the dialog.
                    mazhiDialogCall.showDialog.value =
                        !mazhiDialogCall.showDialog.value//是否显示弹出框
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "码制",
                modifier = Modifier,
                color = colorResource(id = R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(textAlign = TextAlign.Center)
            )
            // weight(1f) gives the value box all the width left after the label and its 30dp gap.
            // The padding applied after clip and background insets the content inside the box.
            Row(
                modifier = Modifier
                    .padding(start = 30.dp)
                    .fillMaxHeight()
                    .weight(1f)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(id = R.color.colorBac))
                    .padding(start = 10.dp, end = 15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = bean.qrMazhi,
                    color = colorResource(id = R.color.darkGray1)
                )
                // The weighted spacer pushes the arrow to the right edge of the box, however short
                // the value text is.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(id = R.mipmap.ic_r_arrow),
                    contentDescription = ""
                )
            }
        }
    }
}
