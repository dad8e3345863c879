/*
 * Shows a full-width modal bar for picking a whole-number scale value, with a slider between minus
 * and plus icons and a reset label beside them. Every control only reports a number through
 * onValueChange. The slider moves only when the caller passes that number back as sliderValues.
 * Remembered state keeps a default value and the slider's upper bound across recompositions, and
 * it updates even while hidden because it runs before the visible check. Taps outside the bar and
 * dialog dismiss requests both call visibleClick.
 */
package com.example.deli.view.printdesign

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.deli.R

/**
 * Renders nothing when visible is false. onValueChange receives each requested value without
 * clamping, so keeping it within the slider range is left to the receiver.
 */
@Composable
fun showScaleValueDialog(
    visible: Boolean,
    sliderValues: Float,
    visibleClick: () -> Unit,
    onValueChange: (Float) -> Unit
) {
    var sliderWidth by remember { mutableIntStateOf(0) }
    
    // 使用状态保持滑块值，确保动态加减生效
    var sliderValue by remember { mutableStateOf(sliderValues) }
    // Holds the value the reset label works from, taken from the first sliderValues seen; exactly
    // 1.0 counts as not yet set.
    var defaultValue by remember { mutableStateOf(sliderValues) }
    // Upper end of the slider range; it starts at 20 and, once raised to 40, stays there while
    // this state is remembered.
    var maxValue by remember { mutableStateOf(20) }
    
    // While the default is still 1.0 it adopts the current sliderValues, so a call with 1.0
    // followed by one with 12.0 leaves the default at 12.0.
    if (defaultValue == 1.0F) {
        defaultValue = sliderValues
    }
    // A default such as 25.0 would not fit 2..20, so the bound widens to 40; nothing lowers it
    // again.
    if (defaultValue > 20.0F) {
        maxValue = 40
    }
    // Overwritten on every recomposition, so the slider and thumb label always follow the
    // parameter rather than local clicks.
    sliderValue = sliderValues
    if (visible) {
        // Without the platform default width the content can span the whole window.
        Dialog(
            onDismissRequest = { visibleClick() },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            ),
        ) {
            // Fills the window below a 70 dp margin; any tap here that the bar does not consume
            // dismisses the dialog.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(top = 70.dp)
                    .clickable (onClick = { visibleClick() })
            ) {
                // The empty click handler consumes taps on the white bar so they never reach the
                // dismissing box behind it.
                Row(
                    modifier = Modifier
                        .height(70.dp)
                        .fillMaxWidth()
                        .background(Color.White)
                        .clickable (onClick = {}),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier
                            .height(45.dp)
                            .fillMaxWidth(0.8f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Requests one less than the shown value; at the lower end 2 this reports
                        // 1, since no bound is applied here.
                        Image(
                            painter = painterResource(R.mipmap.ic_reduce), contentDescription = "",
                            modifier = Modifier
                                .padding(start = 30.dp, end = 2.dp)
                                .clickable(onClick = {
                                    onValueChange(sliderValue - 1)
                                })
                        )
                        Box(
                            modifier = Modifier
                                .padding(end = 2.dp,bottom = 8.dp)
                                .weight(1f)
                                .clip(RoundedCornerShape(4.dp))
                        ) {
                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.Top
                            ) {
                                // steps counts the stops between the ends, so 2..20 with 20 steps
                                // gives 22 stops about 0.86 apart, and 2..40 with 40 steps gives
                                // 42 stops about 0.93 apart. The thumb shows the value truncated,
                                // so 5.9 reads as 5.
                                Slider(
                                    value = sliderValue,
                                    onValueChange = { 
                                        onValueChange(sliderValue)
                                    },
                                    thumb = {
                                        Box(
                                            modifier = Modifier
                                                .size(35.dp, 45.dp)
                                                .background(
                                                    colorResource(R.color.darkGray2),
                                                    shape = RoundedCornerShape(4.dp)
                                                )
                                                .padding(8.dp),
                                            contentAlignment = Alignment.Center
                                        ){
                                            // 显示数字而不是文字
                                            Text(
                                                text = "${sliderValue.toInt()}"
                                            )
                                        }
                                    },
                                    track = {
                                        SliderDefaults.Track(
                                            modifier = Modifier.fillMaxHeight(0.1f),
                                            sliderState = it,
                                            thumbTrackGapSize = 0.dp,
                                            colors = SliderDefaults.colors(
                                                thumbColor = Color.Black,
                                                activeTrackColor = Color.Black,
                                                disabledThumbColor = Color.DarkGray,
                                                disabledActiveTrackColor = Color.Gray,
                                                disabledActiveTickColor = Color.DarkGray,
                                                inactiveTrackColor = Color.Gray,
                                                inactiveTickColor = Color.Gray,
                                                disabledInactiveTickColor = Color.Gray,
                                                disabledInactiveTrackColor = Color.Gray,
                                                activeTickColor = Color.Gray
                                            ),
                                            enabled = true
                                        )
                                    },
                                    valueRange = 2F..maxValue.toFloat(),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .onGloballyPositioned {
                                            sliderWidth = it.size.width
                                        },
                                    steps = maxValue
                                )
                            }
                        }
                        // Requests one more than the shown value, also unbounded, so 20 becomes 21
                        // even when the range ends at 20.
                        Image(
                            painter = painterResource(R.mipmap.ic_add), contentDescription = "",
                            modifier = Modifier.clickable(onClick = {
                                onValueChange(sliderValue + 1)
                            })
                        )
                    }
                    // Reports the remembered default minus one, so a default of 12.0 sends 11.0.
                    Text(
                        text = "恢复默认",
                        modifier = Modifier
                            .size(100.dp, 45.dp)
                            .padding(start = 10.dp, top = 10.dp)
                            .background(colorResource(R.color.darkGray2))
                            .padding(start = 8.dp, top = 8.dp, end = 8.dp)
                            .clickable(onClick = {
                                onValueChange(defaultValue - 1F)
                            }),
                        color = Color.Red,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}
