/*
 * Two composables draw an editable, rounded, scrollable box showing a one-dimensional barcode's
 * content, followed by a thin vertical divider. Tapping the text first registers a confirm handler
 * on the shared InputDialogCall, then seeds the dialog's text with the current content and toggles
 * its visibility, so the handler must be set before the dialog opens. BarcodeCurrentContentView
 * checks confirmed input against the bean's symbology and, on success, writes it both to the bean
 * and to its first dependent ExSurface. NewBarcodeCurrentContentView opens the same dialog for a
 * ComponentOneDCode.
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
import com.example.deli.pc.utils.component.ComponentOneDCode
import com.example.deli.utils.ToastUtil
import com.example.deli.utils.xmlimpl.ExSurface
import com.example.deli.view.dialog.InputDialogCall
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean
import java.util.regex.Pattern

/**
 * The bean is read at composition for display and mutated later inside the confirm callback, so
 * changes reach the screen only when the bean is observed elsewhere.
 */
@Composable
fun BarcodeCurrentContentView(bean: BarCodeComponentProperBean, inputDialogCall: InputDialogCall) {
    Row(
        modifier = Modifier.padding(start = 10.dp, end = 15.dp, top = 15.dp)
            .fillMaxWidth().height(80.dp).clip(RoundedCornerShape(6.dp))
            .background(colorResource(id = R.color.colorBac)),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // The text takes the remaining row width through weight(1f) and scrolls vertically, so
        // long content stays inside the fixed 80dp height.
        Text(
            text = bean.text,
            color = colorResource(id = R.color.black), // 设置文字颜色
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp, top = 8.dp, bottom = 8.dp)
                .weight(1f) // 设置比例，这里为1，占用所有分配到的空间
                .verticalScroll(rememberScrollState())
                .clickable {
                    // 点击修改内容
                    inputDialogCall.setOnConfirm {
                        // The symbology string picks the validation rule; a toast rejects bad
                        // input and leaves the bean and surface unchanged.
                        when (bean.barcodeMazhi) {
                            "CODE_39"-> {
                                // ^[0-9A-Z\-\. \$%\+/]+$
                                if (Pattern.matches("^[0-9A-Z\\-\\.\\ \\$%+\\/]+$", it)) {
                                    // The CODE_39 pattern allows digits, uppercase letters,
                                    // hyphen, dot, space, $, % and + and /, one character or more;
                                    // for example "AB-12" passes, while "ab" fails on lowercase.
                                    bean.text = it
                                    // This expects dependList to hold at least one entry; a null
                                    // first entry skips the surface update but keeps the new bean
                                    // text.
                                    val ds = bean.dependList[0] as ExSurface?
                                    if (ds != null) {
                                        ds.ObjContent = bean.text
                                        // The surface is marked ExSurface.CONSTDATA alongside its
                                        // new ObjContent.
                                        ds.type = ExSurface.CONSTDATA
                                    }
                                } else {
                                    ToastUtil.showToast("内容不符合码制规范")
                                }
                            }
                            "CODE_128"-> {
                                // ^[\x00-\x7F]+$
                                if (Pattern.matches("^[\\x00-\\x7F]+$", it)) {
                                    // The CODE_128 pattern accepts any non-empty string of 7-bit
                                    // ASCII characters, from \x00 to \x7F.
                                    bean.text = it
                                    val ds = bean.dependList[0] as ExSurface?
                                    if (ds != null) {
                                        ds.ObjContent = bean.text
                                        ds.type = ExSurface.CONSTDATA
                                    }
                                } else {
                                    ToastUtil.showToast("内容不符合码制规范")
                                }
                            }
                            else-> {
                                // The pattern uses *, so an empty string passes the digit check;
                                // it is rejected only by the length rules below, and symbologies
                                // not listed there accept it.
                                if (Pattern.matches("^[0-9]*$", it)) {
                                    // The required lengths are one less than the full symbol,
                                    // presumably leaving room for a check digit: EAN_8 needs 7
                                    // digits, EAN_13 12, UPC_A 11 and ITF_14 13. For example,
                                    // "1234567" is accepted for EAN_8, while "123456" is rejected.
                                    if (bean.barcodeMazhi == "EAN_8"&&it.length!=7) {
                                        ToastUtil.showToast("请输入7位数字")
                                    } else if (bean.barcodeMazhi == "EAN_13"&&it.length!=12) {
                                        ToastUtil.showToast("请输入12位数字")
                                    } else if (bean.barcodeMazhi == "UPC_A"&&it.length!=11) {
                                        ToastUtil.showToast("请输入11位数字")
                                    } else if (bean.barcodeMazhi == "ITF_14"&&it.length!=13) {
                                        ToastUtil.showToast("请输入13位数字")
                                    } else {
                                        bean.text = it
                                        val ds = bean.dependList[0] as ExSurface?
                                        if (ds != null) {
                                            ds.ObjContent = bean.text
                                            ds.type = ExSurface.CONSTDATA
                                        }
                                    }
                                } else {
                                    ToastUtil.showToast("内容不符合码制规范")
                                }
                            }
                        }
                    }
                    // The dialog is seeded with the stored text, so editing starts from the
                    // current content.
                    inputDialogCall.text.value = bean.text
                    // The flag is toggled rather than set to true, so a tap while the dialog is
                    // shown closes it.
                    inputDialogCall.showDialog.value = !inputDialogCall.showDialog.value
                },
            fontSize = 15.sp
        )
        // The divider spans the row height minus 15dp of top and bottom padding, with a width of
        // 1dp.
        Divider(
            color = colorResource(id = R.color.darkGray2),
            modifier = Modifier.padding(bottom = 15.dp, top = 15.dp).fillMaxHeight().width(1.dp)
        )
    }
}
/**
 * This keeps the same layout and dialog flow as above, but reads content from ComponentOneDCode
 * and registers an empty confirm handler.
 */
@Composable
fun NewBarcodeCurrentContentView(bean: ComponentOneDCode, inputDialogCall: InputDialogCall) {
    Row(
        modifier = Modifier.padding(start = 10.dp, end = 15.dp, top = 15.dp)
            .fillMaxWidth().height(80.dp).clip(RoundedCornerShape(6.dp))
            .background(colorResource(id = R.color.colorBac)),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = bean.content,
            color = colorResource(id = R.color.black), // 设置文字颜色
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp, top = 8.dp, bottom = 8.dp)
                .weight(1f) // 设置比例，这里为1，占用所有分配到的空间
                .verticalScroll(rememberScrollState())
                .clickable {
                    // 点击修改内容
                    inputDialogCall.setOnConfirm {
                    }
                    // The dialog is seeded with the component's content before the visibility flag
                    // is toggled.
                    inputDialogCall.text.value = bean.content
                    inputDialogCall.showDialog.value = !inputDialogCall.showDialog.value
                },
            fontSize = 15.sp
        )
        // The divider matches the one in BarcodeCurrentContentView.
        Divider(
            color = colorResource(id = R.color.darkGray2),
            modifier = Modifier.padding(bottom = 15.dp, top = 15.dp).fillMaxHeight().width(1.dp)
        )
    }
}
