/*
 * Shows the QR component's current text in a rounded row that is 80dp high and scrolls its text.
 * Tapping the text sets up the shared dialog object and shows it. On confirm, the new input is
 * written to the bean's codeString. If the first dependency is an ExSurface, that value is also
 * copied into its content and its type is switched.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.deli.R
import com.example.deli.utils.xmlimpl.ExSurface
import com.example.deli.view.dialog.InputDialogCall
import com.example.deli.view.printdesign.bean.QrCodeComponentProperBean

/*
* qr组件的当前内容，点击弹出输入框修改
* */

@Composable
fun QrCurrentContentView(
    bean: QrCodeComponentProperBean,
    inputDialogCall: InputDialogCall

) {
    Row(
        modifier = Modifier
            .padding(10.dp, 15.dp, 15.dp)
            .fillMaxWidth()
            .height(80.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(colorResource(R.color.colorBac)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text all the width the divider does not use. The vertical scroll
        // keeps long codes readable inside the fixed row height.
        Text(
            text = bean.codeString,
            modifier = Modifier
                .padding(12.dp, 8.dp)
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .clickable {
                    // The confirm handler is set again on every click, replacing any earlier one.
                    // This makes the dialog write back to the bean shown here.
                    inputDialogCall.setOnConfirm {
                        // The cast is nullable, so a null first element in dependList skips the
                        // surface update.
                        bean.codeString = it;
                        (bean.dependList[0] as ExSurface?)?.run {
                            ObjContent = bean.codeString
                            type = ExSurface.CONSTDATA
                        }
                    }
                    // Preloads the dialog's field with the current content, so editing starts from
                    // the existing value.
                    inputDialogCall.text.value = bean.codeString
                    // This toggles rather than sets the flag, so a click while showDialog is
                    // already true hides the dialog.
                    inputDialogCall.showDialog.value = !inputDialogCall.showDialog.value
                },
            color = colorResource(R.color.black),
            fontSize = 15.sp
        )
        // A 1dp vertical rule. In the 80dp row, the 15dp top and bottom padding leaves it 50dp
        // tall.
        Divider(
            modifier = Modifier
                .padding(top = 15.dp, bottom = 15.dp)
                .fillMaxHeight()
                .width(1.dp),
            color = colorResource(R.color.darkGray2)
        )
    }
}
