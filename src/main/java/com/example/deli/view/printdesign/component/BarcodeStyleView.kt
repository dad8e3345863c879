/*
 * Draws the style panel for a barcode component's text, with a font picker row and a font size
 * stepper row, both reading and writing fields of the passed bean directly. Tapping the font row
 * fills the passed FontListDialogCall with the current font, sets its confirm callback and toggles
 * its visibility. The chosen font is written to the bean only when that dialog invokes onConfirm.
 * The minus and plus buttons change bean.fontSize in steps of 1 and call refresh() after each
 * change.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import com.example.deli.view.dialog.FontListDialogCall
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean

/**
 * Takes the bean to edit, the dialog controller that the font row drives, and a callback that is
 * run after each font size change.
 */
@Composable
fun BarcodeStyleStyleView(
    bean: BarCodeComponentProperBean,
    fontListDialogCall: FontListDialogCall,
    refresh: () -> Unit
) {
    // The end padding is twice the start padding, which keeps the right edge of the rows away from
    // the panel border.
    Column(
        Modifier
            .fillMaxSize()
            .padding(start = 15.dp, top = 0.dp, end = 30.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Font row: a fixed 40 dp row holding the label and a clickable field that shows the
        // current font.
        Row(
            Modifier
                .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp)
                .height(40.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "字体",
                modifier = Modifier,
                color = colorResource(id = R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(
                    textAlign = TextAlign.Center
                )
            )
            // weight(1f) lets the field take all the width left after the label, so its arrow sits
            // at the row's right end.
            Row(
                Modifier
                    .padding(start = 30.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .fillMaxHeight()
                    .weight(1f)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(id = R.color.colorBac))
                    .padding(start = 10.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
                    .clickable {
                        // Seeds the dialog with the bean's current font before opening it.
                        fontListDialogCall.name.value = bean.font
                        // The callback is replaced on every click, so a confirmed choice always
                        // goes to this bean, whatever another caller set on the dialog before.
                        fontListDialogCall.setOnConfirm {
                            bean.font = it
                            refresh()
                        }
                        // The flag is inverted rather than set to true, so a click while the
                        // dialog is already showing hides it.
                        fontListDialogCall.showDialog.value = !fontListDialogCall.showDialog.value
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = bean.font,
                    color = colorResource(id = R.color.darkBlack)
                )
                // The weighted spacer pushes the arrow icon to the far right of the field.
                Spacer(Modifier.weight(1f))
                Image(
                    painterResource(id = R.mipmap.ic_r_arrow),
                    contentDescription = "",
                )

            }
        }
        Row(
            Modifier
                .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp)
                .height(40.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "字号",
                modifier = Modifier,
                color = colorResource(id = R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(
                    textAlign = TextAlign.Center
                )
            )

            // Minus button, with its 30 dp start padding setting the gap from the "字号" label.
            Image(
                painterResource(id = R.mipmap.ic_reduce),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 30.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                    .clickable {
                        // Font size never drops below 1
                        if (bean.fontSize > 1f) {
                            // From 2f a tap gives 1f, and later taps fail the guard, so neither
                            // the value nor refresh() changes.
                            bean.fontSize = bean.fontSize - 1f
                            refresh()
                        }
                    })
            Box(
                Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                    .height(28.dp)
                    .width(56.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(id = R.color.colorBac)),
            ) {
                // Shows the Float's own string form, so a size of 12f reads "12.0".
                Text(text = bean.fontSize.toString(), modifier = Modifier.align(Alignment.Center))
            }


            Image(
                painterResource(id = R.mipmap.ic_add),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
                    .clickable {
                        // There is no upper limit here, so each tap raises the size by one, for
                        // example from 12f to 13f, and then calls refresh().
                        bean.fontSize = bean.fontSize + 1f
                        refresh()
                    })
        }


    }
}
