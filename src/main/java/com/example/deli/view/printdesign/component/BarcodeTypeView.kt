/*
 * Builds the settings panel for a barcode print component, editing the shared `bean` in place. The
 * first row shows the current barcode type, held in `bean.barcodeMazhi`. Tapping it installs a
 * confirm callback on `mazhiDialogCall`, then toggles that dialog's visibility. The callback
 * checks `bean.text` against the chosen type and stores the type only when the text passes;
 * otherwise it shows a toast. The second row is a two-way switch that sets `bean.barcodeZoom` to 0
 * or 1 and then calls `refresh`.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import com.example.deli.utils.ToastUtil
import com.example.deli.view.dialog.MazhiDialogCall
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean
import java.util.regex.Pattern

/**
 * Has no state of its own. Every value shown is read from `bean` at composition, so what appears
 * depends on the caller recomposing after `bean` changes.
 */
@Composable
fun BarcodeTypeView(
    bean: BarCodeComponentProperBean,
    mazhiDialogCall: MazhiDialogCall,
    refresh: () -> Unit
) {
    // The start and end padding differ (15dp against 30dp), so the rows sit off-centre towards the
    // start edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 15.dp, end = 30.dp)
    ) {
        // The whole 40dp row is the tap target, including the label and the value box.
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(40.dp)
                .clickable(
                    onClick = {
                        // Only accept the chosen barcode type when the current content fits its format
                        mazhiDialogCall.setOnConfirm {
                            if (it == "CODE_39") {
                                // `CODE_39` accepts only digits, uppercase letters, space and `- .
                                // $ % + /`. For example, "AB-12" passes, but "ab-12" fails on the
                                // lowercase letters. The `+` quantifier means empty text also
                                // fails.
                                if (Pattern.matches(
                                        "^[0-9A-Z\\-\\.\\ \\$%+\\/]+$",
                                        bean.text
                                    )
                                ) {
                                    bean.barcodeMazhi = it
                                } else {
                                    ToastUtil.showToast("内容不符合码制规范")
                                }
                            } else if (it == "CODE_128") {
                                // `CODE_128` accepts any text made only of ASCII characters 0–127.
                                // Any character above 127 rejects the whole text, and empty text
                                // fails.
                                if (Pattern.matches("^[\\x00-\\x7F]+$", bean.text)) {
                                    bean.barcodeMazhi = it
                                } else {
                                    ToastUtil.showToast("内容不符合码制规范")
                                }
                            } else {
                                // Every other type requires digits only. Here the pattern uses
                                // `*`, so empty text passes this check. Empty text is then
                                // rejected by the length checks for the four listed types, but is
                                // accepted for any other type.
                                if (Pattern.matches("^[0-9]*$", bean.text)) {
                                    // Each listed type needs an exact digit count: EAN_8 needs 7,
                                    // EAN_13 needs 12, UPC_A needs 11 and ITF_14 needs 13. For
                                    // example, EAN_13 with "123456789012" (12 digits) is stored,
                                    // while "12345" shows the 12-digit toast.
                                    if (((it == "EAN_8") && (bean.text.length != 7))) {
                                        ToastUtil.showToast("请输入7位数字")
                                    } else if ((it == "EAN_13") && (bean.text.length != 12)) {
                                        ToastUtil.showToast("请输入12位数字")
                                    } else if ((it == "UPC_A") && (bean.text.length != 11)) {
                                        ToastUtil.showToast("请输入11位数字")
                                    } else if ((it == "ITF_14") && (bean.text.length != 13)) {
                                        ToastUtil.showToast("请输入13位数字")
                                    } else {
                                        // Any type not named above, when given digits only, is
                                        // stored with no length check.
                                        bean.barcodeMazhi = it
                                    }
                                } else {
                                    ToastUtil.showToast("内容不符合码制规范")
                                }
                            }
                        }
                        mazhiDialogCall.type.value = 1
                        mazhiDialogCall.showDialog.value = !mazhiDialogCall.showDialog.value
                    }),

            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "码制",
                modifier = Modifier,
                color = colorResource(id = R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(textAlign = TextAlign.Center)
            )
            // Weight 1f makes the value box take all the width left after the label, beyond its
            // 30dp start padding.
            Row(
                modifier = Modifier
                    .padding(start = 30.dp)
                    .fillMaxHeight()
                    .weight(1f)
                    .clip(RoundedCornerShape(4.dp))
                    .background(color = colorResource(id = R.color.colorBac))
                    .padding(start = 10.dp, end = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the stored type string exactly as kept. If the check rejected a choice,
                // the previous value stays displayed.
                Text(text = bean.barcodeMazhi, color = colorResource(id = R.color.darkGray1))
                // The spacer pushes the arrow icon to the far end of the box.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(id = R.mipmap.ic_r_arrow),
                    contentDescription = ""
                )
            }
        }
        // This row has no click handler of its own; only the two inner halves respond to taps.
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "缩放",
                modifier = Modifier,
                color = colorResource(id = R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(textAlign = TextAlign.Center)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(start = 30.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(color = colorResource(id = R.color.colorBac))
                    .padding(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each half takes weight 1f, so the two options split the width equally. The
                // selected one gets a white background, the other a transparent one.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .clip(RoundedCornerShape(4.dp))
                        .background(
                            color = colorResource(
                                id = if (bean.barcodeZoom == 0) R.color.white else R.color.transparent
                            )
                        )
                        .clickable {
                            // `refresh` runs after the write, so whatever it triggers sees the new
                            // `barcodeZoom`.
                            bean.barcodeZoom = 0
                            refresh()
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Red text marks the selected option and dark gray the other. Both text and
                    // background are driven by the same `barcodeZoom == 0` test.
                    Text(
                        text = "比例缩放",
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(
                            id = if (bean.barcodeZoom == 0) R.color.red else R.color.darkGray1
                        ),
                        fontSize = 16.sp,
                        style = TextStyle(textAlign = TextAlign.Center)
                    )
                }
                // This mirrors the first option for `barcodeZoom == 1`. Any value other than 0 or
                // 1 leaves both halves unselected.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .clip(RoundedCornerShape(4.dp))
                        .background(
                            color = colorResource(
                                id = if (bean.barcodeZoom == 1) R.color.white else R.color.transparent
                            )
                        )
                        .clickable {
                            // As with the first option, the value is written before `refresh` is
                            // called.
                            bean.barcodeZoom = 1
                            refresh()
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "自由缩放",
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(
                            id = if (bean.barcodeZoom == 1) R.color.red else R.color.darkGray1
                        ),
                        fontSize = 16.sp,
                        style = TextStyle(textAlign = TextAlign.Center)
                    )
                }
            }
        }
    }
}
