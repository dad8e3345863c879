/*
 * Lets the user edit a serial-number barcode component: its start value, interval, prefix, suffix
 * and number base (10 or 16), all stored on a BaseComponentProperBean. Each text row writes its
 * own onConfirm handler into the one shared InputDialogCall, seeds the dialog text with the
 * current value, and then flips the dialog's showDialog flag, so a confirmation always goes to the
 * row clicked last. Confirming the start value, prefix or suffix filters the input and rebuilds
 * the content of the first ExSurface in bean.dependList as prefix + startValue + suffix. The
 * interval and base rows instead report changes through the refresh callback, which does nothing
 * by default.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.deli.R
import com.example.deli.utils.xmlimpl.ExSurface
import com.example.deli.view.dialog.InputDialogCall
import com.example.deli.view.printdesign.bean.BaseComponentProperBean

/***************条码流水号*********************/
@Composable
fun BarcodeSerialNumberView(
    bean: BaseComponentProperBean,
    inputDialogCall: InputDialogCall,
    refresh: () -> Unit = {}
) {
    // The end padding of 30dp is matched by the 15dp start padding on each left-hand row, and by
    // the 30dp start padding on the base label.
    Column(
        Modifier.padding(end = 30.dp)
    ) {
        // Two equal-weight rows share the width, with a 5dp Spacer between them: start value on
        // the left and interval on the right.
        Row() {
            Row(
                modifier = Modifier
                    .padding(top = 15.dp, start = 15.dp)
                    .weight(1f)
                    .height(40.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(id = R.color.colorBac))
                    .padding(start = 10.dp, end = 5.dp)
                    .clickable {
                        // The handler must be set before the dialog opens, because InputDialogCall
                        // holds only one onConfirm and the other rows overwrite it.
                        inputDialogCall.setOnConfirm {
                            bean.startValue = it.replace("[^0-9/]".toRegex(), "0")
                            (bean.dependList[0] as ExSurface?)?.run {
                                // Any character that is not a digit or '/' becomes "0", so "a1b"
                                // is stored as "010"; bean.dependList must have at least one
                                // element when this runs.
                                this.ObjContent = bean.prefix + bean.startValue + bean.suffix
                                // Marks the surface content as constant data, so the concatenated
                                // string is used as it stands.
                                this.type = ExSurface.CONSTDATA
                            }
                        }
                        // The dialog opens on the current value, and showDialog is inverted
                        // instead of being set to true.
                        inputDialogCall.also {
                            it.text.value = bean.startValue
                            it.showDialog.value = !it.showDialog.value
                        }

                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "起始值",
                    color = colorResource(id = R.color.darkGray1),
                    fontSize = 13.sp
                )
                // Long values are cut to one line with an ellipsis, so the 40dp row height never
                // grows.
                Text(
                    text = bean.startValue, modifier = Modifier.padding(start = 5.dp),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines =1
                )
            }
            Spacer(modifier = Modifier.width(5.dp))
            Row(
                modifier = Modifier
                    .padding(top = 15.dp)
                    .weight(1f)
                    .height(40.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(id = R.color.colorBac))
                    .padding(start = 10.dp, end = 10.dp)
                    .clickable {
                        // The interval is stored exactly as typed, with no filtering, and the
                        // dependent surface is left alone; refresh is the only signal sent back to
                        // the caller.
                        inputDialogCall.setOnConfirm {
                            bean.interval = it
                            refresh.invoke()
                        }
                        // The same seeding and toggling order as the start-value row, but using
                        // bean.interval.
                        inputDialogCall.also {
                            it.text.value = bean.interval
                            it.showDialog.value = !it.showDialog.value
                        }

                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "间隔",
                    color = colorResource(id = R.color.darkGray1),
                    fontSize = 13.sp
                )
                // Shows the raw interval string on one line, cut with an ellipsis when it is too
                // long.
                Text(
                    text = bean.interval, modifier = Modifier.padding(start = 5.dp),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines =1
                )
            }
        }
        // The second pair of rows holds the prefix and suffix, with 10dp top padding instead of
        // 15dp.
        Row() {
            Row(
                modifier = Modifier
                    .padding(top = 10.dp, start = 15.dp)
                    .weight(1f)
                    .height(40.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(id = R.color.colorBac))
                    .padding(start = 10.dp, end = 10.dp)
                    .clickable {
                        // The prefix goes through the same digit-or-slash filter as the start
                        // value. For example, prefix "A1" becomes "01", and with startValue "0001"
                        // and suffix "" the surface content becomes "010001".
                        inputDialogCall.setOnConfirm {
                            bean.prefix = it.replace("[^0-9/]".toRegex(), "0")
                            (bean.dependList[0] as ExSurface?)?.run {
                                // The whole string is rebuilt from all three fields, so changing
                                // any one of them refreshes the combined content.
                                this.ObjContent = bean.prefix + bean.startValue + bean.suffix
                                this.type = ExSurface.CONSTDATA
                            }
                        }
                        // The dialog is seeded with the stored prefix, which is the filtered value
                        // and not the user's original input.
                        inputDialogCall.also {
                            it.text.value = bean.prefix
                            it.showDialog.value = !it.showDialog.value
                        }
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "前缀",
                    color = colorResource(id = R.color.darkGray1),
                    fontSize = 13.sp
                )
                // Displays the filtered prefix held on the bean.
                Text(
                    text = bean.prefix, modifier = Modifier.padding(start = 5.dp),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines =1
                )
            }
            Spacer(modifier = Modifier.width(5.dp))
            // The suffix row mirrors the prefix row and writes bean.suffix through the same
            // filter.
            Row(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .weight(1f)
                    .height(40.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(id = R.color.colorBac))
                    .padding(start = 10.dp, end = 10.dp)
                    .clickable {
                        inputDialogCall.setOnConfirm {
                            bean.suffix = it.replace("[^0-9/]".toRegex(), "0")
                            (bean.dependList[0] as ExSurface?)?.run {
                                // The same concatenation as in the start-value and prefix
                                // handlers, so all three leave the surface in the same form.
                                this.ObjContent = bean.prefix + bean.startValue + bean.suffix
                                this.type = ExSurface.CONSTDATA
                            }
                        }
                        // Opens the shared dialog on the current suffix after this row has claimed
                        // onConfirm.
                        inputDialogCall.also {
                            it.text.value = bean.suffix
                            it.showDialog.value = !it.showDialog.value
                        }
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "后缀",
                    color = colorResource(id = R.color.darkGray1),
                    fontSize = 13.sp
                )
                // Displays the filtered suffix held on the bean.
                Text(
                    text = bean.suffix, modifier = Modifier.padding(start = 5.dp),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines =1
                )
            }
        }
        // The base selector row: a label, an icon, and a two-segment toggle that fills the
        // remaining width.
        Row(
            Modifier
                .weight(1f)
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "进制",
                modifier = Modifier.padding(start = 30.dp),
                color = colorResource(id = R.color.darkBlack)
            )
            // The icon is decorative and has no click handler here.
            Image(
                painter = painterResource(id = R.mipmap.ic_shuoming), contentDescription = "",
                modifier = Modifier.padding(start = 10.dp)
            )
            // The rounded background with 4dp inner padding frames the two segments, so the
            // selected one appears as a white inset.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(start = 10.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(id = R.color.colorBac))
                    .padding(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The base-10 segment: white background when bean.jinzhi is 10, transparent
                // otherwise.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .clip(RoundedCornerShape(4.dp))
                        .background(
                            colorResource(
                                id =
                                if (bean.jinzhi == 10)
                                    R.color.white
                                else R.color.transparent
                            )
                        )
                        .clickable {
                            // The base is written straight to the bean, and refresh is called so
                            // the caller can recompose and move the highlight.
                            bean.jinzhi = 10
                            refresh()
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Red text marks the selected base and dark gray the other, following the same
                    // bean.jinzhi test as the background.
                    Text(
                        text = "10进制", modifier = Modifier.fillMaxWidth(),
                        color = colorResource(
                            id =
                            if (bean.jinzhi == 10)
                                R.color.red
                            else R.color.darkGray1
                        ),
                        fontSize = 16.sp,
                        style = TextStyle(textAlign = TextAlign.Center)
                    )
                }
                // The base-16 segment mirrors the base-10 one. Any jinzhi value other than 10 or
                // 16 leaves both segments unhighlighted.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .clip(RoundedCornerShape(4.dp))
                        .background(
                            colorResource(
                                id =
                                if (bean.jinzhi == 16)
                                    R.color.white
                                else R.color.transparent
                            )
                        )
                        .clickable {
                            // Sets the base to 16; the start value, prefix and suffix are not
                            // filtered again here.
                            bean.jinzhi = 16
                            refresh()
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label is centred across the full width of the segment, so the whole half
                    // can be tapped.
                    Text(
                        text = "16进制", modifier = Modifier.fillMaxWidth(),
                        color = colorResource(
                            id =
                            if (bean.jinzhi == 16)
                                R.color.red
                            else R.color.darkGray1
                        ),
                        fontSize = 16.sp,
                        style = TextStyle(textAlign = TextAlign.Center)
                    )
                }
            }
        }


    }
}
