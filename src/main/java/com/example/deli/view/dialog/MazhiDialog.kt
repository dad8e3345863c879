/*
 * Shows a bottom-sheet picker for a barcode or 2D code format and reports the chosen name through
 * onConfirm. The type argument picks the list: 1 uses the six linear formats, any other value uses
 * QR_CODE and PDF_417. A WheelView embedded with AndroidView writes the selected position into
 * index, and the confirm text reads that same index to look up the name. Nothing is drawn while
 * showDialog is false, so the caller owns visibility and must clear it in onDismiss.
 */
package com.example.deli.view.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.example.deli.R
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import com.github.gzuliyujiang.wheelview.widget.WheelView

/**
 * 码值格式
 */
@Composable
fun MazhiDialog(showDialog: Boolean,type: Int,onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    //CODE_128\CODE_39\EAN_8\EAN_13\UPC_A\ITF_14
    val barcodeFormats = remember { mutableStateListOf("CODE_128","CODE_39","EAN_8","EAN_13","UPC_A","ITF_14") }
    //QR_CODE\PDF_417
    val twoDCodeFormats = remember { mutableStateListOf("QR_CODE","PDF_417") }
    // 当前选中项的下标
    var index by remember(showDialog) { mutableStateOf(0) }
    // When hidden, the whole composable emits nothing, so the wheel view is dropped and recreated
    // on the next show.
    if (showDialog) {
        // 半透明背景
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Gray.copy(alpha = .5f))
                .clickable {},
            contentAlignment = Alignment.TopStart
        ) {
            // The height cap multiplies 120 by the screen density before converting to dp, so at
            // density 2.75 the panel can grow to 330dp rather than 120dp.
            Column(
                modifier = Modifier
                    .heightIn(
                        max = with(LocalDensity.current) {
                            (120.toDouble()*density).toFloat().dp
                        }
                    )
                    .align(Alignment.BottomCenter)
                    .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                    .background(colorResource(id = R.color.colorBac)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Header row with cancel on the left and confirm on the right, pushed apart by the
                // weighted spacer.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, top = 10.dp, end = 15.dp, bottom = 0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Cancel only calls onDismiss and never calls onConfirm.
                    Text(text = "取消", modifier = Modifier.clickable { onDismiss() }, color =  colorResource(id = R.color.darkBlack), fontSize = 16.sp)
                    Spacer(Modifier.weight(1f))
                    // Confirm reports the current choice first and then dismisses, so the caller
                    // gets the value before it hides the dialog.
                    Text(text = "确定", modifier = Modifier.clickable {
                        // With type 1 and the wheel on position 3, this passes "EAN_13"; with any
                        // other type and position 1, it passes "PDF_417".
                        onConfirm((if (type==1) barcodeFormats else twoDCodeFormats)[index])
                        onDismiss()
                    }, color =  colorResource(id = R.color.red), fontSize = 16.sp)
                }
                // The wheel fills whatever height is left under the header within the capped
                // panel.
                Row(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The factory builds the WheelView once, and update runs again when type or the
                    // data list changes; index is remembered, so other recompositions keep the choice.
                    AndroidView(
                        factory = {
                            WheelView(it)
                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f),
                        update = {it.also { view->
                            //要展示的数据
                            view.data = if (type==1) barcodeFormats else twoDCodeFormats

                            //滚动事件回调
                            view.setOnWheelChangedListener(
                                object : OnWheelChangedListener {
                                    // Scroll offsets are ignored; only the settled selection
                                    // matters.
                                    override fun onWheelScrolled(view: WheelView?, offset: Int) {

                                    }

                                    // Called when the wheel settles on an item, giving its
                                    // position in the list currently set as data.
                                    override fun onWheelSelected(
                                        view: WheelView?,
                                        position: Int
                                    ) {
                                        // This is the only write to index, so confirming without
                                        // moving the wheel sends the first entry of the list.
                                        index = position
                                    }

                                    // Scroll state changes are not used.
                                    override fun onWheelScrollStateChanged(
                                        view: WheelView?,
                                        state: Int
                                    ) {

                                    }

                                    // Loop completion is not used.
                                    override fun onWheelLoopFinished(view: WheelView?) {

                                    }
                                })
                        }
                        })
                }
            }
        }
    }
}
