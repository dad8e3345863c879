/*
 * Builds the alignment and spacing panel of a print-design property editor for one component bean.
 * TextStyleAlignSpacingView writes each user choice straight into the mutable bean and then calls
 * refresh. It keeps only a local copy of the alignment, which it uses to pick the highlighted
 * icon. Each spacing row pairs minus and plus buttons with a SeekBarWithText slider, and all three
 * controls edit the same bean field. SeekBarWithText takes a numeric type code, which selects both
 * the bean field it edits and the slider range.
 */
package com.example.deli.view.printdesign.component

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.deli.R
import com.example.deli.view.dialog.LineChangeCall
import com.example.deli.view.printdesign.bean.BaseComponentProperBean
import com.example.deli.view.printdesign.bean.TextComponentProperBean

/**
 * Shows five alignment icons and, unless alignment is 3 or 4, letter-spacing and line-spacing
 * rows. The bean is changed in place, and refresh is invoked after every change because nothing
 * here observes the bean itself.
 */
@SuppressLint("UnusedMutableState")
@Composable
fun TextStyleAlignSpacingView(
    bean: BaseComponentProperBean,
    refresh: () -> Unit,
) {
    // remember seeds this once from bean.alignment, so it survives recomposition but does not pick
    // up later changes made to the bean elsewhere. Each click handler writes both this state and
    // the bean so the two stay equal.
    val alignmentState = remember { mutableIntStateOf(bean.alignment) }
    Column(
        modifier = Modifier.fillMaxSize().padding(start = 15.dp, end = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(40.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier,
                text = "对齐",
                color = colorResource(R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(textAlign = TextAlign.Center)
            )
            // The icon strip takes the remaining width through weight and spreads the five icons
            // with SpaceBetween. The first and last icons carry 10 dp padding so they sit in from
            // the rounded edges.
            Row(
                modifier = Modifier
                    .padding(start = 30.dp)
                    .fillMaxHeight()
                    .weight(1f)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(R.color.colorBac))
                    .padding(4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each icon shows its blue variant only when alignmentState equals its code (0
                // left through 4 match). Exactly one icon is highlighted for codes 0 to 4, and
                // none for any other value.
                Image(
                    painter = painterResource(
                        id = if (alignmentState.intValue == 0) {
                            R.mipmap.ic_align_left_blue
                        } else {
                            R.mipmap.ic_align_left_black
                        }
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .clickable {
                            // The order is state first for the icon, then the bean, then refresh.
                            // The same three steps repeat for codes 1 to 3.
                            alignmentState.intValue = 0
                            bean.alignment = 0
                            refresh()
                        }
                )
                Image(
                    painter = painterResource(
                        id = if (alignmentState.intValue == 1) {
                            R.mipmap.ic_align_center_blue
                        } else {
                            R.mipmap.ic_align_center_black
                        }
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .clickable {
                            alignmentState.intValue = 1
                            bean.alignment = 1
                            refresh()
                        }
                )
                Image(
                    painter = painterResource(
                        id = if (alignmentState.intValue == 2) {
                            R.mipmap.ic_align_right_blue
                        } else R.mipmap.ic_align_right_black
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .clickable {
                            alignmentState.intValue = 2
                            bean.alignment = 2
                            refresh()
                        }
                )
                Image(
                    painter = painterResource(
                        id = if (alignmentState.intValue == 3) {
                            R.mipmap.ic_align_divider_blue
                        } else R.mipmap.ic_align_divider_black
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .clickable {
                            alignmentState.intValue = 3
                            bean.alignment = 3
                            refresh()
                        }
                )
                Image(
                    painter = painterResource(
                        id = if (alignmentState.intValue == 4) {
                            R.mipmap.ic_align_match_blue
                        } else R.mipmap.ic_align_match_black
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .clickable {
                            // Code 4 is written first. For a TextComponentProperBean whose text
                            // holds a newline, it is taken back to 0 before refresh, so multi-line
                            // text never keeps this mode. For example, text "A\nB" ends with
                            // alignment 0 and the left icon highlighted, while other bean
                            // subclasses keep 4.
                            alignmentState.intValue = 4
                            bean.alignment = 4
                            // A when with a single is-branch acts as a type check, and the smart
                            // cast gives access to text.
                            when (bean) {
                                is TextComponentProperBean -> {
                                    if (bean.text.contains("\n")) {
                                        alignmentState.intValue = 0
                                        bean.alignment = 0
                                    }
                                }
                            }

                            refresh()
                        }
                )
            }
        }
        // This reads bean.alignment rather than alignmentState. Codes 3 and 4 hide both spacing
        // rows, and the rows return on the next recomposition after a click back to 0, 1 or 2.
        if (bean.alignment != 3 && bean.alignment != 4)
        {
            Row(
                modifier = Modifier
                    .padding(top = 6.dp)
                    .height(45.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier,
                    text = "字间距",
                    color = colorResource(R.color.darkBlack),
                    fontSize = 14.sp,
                    style = TextStyle(textAlign = TextAlign.Center)
                )
                Image(
                    painter = painterResource(R.mipmap.ic_reduce),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 30.dp, end = 2.dp)
                        .clickable {
                            // Steps of 0.1 apply only while the value is above 0, never below 0.
                            // For example, 0.3 goes to about 0.2, and a value of exactly 0 ignores
                            // the click.
                            if (bean.letterSpacing > 0f) {
                                bean.letterSpacing = (bean.letterSpacing - 0.1f).coerceAtLeast(0f)
                                refresh()
                            }
                        }
                )
                Box(
                    modifier = Modifier
                        .padding(end = 2.dp, bottom = 8.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(4.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Type 1 binds the slider to letterSpacing over 0 to 10, the same upper limit
                    // the plus button checks.
                    SeekBarWithText(bean, 1, refresh)
                }
                Image(
                    painter = painterResource(R.mipmap.ic_add),
                    contentDescription = "",
                    modifier = Modifier.clickable {
                        // The value is increased only while it is still below 10, mirroring the
                        // slider's end for type 1.
                        if (bean.letterSpacing < 10f) {
                            bean.letterSpacing += 0.1f
                            refresh()
                        }
                    }
                )
            }
            Row(
                modifier = Modifier
                    .padding(top = 6.dp)
                    .height(45.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier,
                    text = "行间距",
                    color = colorResource(R.color.darkBlack),
                    fontSize = 14.sp,
                    style = TextStyle(textAlign = TextAlign.Center)
                )
                Image(
                    painter = painterResource(R.mipmap.ic_reduce),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 30.dp, end = 2.dp)
                        .clickable {
                            // This guard holds the same lower bound of 1 as the type 2 slider
                            // range. For example, 1.5 becomes about 1.4, and a value of exactly 1
                            // ignores the click.
                            if (bean.lineHeight > 1f) {
                                bean.lineHeight = (bean.lineHeight - 0.1f).coerceAtLeast(1f)
                                refresh()
                            }
                        }
                )
                Box(
                    modifier = Modifier
                        .padding(end = 2.dp, bottom = 8.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(4.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Type 2 edits lineHeight with a 1 to 4 range.
                    SeekBarWithText(bean, 2, refresh)
                }
                Image(
                    painter = painterResource(R.mipmap.ic_add),
                    contentDescription = "",
                    modifier = Modifier.clickable {
                        // 4 is the slider's end for type 2, so clicks at or above it do nothing.
                        if (bean.lineHeight < 4f) {
                            bean.lineHeight += 0.1f
                            refresh()
                        }
                    }
                )
            }
        }
    }
}

/**
 * Maps type to a bean field and a range: 1 letterSpacing 0..10, 2 lineHeight 1..4, 3 width and
 * height 1..104, 4 radius 0..100, 5 strokeWidth 0.1..10, 6 rotate 0..360. Type 0 gets 0..10 but
 * reads 0 and writes nothing. Every drag writes the field and then calls refresh, and call is
 * notified only for type 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SeekBarWithText(
    bean: BaseComponentProperBean,
    type: Int,
    refresh: () -> Unit,
    call: LineChangeCall = LineChangeCall()
) {
    // The bean is read on each composition, so the slider position follows the bean whenever this
    // recomposes. radius is an Int and is widened to Float here.
    var sliderValue = when (type) {
        1 -> bean.letterSpacing
        2 -> bean.lineHeight
        3 -> bean.width
        4 -> bean.radius.toFloat()
        5 -> bean.strokeWidth
        6 -> bean.rotate
        else -> 0f
    }
    // Holds the slider's laid-out width in pixels, written by setSliderWidth whenever layout
    // reports a size.
    val state = remember {
        mutableIntStateOf(0)
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // These are the lower bounds. Types 4 and 6 fall to the else branch and start at 0.
        val start: Float = when (type) {
            1, 0 -> 0f
            2, 3 -> 1f
            5 -> 0.1f
            else -> 0f
        }
        val end: Float = when (type) {
            0, 1, 5 -> 10f
            2 -> 4f
            3 -> 104f
            4 -> 100f
            6 -> 360f
            else -> 0f
        }
        // In Material3, steps = 100 means 100 allowed values between the ends, giving 101 equal
        // intervals. For type 2 each step is (4 − 1) / 101 ≈ 0.0297, and for type 3 it is (104 −
        // 1) / 101 ≈ 1.02.
        Slider(
            value = sliderValue,
            onValueChange = {
                sliderValue = it
                when (type) {
                    1 -> {
                        bean.letterSpacing = sliderValue
                    }

                    2 -> {
                        bean.lineHeight = sliderValue
                    }

                    3 -> {
                        // Width and height move together on this slider. The new width is passed
                        // to call only after both are set.
                        bean.width = sliderValue
                        bean.height = sliderValue
                        call.lineWidthChangeCall(bean.width)
                    }

                    // toInt truncates toward zero, so a slider value of 37.9 becomes radius 37.
                    4 -> bean.radius = sliderValue.toInt()
                    5 -> bean.strokeWidth = sliderValue
                    6 -> bean.rotate = sliderValue
                    else -> {}
                }
                refresh()
            },
            modifier = Modifier.fillMaxWidth().onGloballyPositioned { layoutCoordinates ->
                setSliderWidth(state, layoutCoordinates.size.width)
            },
            steps = 100,
            thumb = {
                Column(
                    modifier = Modifier.width(40.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The label rounds to one decimal with String.format, which uses the default
                    // locale, so some locales show a comma. For example, a line height of 1.0297
                    // reads 1.0.
                    Text(
                        text = String.format("%.1f", sliderValue),
                        fontSize = 12.sp
                    )
                    // Two clips and backgrounds around 2 dp of padding draw a white disc inside a
                    // red 2 dp ring, 20 dp across.
                    Spacer(modifier = Modifier
                        .size(20.dp)
                        .clip(RoundedCornerShape(45.dp))
                        .background(colorResource(R.color.red))
                        .padding(2.dp)
                        .clip(RoundedCornerShape(45.dp))
                        .background(colorResource(R.color.white)))
                }
            },
            track = { sliderState ->
                SliderDefaults.Track(sliderState = sliderState)
            },
            valueRange = start..end,
        )
    }
}
/**
 * Returns the width last stored by setSliderWidth, in pixels, or 0 before the first layout.
 */
private fun getSliderWidth(state: MutableIntState) =
    state.intValue

/**
 * Called from onGloballyPositioned with the slider's measured width.
 */
private fun setSliderWidth(state: MutableIntState, width: Int) {
    state.intValue = width
}
