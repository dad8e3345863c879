/*
 * Renders an editable text row for a print-design text component: an 80dp rounded box with
 * vertically scrolling text, followed by a thin vertical divider. Tapping the text does not edit
 * it in place. Instead, it loads the shared InputDialogCall with the current text and toggles its
 * dialog flag. The first composable also installs a confirm callback that writes the result back
 * to the bean; the ComponentText variant only opens the dialog.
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
import com.example.deli.pc.utils.component.ComponentText
import com.example.deli.utils.xmlimpl.ExSurface
import com.example.deli.view.dialog.InputDialogCall
import com.example.deli.view.printdesign.bean.TextComponentProperBean

/**
 * @功能: 文本数据源展示内容
 */
@Composable
fun TextDataCurrentContentView(
    bean: TextComponentProperBean,
    inputDialogCall: InputDialogCall
) {
    Row(
        Modifier
            .padding(start = 10.dp, top = 15.dp, end = 15.dp)
            .fillMaxWidth()
            .height(80.dp)
            .clip(
                RoundedCornerShape(6.0.dp)
            )
            .background(colorResource(id = R.color.colorBac)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text all the row width left after the 1dp divider, and
        // verticalScroll lets long text scroll inside the fixed 80dp height.
        Text(
            text = bean.text,
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp, top = 8.dp, bottom = 8.dp)
                .weight(1.0f)
                .verticalScroll(rememberScrollState())
                .clickable {
                    // The callback is replaced on every tap, so confirming the dialog always
                    // writes to the bean whose row was tapped last.
                    inputDialogCall.setOnConfirm {
                        bean.text = it
                        (bean.dependList[0] as ExSurface?)?.let { source ->
                            source.ObjContent = it
                            // Besides bean.text, the first entry of dependList, when non-null,
                            // receives the same string in ObjContent and has its type switched to
                            // ExSurface.CONSTDATA.
                            source.type = ExSurface.CONSTDATA
                        }
                    }
                    // The prefill is set before the flag flips, so the dialog opens already
                    // showing the current text.
                    inputDialogCall.text.value = bean.text
                    // The flag is negated rather than set to true, so a tap while it is already
                    // true turns it off.
                    inputDialogCall.showDialog.value = !inputDialogCall.showDialog.value
                },
            color = colorResource(id = R.color.black),
            fontSize = 15.0.sp
        )
        Divider(
            Modifier
                .padding(top = 15.dp, bottom = 15.dp)
                .fillMaxHeight()
                .width(1.0.dp),
            color = colorResource(R.color.darkGray2)
        )
    }
}

/**
 * Uses the same layout as above, but reads its text from ComponentText.content.
 */
@Composable
fun NewTextDataCurrentContentView(
    componentText: ComponentText,
    inputDialogCall: InputDialogCall
) {
    Row(
        Modifier
            .padding(start = 10.dp, top = 15.dp, end = 15.dp)
            .fillMaxWidth()
            .height(80.dp)
            .clip(
                RoundedCornerShape(6.0.dp)
            )
            .background(colorResource(id = R.color.colorBac)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = componentText.content,
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp, top = 8.dp, bottom = 8.dp)
                .weight(1.0f)
                .verticalScroll(rememberScrollState())
                .clickable {
                    // Only the prefill and toggle happen here; onConfirm is not assigned, so
                    // confirming runs whichever callback the InputDialogCall already holds.
                    inputDialogCall.text.value = componentText.content
                    inputDialogCall.showDialog.value = !inputDialogCall.showDialog.value
                },
            color = colorResource(id = R.color.black),
            fontSize = 15.0.sp
        )
        Divider(
            Modifier
                .padding(top = 15.dp, bottom = 15.dp)
                .fillMaxHeight()
                .width(1.0.dp),
            color = colorResource(R.color.darkGray2)
        )
    }
}
