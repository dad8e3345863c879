/*
 * Shows a gray full-screen overlay with a white panel pinned to the bottom, where the user enters
 * six whole-number offsets split across two tabs: year, month and day on the first, and hour,
 * minute and second on the second. Each offset is kept in its own remembered String state. It can
 * be changed by typing into a numeric field that clamps to 0..99, or by minus and plus images
 * beside it. The selected tab index decides which group of three rows is composed. The other
 * group's states keep their values even though their rows are gone. Confirming passes all six
 * strings to onConfirm and then calls onDismiss, so the caller decides whether the dialog is
 * visible.
 */
package com.example.deli.view.dialog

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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.deli.R

/**
 * Neither button changes showDialog, so the caller has to set it to false, normally inside
 * onDismiss. onConfirm receives, in this order, the text of dateOffsetY, dateOffsetM, dateOffsetD,
 * dateOffseth, dateOffsetm and dateOffsets. Any of them can be an empty string when that row was
 * never touched or was cleared, so the receiver has to parse each value itself.
 */
@Composable
fun OffsetDateDialog(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (String, String, String, String, String, String) -> Unit
) {
    // Tab captions indexed by grid position 0 and 1; the list must hold as many entries as the
    // items(2) count below, otherwise titles[index1] throws an IndexOutOfBoundsException.
    val titles = arrayListOf("日期", "时间")

    // Selected tab: 0 composes the date rows and 1 composes the time rows. It starts at 0, and
    // because it is remembered outside the showDialog check, reopening the dialog shows the last
    // chosen tab as long as this composable stays in composition.
    var index = remember { mutableIntStateOf(0) }

    // All six remember calls sit above the showDialog check, so typed values survive closing and
    // reopening the dialog, and neither Cancel nor Confirm resets them. The starting value is an
    // empty string, the same value the field falls back to when its text is cleared.
    val dateOffsetY = remember {
        mutableStateOf("")
    }
    // Month offset, bound to the 月偏移 row. It holds either an empty string or the decimal text of
    // an Int written by that row's field or buttons.
    val dateOffsetM = remember {
        mutableStateOf("")
    }

    // Day offset, bound to the 日偏移 row and sent as the third argument to onConfirm.
    val dateOffsetD = remember {
        mutableStateOf("")
    }

    // Hour offset for the second tab, bound to the 时偏移 row and sent as the fourth argument to
    // onConfirm.
    val dateOffseth = remember {
        mutableStateOf("")
    }

    // Minute offset. Its name differs from dateOffsetM (month) only by letter case, so swapping
    // the two still compiles but sends the month value where the minute belongs.
    val dateOffsetm = remember {
        mutableStateOf("")
    }

    // Second offset, bound to the 秒偏移 row and sent as the last argument to onConfirm.
    val dateOffsets = remember {
        mutableStateOf("")
    }

    // When false, nothing below is composed, so the overlay takes no space and gets no touches.
    // When true, the backdrop Box's empty clickable consumes taps, so tapping outside the panel
    // neither closes it nor reaches the content underneath; only 取消 and 确定 close it. The panel's
    // maximum height is the screen density factor times 120 dp, but never less than the header
    // plus three rows: density 2.0 allows 240.dp and density 3.0 allows 360.dp.
    if (showDialog) {
        //显示遮罩
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Gray.copy(alpha = 0.5f))
                .clickable(onClick = { })
        ) {
            //显示 dialog
            Column(
                modifier = Modifier
                    .heightIn(
                        min = 0.dp,
                        max = maxOf(LocalDensity.current.density * 120.0, 10.0 + 45.0 + 3 * 56.0).dp
                    )
                    .align(Alignment.BottomCenter)
                    .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                    .background(colorResource(id = R.color.white))
            ) {
                //取消确定
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 15.dp,
                            end = 15.dp,
                            top = 10.dp
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Cancel and Confirm are measured at their natural width first, and the
                    // weighted spacers and tab grid then share the rest of the row.
                    Text(
                        "取消",
                        color = colorResource(id = R.color.darkBlack),
                        fontSize = 16.sp,
                        modifier = Modifier.clickable {
                            // Cancel only calls onDismiss: onConfirm is not invoked and the states
                            // are not cleared, so the same values appear on the next open.
                            onDismiss()
                        }
                    )
                    // Weights 1, 2 and 1 split the free width between this spacer, the tab grid
                    // and the spacer after it. With 200 dp left over, the grid gets 100 dp and
                    // each spacer gets 50 dp, which keeps the tabs centered between the two
                    // labels.
                    Spacer(Modifier.weight(1f))
                    // Two fixed columns and exactly two items make this grid a single-row two-way
                    // switch, and the 45 dp height holds just that row.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),    // 两列
                        modifier = Modifier
                            .weight(2f)
                            .height(45.dp),

                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // index1 is 0 or 1. Tapping a cell writes it to index, which recomposes
                        // both tab cells with new colors and swaps the block of rows shown below
                        // the header.
                        items(2) { index1 ->
                            Column(
                                modifier = Modifier
                                    .padding(horizontal = 5.dp, vertical = 5.dp)
                                    .clip(RoundedCornerShape(4.dp))
                                    .clickable { index.intValue = index1 }
                                    .background(
                                        if (index.intValue == index1) {
                                            // The selected cell uses the same white resource as
                                            // the panel background.
                                            colorResource(id = R.color.white)
                                        } else {
                                            // Unselected cells use the colorbtn resource, so
                                            // exactly one cell stands out at any time.
                                            colorResource(id = R.color.colorbtn)
                                        }
                                    )
                                    .fillMaxHeight(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The caption is looked up by position, so item 0 shows 日期 and
                                // item 1 shows 时间.
                                Text(
                                    text = titles[index1],
                                    style = TextStyle(
                                        color = if (index.intValue == index1) {
                                            // The text color switches together with the
                                            // background: darkBlack for the selected tab and
                                            // colorno for the other one.
                                            colorResource(id = R.color.darkBlack)
                                        } else {
                                            colorResource(id = R.color.colorno)
                                        },
                                        fontSize = 16.sp
                                    )
                                )
                            }
                        }
                    }
                    // This spacer mirrors the one before the grid; removing either one moves the
                    // tabs off center.
                    Spacer(Modifier.weight(1f))
                    // Confirm is the only path that delivers values to the caller.
                    Text(
                        "确定",
                        color = colorResource(id = R.color.red),
                        fontSize = 16.sp,
                        modifier = Modifier.clickable {
                            // The arguments always go in year, month, day, hour, minute, second
                            // order, whichever tab is showing. Values typed on the hidden tab are
                            // therefore sent as well, and an untouched row arrives as an empty
                            // string.
                            onConfirm(
                                dateOffsetY.value,
                                dateOffsetM.value,
                                dateOffsetD.value,
                                dateOffseth.value,
                                dateOffsetm.value,
                                dateOffsets.value
                            )
                            // onDismiss runs after onConfirm, so the caller receives the values
                            // before it hides the dialog. The six states keep their text for the
                            // next open.
                            onDismiss()
                        })
                }
                //日期偏移
                if (index.intValue == 0) {
                    // Date block, composed only while index is 0. Its three 56 dp rows need 168
                    // dp. fillMaxSize takes whatever height the capped panel leaves below the
                    // header, and SpaceEvenly spreads any extra height in equal gaps.
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.SpaceEvenly
                    ) {
                        //年偏移
                        Row(

                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Label for the year row. Its 30 dp start padding lines it up with the
                            // labels of the other five rows, which use the same padding.
                            Text(
                                "年偏移",
                                color = colorResource(id = R.color.darkGray1),
                                fontSize = 14.sp,
                                modifier = Modifier.padding(start = 30.dp),
                                style = TextStyle(
                                    textAlign = TextAlign.Center,
                                )
                            )

                            // Minus control for the year value. It reads and writes dateOffsetY
                            // directly instead of going through the text field's onValueChange, so
                            // the 0..99 clamp below is not applied here.
                            Image(
                                painter = painterResource(id = R.mipmap.ic_reduce),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 30.dp, end = 5.dp)
                                    .clickable() {
                                        // An empty or non-numeric value counts as 0.
                                        var ingDateOffsetY =
                                            dateOffsetY.value.toIntOrNull() ?: 0
                                        // Decrements only when the value is above 1, so this
                                        // button never takes it below 1. For example, 3 becomes 2
                                        // and 2 becomes 1, while 1, 0 or an empty field stay
                                        // unchanged.
                                        if (ingDateOffsetY > 1) {
                                            ingDateOffsetY--
                                            dateOffsetY.value =
                                                ingDateOffsetY.toString()
                                        }
                                    })

                            // Each edit is normalized before it is stored: the state receives the
                            // reparsed, clamped number rather than the raw keystrokes, so the
                            // field always shows the canonical form of an Int from 0 to 99, or
                            // nothing.
                            BasicTextField(
                                value = dateOffsetY.value,
                                onValueChange = {
                                    if (it.isNotEmpty()) {
                                        // Text that is not a valid Int becomes 0, such as a lone
                                        // "-" or a digit string too long for Int. Because the
                                        // value is rewritten from the Int, leading zeros
                                        // disappear: typing "007" shows "7".
                                        val value = it.toIntOrNull() ?: 0
                                        // A negative entry such as "-4" is stored as "0".
                                        if (value < 0) {
                                            dateOffsetY.value = 0.toString()
                                        } else if (value > 99) {
                                            // Typing a third digit after "12" gives 123, which is
                                            // stored and shown as "99".
                                            dateOffsetY.value = 99.toString()
                                        } else {
                                            // Values 0 to 99 are written back through toString,
                                            // which is what drops leading zeros.
                                            dateOffsetY.value = value.toString()
                                        }
                                    } else {
                                        // A cleared field stays empty instead of showing 0, so the
                                        // user can delete the last digit and type a new number.
                                        // onConfirm then receives an empty string for this offset.
                                        dateOffsetY.value = ""
                                    }
                                },
                                modifier = Modifier
                                    .padding(end = 5.dp)
                                    .weight(1f)
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(colorResource(id = R.color.colorBac))
                                    .padding(top = 5.dp, bottom = 5.dp),
                                textStyle = TextStyle(
                                    color = colorResource(id = R.color.darkBlack),
                                    textAlign = TextAlign.Center
                                ),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                singleLine = true // 单行输入

                            )

                            // Plus control for the year value; like the minus image, it bypasses
                            // onValueChange.
                            Image(
                                painter = painterResource(id = R.mipmap.ic_add),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(end = 30.dp)
                                    .clickable() {
                                        // An empty or non-numeric value counts as 0, so the first
                                        // tap on an empty field gives "1".
                                        var ingDateOffsetY =
                                            dateOffsetY.value.toIntOrNull() ?: 0

                                        // Adds one with no upper check, so unlike typed input,
                                        // repeated taps can move the value past 99: at "99" a tap
                                        // gives "100".
                                        ingDateOffsetY++
                                        dateOffsetY.value = ingDateOffsetY.toString()
                                    })

                        }

                        //月偏移
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The month row repeats the year row's layout and rules exactly, bound
                            // to dateOffsetM. A change to one row's limits has to be copied to the
                            // other five rows to keep them consistent.
                            Text(
                                "月偏移",
                                color = colorResource(id = R.color.darkGray1),
                                fontSize = 14.sp,
                                modifier = Modifier.padding(start = 30.dp),
                                style = TextStyle(
                                    textAlign = TextAlign.Center,
                                )
                            )

                            // Minus control for the month value. It works on dateOffsetM alone and
                            // leaves the other offsets untouched.
                            Image(
                                painter = painterResource(id = R.mipmap.ic_reduce),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 30.dp, end = 5.dp)
                                    .clickable() {
                                        // An empty month field counts as 0 here.
                                        var ingDateOffsetM =
                                            dateOffsetM.value.toIntOrNull() ?: 0
                                        // For example, 5 becomes 4. At 1 or below, nothing
                                        // changes.
                                        if (ingDateOffsetM > 1) {
                                            ingDateOffsetM--
                                            dateOffsetM.value =
                                                ingDateOffsetM.toString()
                                        }
                                    })

                            // Same clamp as the year field: "45" stays as typed, "150" becomes
                            // "99" and "-2" becomes "0".
                            BasicTextField(
                                value = dateOffsetM.value,
                                onValueChange = {
                                    if (it.isNotEmpty()) {
                                        val value = it.toIntOrNull() ?: 0
                                        if (value < 0) {
                                            dateOffsetM.value = 0.toString()
                                        } else if (value > 99) {
                                            dateOffsetM.value = 99.toString()
                                        } else {
                                            dateOffsetM.value = value.toString()
                                        }
                                    } else {
                                        // Deleting all month text stores an empty string rather
                                        // than "0".
                                        dateOffsetM.value = ""
                                    }
                                },
                                modifier = Modifier
                                    .padding(end = 5.dp)
                                    .weight(1f)
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(colorResource(id = R.color.colorBac))
                                    .padding(top = 5.dp, bottom = 5.dp),
                                textStyle = TextStyle(
                                    color = colorResource(id = R.color.darkBlack),
                                    textAlign = TextAlign.Center
                                ),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                singleLine = true // 单行输入

                            )

                            // Plus control for the month value, with no upper limit.
                            Image(
                                painter = painterResource(id = R.mipmap.ic_add),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(end = 30.dp)
                                    .clickable() {
                                        var ingDateOffsetM =
                                            dateOffsetM.value.toIntOrNull() ?: 0
                                        // An empty field becomes "1" and "11" becomes "12".
                                        ingDateOffsetM++
                                        dateOffsetM.value = ingDateOffsetM.toString()
                                    })

                        }

                        //日偏移
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The day row has the same layout and rules as the year and month
                            // rows, bound to dateOffsetD.
                            Text(
                                "日偏移",
                                color = colorResource(id = R.color.darkGray1),
                                fontSize = 14.sp,
                                modifier = Modifier.padding(start = 30.dp),
                                style = TextStyle(
                                    textAlign = TextAlign.Center,
                                )
                            )

                            Image(
                                painter = painterResource(id = R.mipmap.ic_reduce),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 30.dp, end = 5.dp)
                                    .clickable() {
                                        // dateOffsetD is parsed with the same 0 fallback used by
                                        // the other rows.
                                        var ingDateOffsetD =
                                            dateOffsetD.value.toIntOrNull() ?: 0
                                        // At "2" a tap gives "1". A second tap leaves "1"
                                        // unchanged because 1 is not above 1.
                                        if (ingDateOffsetD > 1) {
                                            ingDateOffsetD--
                                            dateOffsetD.value =
                                                ingDateOffsetD.toString()
                                        }
                                    })

                            // The day field accepts at most two digits' worth of value: "31" stays
                            // and "310" is stored as "99".
                            BasicTextField(
                                value = dateOffsetD.value,
                                onValueChange = {
                                    if (it.isNotEmpty()) {
                                        val value = it.toIntOrNull() ?: 0
                                        if (value < 0) {
                                            dateOffsetD.value = 0.toString()
                                        } else if (value > 99) {
                                            // The upper clamp is 99 for every row, day included.
                                            dateOffsetD.value = 99.toString()
                                        } else {
                                            dateOffsetD.value = value.toString()
                                        }
                                    } else {
                                        dateOffsetD.value = ""
                                    }
                                },
                                modifier = Modifier
                                    .padding(end = 5.dp)
                                    .weight(1f)
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(colorResource(id = R.color.colorBac))
                                    .padding(top = 5.dp, bottom = 5.dp),
                                textStyle = TextStyle(
                                    color = colorResource(id = R.color.darkBlack),
                                    textAlign = TextAlign.Center
                                ),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                singleLine = true // 单行输入

                            )

                            // Plus control for the day value.
                            Image(
                                painter = painterResource(id = R.mipmap.ic_add),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(end = 30.dp)
                                    .clickable() {
                                        var ingDateOffsetD =
                                            dateOffsetD.value.toIntOrNull() ?: 0
                                        // Adds one to the parsed day with no upper check, for
                                        // example "30" becomes "31".
                                        ingDateOffsetD++
                                        dateOffsetD.value = ingDateOffsetD.toString()
                                    })

                        }
                    }
                }

                //时间偏移
                if (index.intValue == 1) {
                    // Time block, composed only while index is 1. It replaces the date rows in the
                    // same slot, and its three rows are wired to dateOffseth, dateOffsetm and
                    // dateOffsets.
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.SpaceEvenly
                    ) {
                        //时偏移
                        Row(

                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Label for the hour row, padded the same way as the date labels so
                            // both tabs line up.
                            Text(
                                "时偏移",
                                color = colorResource(id = R.color.darkGray1),
                                fontSize = 14.sp,
                                modifier = Modifier.padding(start = 30.dp),
                                style = TextStyle(
                                    textAlign = TextAlign.Center,
                                )
                            )

                            // Minus control for the hour value.
                            Image(
                                painter = painterResource(id = R.mipmap.ic_reduce),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 30.dp, end = 5.dp)
                                    .clickable() {
                                        // An empty or non-numeric hour counts as 0.
                                        var ingDateOffseth =
                                            dateOffseth.value.toIntOrNull() ?: 0
                                        // For example, 10 becomes 9. Nothing happens at 1 or
                                        // below.
                                        if (ingDateOffseth > 1) {
                                            ingDateOffseth--
                                            dateOffseth.value =
                                                ingDateOffseth.toString()
                                        }
                                    })

                            // Hour input is clamped to 0..99 like the other fields, so "48" is
                            // kept as typed and "100" becomes "99".
                            BasicTextField(
                                value = dateOffseth.value,
                                onValueChange = {
                                    if (it.isNotEmpty()) {
                                        val value = it.toIntOrNull() ?: 0
                                        if (value < 0) {
                                            // A negative hour such as "-1" is stored as "0".
                                            dateOffseth.value = 0.toString()
                                        } else if (value > 99) {
                                            dateOffseth.value = 99.toString()
                                        } else {
                                            dateOffseth.value = value.toString()
                                        }
                                    } else {
                                        // A cleared hour field stays empty and reaches onConfirm
                                        // as an empty string.
                                        dateOffseth.value = ""
                                    }
                                },
                                modifier = Modifier
                                    .padding(end = 5.dp)
                                    .weight(1f)
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(colorResource(id = R.color.colorBac))
                                    .padding(top = 5.dp, bottom = 5.dp),
                                textStyle = TextStyle(
                                    color = colorResource(id = R.color.darkBlack),
                                    textAlign = TextAlign.Center
                                ),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                singleLine = true // 单行输入

                            )

                            // Plus control for the hour value, with no upper limit.
                            Image(
                                painter = painterResource(id = R.mipmap.ic_add),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(end = 30.dp)
                                    .clickable() {
                                        var ingDateOffseth =
                                            dateOffseth.value.toIntOrNull() ?: 0
                                        // "23" becomes "24"; this button does not wrap or cap the
                                        // value.
                                        ingDateOffseth++
                                        dateOffseth.value = ingDateOffseth.toString()
                                    })

                        }

                        //分偏移
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The minute row repeats the same pattern, bound to dateOffsetm
                            // (lowercase m), not dateOffsetM.
                            Text(
                                "分偏移",
                                color = colorResource(id = R.color.darkGray1),
                                fontSize = 14.sp,
                                modifier = Modifier.padding(start = 30.dp),
                                style = TextStyle(
                                    textAlign = TextAlign.Center,
                                )
                            )

                            // Minus control for the minute value.
                            Image(
                                painter = painterResource(id = R.mipmap.ic_reduce),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 30.dp, end = 5.dp)
                                    .clickable() {
                                        // The minute state is read through the same toIntOrNull
                                        // fallback.
                                        var ingDateOffsetm =
                                            dateOffsetm.value.toIntOrNull() ?: 0
                                        // Stops at 1: "1" stays "1", and "6" becomes "5".
                                        if (ingDateOffsetm > 1) {
                                            ingDateOffsetm--
                                            dateOffsetm.value =
                                                ingDateOffsetm.toString()
                                        }
                                    })

                            // Minute input clamps at 99, so "60" and "75" are stored as typed, and
                            // "120" becomes "99".
                            BasicTextField(
                                value = dateOffsetm.value,
                                onValueChange = {
                                    if (it.isNotEmpty()) {
                                        val value = it.toIntOrNull() ?: 0
                                        if (value < 0) {
                                            dateOffsetm.value = 0.toString()
                                        } else if (value > 99) {
                                            // Any value above 99 is replaced by the text "99".
                                            dateOffsetm.value = 99.toString()
                                        } else {
                                            dateOffsetm.value = value.toString()
                                        }
                                    } else {
                                        dateOffsetm.value = ""
                                    }
                                },
                                modifier = Modifier
                                    .padding(end = 5.dp)
                                    .weight(1f)
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(colorResource(id = R.color.colorBac))
                                    .padding(top = 5.dp, bottom = 5.dp),
                                textStyle = TextStyle(
                                    color = colorResource(id = R.color.darkBlack),
                                    textAlign = TextAlign.Center
                                ),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                singleLine = true // 单行输入

                            )

                            // Plus control for the minute value.
                            Image(
                                painter = painterResource(id = R.mipmap.ic_add),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(end = 30.dp)
                                    .clickable() {
                                        var ingDateOffsetm =
                                            dateOffsetm.value.toIntOrNull() ?: 0
                                        // "59" becomes "60"; there is no cap at this step.
                                        ingDateOffsetm++
                                        dateOffsetm.value = ingDateOffsetm.toString()
                                    })

                        }

                        //秒偏移
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The seconds row is the last of the six and is bound to dateOffsets,
                            // the final onConfirm argument.
                            Text(
                                "秒偏移",
                                color = colorResource(id = R.color.darkGray1),
                                fontSize = 14.sp,
                                modifier = Modifier.padding(start = 30.dp),
                                style = TextStyle(
                                    textAlign = TextAlign.Center,
                                )
                            )

                            // Minus control for the seconds value.
                            Image(
                                painter = painterResource(id = R.mipmap.ic_reduce),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 30.dp, end = 5.dp)
                                    .clickable() {
                                        // An empty seconds field counts as 0.
                                        var ingDateOffsets =
                                            dateOffsets.value.toIntOrNull() ?: 0
                                        // The same lower stop of 1 applies: "2" becomes "1", and
                                        // "1" stays put.
                                        if (ingDateOffsets > 1) {
                                            ingDateOffsets--
                                            dateOffsets.value =
                                                ingDateOffsets.toString()
                                        }
                                    })

                            // Seconds input follows the same rules: empty stays empty, "-3"
                            // becomes "0", "250" becomes "99", and "08" becomes "8".
                            BasicTextField(
                                value = dateOffsets.value,
                                onValueChange = {
                                    if (it.isNotEmpty()) {
                                        // Non-numeric text parses to null and is stored as "0".
                                        val value = it.toIntOrNull() ?: 0
                                        if (value < 0) {
                                            dateOffsets.value = 0.toString()
                                        } else if (value > 99) {
                                            dateOffsets.value = 99.toString()
                                        } else {
                                            dateOffsets.value = value.toString()
                                        }
                                    } else {
                                        // An empty seconds field is kept empty rather than turned
                                        // into 0.
                                        dateOffsets.value = ""
                                    }
                                },
                                modifier = Modifier
                                    .padding(end = 5.dp)
                                    .weight(1f)
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(colorResource(id = R.color.colorBac))
                                    .padding(top = 5.dp, bottom = 5.dp),
                                textStyle = TextStyle(
                                    color = colorResource(id = R.color.darkBlack),
                                    textAlign = TextAlign.Center
                                ),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                singleLine = true // 单行输入

                            )

                            // Plus control for the seconds value.
                            Image(
                                painter = painterResource(id = R.mipmap.ic_add),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(end = 30.dp)
                                    .clickable() {
                                        // The same 0 fallback applies, so an empty field becomes
                                        // "1" after a tap.
                                        var ingDateOffsets =
                                            dateOffsets.value.toIntOrNull() ?: 0
                                        // Increments with no upper check, so "99" becomes "100".
                                        ingDateOffsets++
                                        dateOffsets.value = ingDateOffsets.toString()
                                    })

                        }
                    }
                }

            }
        }
    }
}
