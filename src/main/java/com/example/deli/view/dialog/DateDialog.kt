/*
 * Shows a bottom-sheet style picker over a half-transparent gray backdrop whenever showDialog is
 * true. It offers two side-by-side wheels: one for a date format pattern and one for a time format
 * pattern. The wheel listeners store the selected positions in two local indexes. The confirm
 * button reads those indexes back from the same lists that fed the wheels, passes both pattern
 * strings to onConfirm, and then calls onDismiss. The type argument chooses the date list in both
 * places, so the wheel's data and the lookup always agree.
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
 *@Description:模拟底部dialog
 */
@Composable
fun DateDialog(showDialog: Boolean, type: Int, onDismiss: () -> Unit,
               onConfirm: (String, String) -> Unit)
{
    // Position in the date list, written by the left wheel's onWheelSelected and read when
    // confirming. It starts at 0, which is "无" in both date lists, so confirming without scrolling
    // reports "无".
    var index1 by remember(showDialog) { mutableStateOf(0) }//年月日选中位置
    // Position in sfmPatterns, written by the right wheel's listener. Its starting value of 0
    // likewise maps to "无".
    var index2 by remember(showDialog) { mutableStateOf(0) }//时分秒选中位置

    // Date patterns that include Chinese forms, used only when type == 1. They are held in
    // remember so the list is not rebuilt on every recomposition.
    val nyrPatterns1 = remember { mutableStateListOf(
        "无",
        //带中文
        "yyyy年MM月dd日",// 中文格式
        "yyyy年MM月",
        "MM月dd日",
        //带分隔符
        "yyyy-MM-dd",
        "yyyy-MM",
        "MM-dd",
        "yyyy/MM/dd",
        "yyyy/MM",
        "MM/dd",
        //带数字无特殊符号
        "yyyyMMdd",
        "yyMMdd",
        "dd",
        "MM",
        "MMdd",
        //带数字&&分隔符1
        "MMddyyyy",
        "MM/dd/yyyy",
        "MM-dd-yyyy",
        "MM.dd.yyyy",
        //带数字&&分隔符2
        "MMddyy",
        "MM/dd/yy",
        "MM-dd-yy",
        "MM.dd.yy",
        //带数字&&分隔符3
        "ddMMyyyy",
        "dd/MM/yyyy",
        "dd-MM-yyyy",
        "dd.MM.yyyy",
        //带数字&&分隔符4
        "ddMMyy",
        "dd/MM/yy",
        "dd-MM-yy",
        "dd.MM.yy"
        )
    }
    //不带中文的年月日
    val nyrPatterns2 = remember { mutableStateListOf(
        "无",
        //带分隔符
        "yyyy-MM-dd",
        "yyyy-MM",
        "MM-dd",
        "yyyy/MM/dd",
        "yyyy/MM",
        "MM/dd",
        //带数字无特殊符号
        "yyyyMMdd",
        "yyMMdd",
        "dd",
        "MM",
        "MMdd",
        //带数字&&分隔符1
        "MMddyyyy",
        "MM/dd/yyyy",
        "MM-dd-yyyy",
        "MM.dd.yyyy",
        //带数字&&分隔符2
        "MMddyy",
        "MM/dd/yy",
        "MM-dd-yy",
        "MM.dd.yy",
        //带数字&&分隔符3
        "ddMMyyyy",
        "dd/MM/yyyy",
        "dd-MM-yyyy",
        "dd.MM.yyyy",
        //带数字&&分隔符4
        "ddMMyy",
        "dd/MM/yy",
        "dd-MM-yy",
        "dd.MM.yy"
    )
    }

    //时分秒
    val sfmPatterns = remember { mutableStateListOf(
        "无",
        "HH:mm:ss",
        "HH:mm",
        "mm:ss",
        "h:m:s",
        "h:m",
        "HH-mm-ss",
        "h-m-s",
        "hh-mm",
        "h-m",
        "HH/mm/ss",
        "h/m/s",
        "HH/mm",
        "h/m"
    ) }

    // When showDialog is false nothing is emitted, so both wheels and their listeners leave the
    // composition.
    if (showDialog)
    {
        // The empty clickable swallows taps on the backdrop, so the screen underneath never
        // receives them. Only the 取消 and 确定 texts close the dialog.
        Box(Modifier
            .fillMaxSize()
            .background(Color.Gray.copy(alpha = 0.5f))
            .clickable {
                //确保点击整个弹窗界面不会关闭弹窗
            },
            //底部弹窗
            contentAlignment = Alignment.TopStart) {
            // The height cap is the screen density times 120, taken as dp. A density of 3.0 gives
            // a 360.dp cap and 2.0 gives 240.dp. The child's own align(BottomCenter) overrides the
            // Box's TopStart, so the sheet sits at the bottom.
            Column(
                // 指定弹窗出现的位置
                modifier = Modifier
                    .heightIn(max = (LocalDensity.current.density * 120.0).dp)//高度
                    .align(Alignment.BottomCenter)
                    .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)) // 添加圆角
                    .background(colorResource(id = R.color.colorBac)),
                //垂直布局开始位置
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {//内容布局
                // Header row holding the cancel and confirm actions.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, top = 10.dp, end = 15.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Cancel only calls onDismiss and never onConfirm, so no pattern is reported.
                    Text(
                        text = "取消",
                        modifier = Modifier.clickable { onDismiss() },
                        color = colorResource(id = R.color.darkBlack),
                        fontSize = 16.sp
                    )
                    // The weighted spacer takes all leftover width, pushing 确定 to the right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = "确定",
                        modifier = Modifier.clickable {
                            // This branches on type exactly as the left wheel's setData does, so
                            // index1 points at the entry the user saw. With the wheel at position
                            // 4, type 1 gives "yyyy-MM-dd" and any other type gives "yyyy/MM/dd".
                            onConfirm((if (type == 1) nyrPatterns1 else nyrPatterns2).get(index1),
                                sfmPatterns.get(index2))
                            // onConfirm runs before onDismiss, so the caller receives both
                            // patterns before it is asked to hide the dialog.
                            onDismiss()
                        },
                        color = colorResource(id = R.color.red),
                        fontSize = 16.sp
                    )
                }//top


                // Each wheel has weight(1f), so they split the row's width equally.
                Row(
                    modifier = Modifier
                        .fillMaxSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // factory builds the WheelView once. update runs again when type or the data list
                    // changes; index1 and index2 are remembered, so other recompositions keep the
                    // chosen rows.
                    AndroidView(
                        factory = {
                            WheelView(it)//滑动选择框
                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f),
                        update = { view ->
                            view.setData(if (type == 1) nyrPatterns1 else nyrPatterns2)
                            view.setOnWheelChangedListener(object : OnWheelChangedListener {
                                // Scroll progress is ignored; only a settled selection changes the
                                // stored index.
                                override fun onWheelScrolled(view: WheelView, offset: Int) {

                                }

                                // position indexes the list passed to setData above, which is the
                                // same list the confirm button reads from.
                                override fun onWheelSelected(view: WheelView, position: Int) {
                                    index1 = position
                                }

                                override fun onWheelScrollStateChanged(
                                    view: WheelView,
                                    state: Int
                                ) {

                                }

                                override fun onWheelLoopFinished(view: WheelView) {

                                }
                            })
                        }
                    )
                    // Right wheel, fed with sfmPatterns regardless of type.
                    AndroidView(
                        factory = {
                            WheelView(it)//滑动选择框
                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f),
                        update = { view ->
                            view.setData(sfmPatterns)
                            view.setOnWheelChangedListener(object : OnWheelChangedListener {
                                override fun onWheelScrolled(view: WheelView, offset: Int) {

                                }

                                // For example, position 2 is "HH:mm" and position 6 is "HH-mm-ss"
                                // when confirmed.
                                override fun onWheelSelected(view: WheelView, position: Int) {
                                    index2 = position
                                }

                                override fun onWheelScrollStateChanged(
                                    view: WheelView,
                                    state: Int
                                ) {

                                }

                                // Loop and scroll-state events are ignored, so only
                                // onWheelSelected affects what onConfirm receives.
                                override fun onWheelLoopFinished(view: WheelView) {

                                }
                            })
                        }
                    )
                }

            }

        }
    }

}
