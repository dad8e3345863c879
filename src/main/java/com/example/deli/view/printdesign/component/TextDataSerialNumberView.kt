/*
 * Renders the settings panel for a serial-number text item and writes the user's edits back into a
 * BaseComponentProperBean. Four tappable fields (start value, interval, prefix and suffix) share
 * one InputDialogCall: each tap first installs its own onConfirm handler, then seeds the dialog
 * text and flips showDialog. Confirming a start value, prefix or suffix rebuilds the text of the
 * ExSurface at dependList[0] as prefix + startValue + suffix. Confirming an interval, or picking
 * the 10 or 16 option, stores the value on the bean and calls refresh() instead.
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

/**
 * Nothing here holds Compose state, so after a change the panel only shows new bean values when
 * the caller's refresh() or some other recomposition runs. The start, prefix and suffix handlers
 * expect dependList to have at least one element whose first entry is an ExSurface or null.
 */
@Composable
fun TextDataSerialNumberView(bean:BaseComponentProperBean, inputDialogCall: InputDialogCall, refresh:()->Unit={}){
    // The end padding of 30dp plus the 15dp start padding on the left-hand cells sets the panel's
    // side margins.
    Column(modifier = Modifier.padding(end= 30.dp)) {
        Row() {
            // Each cell pads before clip and background, so the first padding is an outer margin
            // and the second is an inner inset around the labels; weight(1f) on both cells of the
            // row gives them equal widths.
            Row(
                modifier = Modifier
                    .padding(start = 15.dp, top = 15.dp)
                    .weight(weight = 1f)
                    .height(40.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(R.color.colorBac))
                    .padding(start = 10.dp, end = 5.dp)
                    .clickable {
                        // onConfirm is reassigned on every tap because the dialog is shared, so
                        // whichever field was tapped last receives the next confirmed value. The
                        // handler must be set before showDialog flips.
                        inputDialogCall.setOnConfirm {
                            bean.startValue=it
                            (bean.dependList[0] as ExSurface?)?.apply {
                                // Concatenates the three parts in a fixed order, e.g. prefix "A",
                                // startValue "001", suffix "B" gives "A001B". The same expression
                                // appears in the prefix and suffix handlers, so any change to the
                                // format must be made in all three places.
                                this.ObjContent=bean.prefix+bean.startValue+bean.suffix
                                // Marks the surface as constant data, so its content is the
                                // literal string just built.
                                this.type=ExSurface.CONSTDATA
                            }
                        }
                        // Prefills the dialog with the field's current value so the user edits it
                        // rather than retyping it.
                        inputDialogCall.text.value=bean.startValue
                        // Negates the current flag rather than setting it to true, so a second tap
                        // while the dialog is still open hides it again.
                        inputDialogCall.showDialog.value=!inputDialogCall.showDialog.value
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "起始值",
                    color = colorResource(R.color.darkGray1),
                    fontSize = 13.sp
                )
                // Long values are cut to one line with an ellipsis so the fixed 40dp cell height
                // is kept.
                Text(text = bean.startValue, modifier = Modifier.padding(start=5.dp), overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
            }

            Spacer(modifier = Modifier.width(5.dp))
            Row(
                modifier = Modifier
                    .padding(top = 15.dp)
                    .weight(weight = 1f)
                    .height(40.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(R.color.colorBac))
                    .padding(start = 10.dp, end = 10.dp)
                    .clickable {
                        // The interval does not appear in the surface text, so this handler only
                        // stores the value and asks the caller to refresh.
                        inputDialogCall.setOnConfirm {
                            bean.interval=it
                            refresh()
                        }
                        inputDialogCall.text.value=bean.interval
                        inputDialogCall.showDialog.value=!inputDialogCall.showDialog.value
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "间隔",
                    color = colorResource(R.color.darkGray1),
                    fontSize = 13.sp
                )
                Text(text = bean.interval, modifier = Modifier.padding(start=5.dp), overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
            }
        }
        // This row repeats the first row's layout with a 10dp top gap instead of 15dp.
        Row() {
            Row(
                modifier = Modifier
                    .padding(start = 15.dp, top = 10.dp)
                    .weight(weight = 1f)
                    .height(40.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(R.color.colorBac))
                    .padding(start = 10.dp, end = 10.dp)
                    .clickable {
                        // Same rebuild as the start-value handler, run after the new prefix is
                        // stored so the concatenation picks it up.
                        inputDialogCall.setOnConfirm {
                            bean.prefix=it
                            (bean.dependList[0] as ExSurface?)?.apply {
                                this.ObjContent=bean.prefix+bean.startValue+bean.suffix
                                this.type=ExSurface.CONSTDATA
                            }
                        }
                        inputDialogCall.text.value=bean.prefix
                        inputDialogCall.showDialog.value=!inputDialogCall.showDialog.value
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "前缀",
                    color = colorResource(R.color.darkGray1),
                    fontSize = 13.sp
                )
                Text(text = bean.prefix, modifier = Modifier.padding(start=5.dp), overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
            }

            Spacer(modifier = Modifier.width(5.dp))
            Row(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .weight(weight = 1f)
                    .height(40.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(R.color.colorBac))
                    .padding(start = 10.dp, end = 10.dp)
                    .clickable {
                        // Same rebuild again, run after the new suffix is stored.
                        inputDialogCall.setOnConfirm {
                            bean.suffix=it
                            (bean.dependList[0] as ExSurface?)?.apply {
                                this.ObjContent=bean.prefix+bean.startValue+bean.suffix
                                this.type=ExSurface.CONSTDATA
                            }
                        }
                        inputDialogCall.text.value=bean.suffix
                        inputDialogCall.showDialog.value=!inputDialogCall.showDialog.value
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "后缀",
                    color = colorResource(R.color.darkGray1),
                    fontSize = 13.sp
                )
                Text(text = bean.suffix, modifier = Modifier.padding(start=5.dp), overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
            }
        }
        // This row holds a label, an icon and a two-option selector. The selector fills the rest
        // of the row's width.
        Row(modifier = Modifier
            .weight(weight = 1f)
            .height(40.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "进制",
                modifier = Modifier.padding(start = 30.dp),
                color = colorResource(R.color.darkBlack)
            )
            Image(
                painter = painterResource(id = R.mipmap.ic_shuoming),
                contentDescription = "",
                modifier = Modifier.padding(start = 10.dp)
            )


            // The grey track with a 4dp inset sits behind the options, so the selected option's
            // white fill shows as a raised segment inside it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding( start = 10.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(R.color.colorBac))
                    .padding(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The selected option is chosen by comparing bean.jinzhi with 10. When they match,
                // the option gets a white background and red text. Otherwise it is transparent
                // with grey text.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight( weight= 1f)
                        .clip(RoundedCornerShape(4.dp))
                        .background(if (bean.jinzhi == 10) colorResource(id = R.color.white) else colorResource(id = R.color.transparent))
                        .clickable {
                            // Only the exact values 10 and 16 highlight an option, so any other
                            // stored value leaves both options unselected.
                            bean.jinzhi=10
                            // refresh() is needed because both highlights are only re-read from
                            // bean.jinzhi when the panel composes again.
                            refresh()
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "10进制", modifier = Modifier.fillMaxWidth(),color = if (bean.jinzhi==10) colorResource(id = R.color.red)else colorResource(id = R.color.darkGray1),fontSize = 16.sp, style = TextStyle(textAlign = TextAlign.Center))
                }
                // Mirror of the 10 option, comparing bean.jinzhi with 16. Both options use
                // weight(1f), so they split the track evenly.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight( weight= 1f)
                        .clip(RoundedCornerShape(4.dp))
                        .background(if (bean.jinzhi == 16) colorResource(id = R.color.white) else colorResource(id = R.color.transparent))
                        .clickable {
                            // Setting 16 replaces 10, so the two options behave as an exclusive
                            // choice.
                            bean.jinzhi=16
                            refresh()
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "16进制", modifier = Modifier.fillMaxWidth() , color = if (bean.jinzhi==16) colorResource(id = R.color.red)else colorResource(id = R.color.darkGray1),fontSize = 16.sp, style = TextStyle(textAlign = TextAlign.Center))
                }
            }
        }

    }

}
