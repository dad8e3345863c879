/*
 * Builds a printer settings screen as one Compose function. It reads its values from a
 * MoresettingViewModel and the device name from a shared MainViewModel. Pick-list settings show
 * their current text, and tapping that text passes a fixed integer to the caller's showDialog, so
 * the choice itself is made outside this screen. The three numeric settings are text fields whose
 * edits are clamped before being written back into the model, and their minus and plus icons hand
 * stepping to model methods. The save button only invokes saveCall, and a connection icon is drawn
 * on top of the header after the scrolling column.
 */
package com.example.deli.view.moresetting

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.deli.R
import com.example.deli.view.MainViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Renders the whole settings page without any state of its own. Every value it shows is read from
 * model or mainViewModel during composition, and every change is either written to model state or
 * handed back through saveCall and showDialog. The model parameter defaults to viewModel(), which
 * resolves against the nearest ViewModelStoreOwner, so callers that pass nothing share one
 * instance per owner. mainViewModel has no default and must always be supplied by the caller.
 */
@Composable
fun MoresettingView(saveCall: () -> Unit, showDialog: (Int) -> Unit,mainViewModel: MainViewModel, model: MoresettingViewModel = viewModel()){
    // The controller is remembered across recompositions, so the SideEffect below reuses one
    // instance instead of creating a new one on every pass.
    val systemUiController = rememberSystemUiController()
    // 设置状态栏颜色
    SideEffect {
        // SideEffect runs after every successful composition, so this fixed ARGB colour is
        // reapplied each time the screen recomposes, not just once when it first appears.
        systemUiController.setStatusBarColor(Color(0xffdfdfdf))
    }
    // The Box carries the scroll and the page background. It exists so the connection icon
    // declared after the Column can be stacked over the content: Box children are drawn in
    // declaration order, so that icon is painted above the header strip.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(colorResource(id = R.color.colorBac))
    ){
        // Stacks the header, both section headings, both cards and the save button from top to
        // bottom. Because the enclosing Box scrolls vertically, this column may be taller than the
        // screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
        ){
            // Header strip. With verticalAlignment Bottom and a 5dp bottom padding on each text,
            // all three texts share a baseline near the bottom of the 50dp height. The connection
            // icon, aligned to the Box's top centre with 10dp top padding, is drawn over this
            // strip.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .background(colorResource(id = R.color.darkGray2)),
                verticalAlignment = Alignment.Bottom
            ) {
                // Shows mainViewModel.deviceName as it stands. The same value decides which
                // connection icon is drawn at the end of the Box, so both change together whenever
                // it is updated.
                Text(
                    mainViewModel.deviceName.value,
                    Modifier.padding(start = 30.dp, end = 0.dp, top = 0.dp, bottom = 5.dp),
                    colorResource(id = R.color.darkGray1),
                    fontSize = 18.sp,
                    style = TextStyle(
                        textAlign = TextAlign.Center,
                    )
                )
                // The weighted spacer takes all remaining width, pushing the link-method label and
                // its value to the right edge whatever the length of the device name.
                Spacer(Modifier.weight(1f))
                Text(
                    text = "连接方式:",
                    Modifier.padding(start = 0.dp, end = 0.dp, top = 0.dp, bottom = 5.dp),
                    colorResource(id = R.color.darkGray1),
                    fontSize = 17.sp,
                    style = TextStyle(
                        textAlign = TextAlign.Center,
                    )
                )
                // Only this value comes from the model (currentLinkMethod); the label before it is
                // fixed text.
                Text(
                    model.currentLinkMethod.value,
                    Modifier.padding(start = 0.dp, end = 20.dp, top = 0.dp, bottom = 5.dp),
                    colorResource(id = R.color.darkBlack),
                    fontSize = 17.sp,
                    style = TextStyle(
                        textAlign = TextAlign.Center,
                    )
                )

            }
            // Heading for the first card. Its 30dp top padding separates it from the header strip.
            Text(
                text = "基本设置",
                Modifier.padding(start = 15.dp, end = 0.dp, top = 30.dp, bottom = 5.dp),
                colorResource(id = R.color.darkGray1),
                fontSize = 18.sp,
                style = TextStyle(
                    textAlign = TextAlign.Center,
                )
            )
            // Card container for the first four rows. The shadow is drawn with the same 4dp
            // rounded shape that clip uses, so the shadow outline matches the clipped white
            // background.
            Column(
                Modifier
                    .padding(start = 14.dp, end = 14.dp, top = 0.dp, bottom = 0.dp)
                    .fillMaxWidth()
                    .shadow(elevation = 1.dp,shape = RoundedCornerShape(4.dp))
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(id = R.color.white)),)
            {
                // Every row in both cards follows the same 56dp pattern: icon, label, weighted
                // spacer, then either a tappable value with an arrow or a minus/field/plus
                // stepper. Changing the padding or height of one row without the others makes the
                // cards look uneven.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // All icons here pass an empty contentDescription, so only the label text
                    // beside them is exposed to accessibility services.
                    Image(painter = painterResource(id = R.mipmap.ic_printmethod), contentDescription ="", modifier = Modifier.padding(start = 15.dp, top = 0.dp, end = 0.dp, bottom = 0.dp))
                    Text(
                        text = "打印方式",
                        Modifier.padding(start = 15.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
                        colorResource(id = R.color.darkGray1),
                        fontSize = 17.sp,
                        style = TextStyle(
                            textAlign = TextAlign.Center,
                        )
                    )
                    // The weight makes this spacer absorb the free width, which keeps the value
                    // text and arrow flush to the right end of the row.
                    Spacer(Modifier.fillMaxWidth().weight(1f))
                    // Only this value text is clickable. The arrow image and the rest of the row
                    // have no click handler, so taps there do nothing. This row passes 4 to
                    // showDialog.
                    Text(
                        text = model.printMethod.value,
                        Modifier.padding(start = 0.dp, end = 20.dp, top = 0.dp, bottom = 0.dp).clickable { showDialog(4) },
                        colorResource(id = R.color.darkGray),
                        fontSize = 16.sp,
                        style = TextStyle(
                            textAlign = TextAlign.Center,
                        )
                    )
                    Image(painter = painterResource(id = R.mipmap.ic_r_arrow), contentDescription ="", modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
                    )
                }
                // Dividers use the page background colour and are inset 15dp on both sides, so
                // they read as gaps between rows rather than full-width lines.
                Divider(
                    modifier = Modifier.fillMaxWidth().padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp),
                    color = colorResource(id = R.color.colorBac),
                    thickness = 1.dp
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(id = R.mipmap.ic_pagetype), contentDescription ="", modifier = Modifier.padding(start = 15.dp, top = 0.dp, end = 0.dp, bottom = 0.dp))
                    Text(
                        text = "纸张类型",
                        Modifier.padding(start = 15.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
                        colorResource(id = R.color.darkGray1),
                        fontSize = 17.sp,
                        style = TextStyle(
                            textAlign = TextAlign.Center,
                        )
                    )
                    Spacer(Modifier.fillMaxWidth().weight(1f))
                    // Tapping the paper-type value calls showDialog(5). The pick-list rows on this
                    // screen pass 4 through 9 in top-to-bottom order, so the caller can tell the
                    // rows apart by that number alone.
                    Text(
                        text = model.pagerType.value,
                        Modifier.padding(start = 0.dp, end = 20.dp, top = 0.dp, bottom = 0.dp).clickable { showDialog(5) },
                        colorResource(id = R.color.darkGray),
                        fontSize = 16.sp,
                        style = TextStyle(
                            textAlign = TextAlign.Center,
                        )
                    )
                    Image(painter = painterResource(id = R.mipmap.ic_r_arrow), contentDescription ="", modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
                    )
                }
                Divider(
                    modifier = Modifier.fillMaxWidth().padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp),
                    color = colorResource(id = R.color.colorBac),
                    thickness = 1.dp
                )
                // Feed-offset row: a stepper bound to model.lableDistance, with reduce and add
                // icons on either side of an editable number field.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(id = R.mipmap.ic_labledistance), contentDescription ="", modifier = Modifier.padding(start = 15.dp, top = 0.dp, end = 0.dp, bottom = 0.dp))
                    Text(
                        text = "进纸偏移",
                        Modifier.padding(start = 15.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
                        colorResource(id = R.color.darkGray1),
                        fontSize = 17.sp,
                        style = TextStyle(
                            textAlign = TextAlign.Center,
                        )
                    )
                    Spacer(Modifier.fillMaxWidth().weight(1f))
                    // The minus icon only calls model.reduceLableDistance. Any lower limit on
                    // stepping is whatever that model method enforces; it is separate from the
                    // clamp in the text field below.
                    Image(painter = painterResource(id = R.mipmap.ic_reduce), contentDescription ="", modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp).clickable { model.reduceLableDistance()})
                    // The field is controlled: it shows model.lableDistance.value and changes only
                    // when onValueChange writes a new value, so the text on screen is what the
                    // handler stored, not the raw keystrokes. An empty string skips the handler's
                    // body, so deleting the last digit leaves the previous value in place.
                    BasicTextField(
                        value = model.lableDistance.value,
                        onValueChange = {
                            // 输入值限制在 1..999 之间，非数字按 1 处理
                            if(it.length > 0){
                                // toIntOrNull returns null for text that is not a whole number.
                                // For example, "abc" and "1.5" both fail to parse and store "1".
                                val intResult = it.toIntOrNull()
                                if(intResult == null){
                                    model.lableDistance.value = 1.toString()
                                }else{
                                    // Zero and negatives are raised to the minimum: "0" and "-5"
                                    // both parse but store "1".
                                    if(intResult < 1){
                                        model.lableDistance.value = 1.toString()
                                    }else{
                                        // Values above the cap are cut down rather than rejected.
                                        // Typing a fourth digit onto "500" gives "5000", which
                                        // stores "999".
                                        if(intResult > 999){
                                            model.lableDistance.value = 999.toString()
                                        }else{
                                            // Storing intResult.toString() rather than the raw
                                            // input normalizes the text, so typing "007" leaves
                                            // "7" in the field.
                                            model.lableDistance.value = intResult.toString()
                                        }
                                    }
                                }
                            }
                        },
                        textStyle = TextStyle(
                            color =  colorResource(id = R.color.darkBlack),
                            textAlign = TextAlign.Center
                        ), modifier = Modifier.padding(start = 0.dp, end = 5.dp, top = 0.dp, bottom = 0.dp).width(56.dp).clip(RoundedCornerShape(4.dp)).background(colorResource(id = R.color.colorBac)).padding(start = 0.dp, end = 0.dp, top = 5.dp, bottom = 5.dp), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), singleLine = true)
                    // The plus icon calls model.addLableDistance. This row's field and both of its
                    // icons all act on the same lableDistance state.
                    Image(painter = painterResource(id = R.mipmap.ic_add), contentDescription ="", modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 15.dp, bottom = 0.dp).clickable { model.addLableDistance()})
                }
                Divider(
                    modifier = Modifier.fillMaxWidth().padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp),
                    color = colorResource(id = R.color.colorBac),
                    thickness = 1.dp
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(id = R.mipmap.ic_resolution), contentDescription ="", modifier = Modifier.padding(start = 15.dp, top = 0.dp, end = 0.dp, bottom = 0.dp))
                    Text(
                        text = "分辨率",
                        Modifier.padding(start = 15.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
                        colorResource(id = R.color.darkGray1),
                        fontSize = 17.sp,
                        style = TextStyle(
                            textAlign = TextAlign.Center,
                        )
                    )
                    Spacer(Modifier.fillMaxWidth().weight(1f))
                    // Passes 6 to showDialog. The text shown is model.resolution.value, so when
                    // that state changes, the new text appears here on the next recomposition.
                    Text(
                        text = model.resolution.value,
                        Modifier.padding(start = 0.dp, end = 20.dp, top = 0.dp, bottom = 0.dp).clickable { showDialog(6) },
                        colorResource(id = R.color.darkGray),
                        fontSize = 16.sp,
                        style = TextStyle(
                            textAlign = TextAlign.Center,
                        )
                    )
                    Image(painter = painterResource(id = R.mipmap.ic_r_arrow), contentDescription ="", modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
                    )
                }
            }
            // Heading for the second card. Its 7dp top padding is much smaller than the first
            // heading's 30dp, since it follows a card rather than the header strip.
            Text(
                text = "高级设置",
                Modifier.padding(start = 15.dp, end = 0.dp, top = 7.dp, bottom = 7.dp),
                colorResource(id = R.color.darkGray1),
                fontSize = 18.sp,
                style = TextStyle(
                    textAlign = TextAlign.Center,
                )
            )
            // Second card, with the same rounded shadow, clip and background chain as the first.
            // Its 20dp bottom padding keeps the save button below it apart from the card.
            Column(
                Modifier
                    .padding(start = 14.dp, end = 14.dp, top = 0.dp, bottom = 20.dp)
                    .fillMaxWidth()
                    .shadow(elevation = 1.dp,shape = RoundedCornerShape(4.dp))
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(id = R.color.white)),
            ){
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(id = R.mipmap.ic_printspeed), contentDescription ="", modifier = Modifier.padding(start = 15.dp, top = 0.dp, end = 0.dp, bottom = 0.dp))
                    Text(
                        text = "打印速度",
                        Modifier.padding(start = 15.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
                        colorResource(id = R.color.darkGray1),
                        fontSize = 17.sp,
                        style = TextStyle(
                            textAlign = TextAlign.Center,
                        )
                    )
                    Spacer(Modifier.fillMaxWidth().weight(1f))
                    // Print speed passes 7 to showDialog, continuing the numbering from the first
                    // card's rows.
                    Text(
                        text = model.printSpeed.value,
                        Modifier.padding(start = 0.dp, end = 20.dp, top = 0.dp, bottom = 0.dp).clickable { showDialog(7) },
                        colorResource(id = R.color.darkGray),
                        fontSize = 16.sp,
                        style = TextStyle(
                            textAlign = TextAlign.Center,
                        )
                    )
                    Image(painter = painterResource(id = R.mipmap.ic_r_arrow), contentDescription ="", modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
                    )
                }
                Divider(
                    modifier = Modifier.fillMaxWidth().padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp),
                    color = colorResource(id = R.color.colorBac),
                    thickness = 1.dp
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(id = R.mipmap.ic_printconcentration), contentDescription ="", modifier = Modifier.padding(start = 15.dp, top = 0.dp, end = 0.dp, bottom = 0.dp))
                    Text(
                        text = "打印温度",
                        Modifier.padding(start = 15.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
                        colorResource(id = R.color.darkGray1),
                        fontSize = 17.sp,
                        style = TextStyle(
                            textAlign = TextAlign.Center,
                        )
                    )
                    Spacer(Modifier.fillMaxWidth().weight(1f))
                    // Passes 8 to showDialog. The value shown beside the fixed label comes from
                    // model.printconcentration.
                    Text(
                        text = model.printconcentration.value,
                        Modifier.padding(start = 0.dp, end = 20.dp, top = 0.dp, bottom = 0.dp).clickable {showDialog(8)},
                        colorResource(id = R.color.darkGray),
                        fontSize = 16.sp,
                        style = TextStyle(
                            textAlign = TextAlign.Center,
                        )
                    )
                    Image(painter = painterResource(id = R.mipmap.ic_r_arrow), contentDescription ="", modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
                    )
                }
                Divider(
                    modifier = Modifier.fillMaxWidth().padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp),
                    color = colorResource(id = R.color.colorBac),
                    thickness = 1.dp
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(id = R.mipmap.ic_tear_paper_method), contentDescription ="", modifier = Modifier.padding(start = 15.dp, top = 0.dp, end = 0.dp, bottom = 0.dp))
                    Text(
                        text = "撕纸方式",
                        Modifier.padding(start = 15.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
                        colorResource(id = R.color.darkGray1),
                        fontSize = 17.sp,
                        style = TextStyle(
                            textAlign = TextAlign.Center,
                        )
                    )
                    Spacer(Modifier.fillMaxWidth().weight(1f))
                    // Passes 9 to showDialog, the last of the pick-list numbers. The value shown
                    // comes from model.tearPaperMethod.
                    Text(
                        text = model.tearPaperMethod.value,
                        Modifier.padding(start = 0.dp, end = 20.dp, top = 0.dp, bottom = 0.dp).clickable {showDialog(9)},
                        colorResource(id = R.color.darkGray),
                        fontSize = 16.sp,
                        style = TextStyle(
                            textAlign = TextAlign.Center,
                        )
                    )
                    Image(painter = painterResource(id = R.mipmap.ic_r_arrow), contentDescription ="", modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
                    )
                }
                Divider(
                    modifier = Modifier.fillMaxWidth().padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp),
                    color = colorResource(id = R.color.colorBac),
                    thickness = 1.dp
                )
                // Multiple-column row: a stepper over model.lineNumber, wired to
                // reduceMultipleColumnPrinting and addMultipleColumnPrinting.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(id = R.mipmap.ic_multiple_column_printing), contentDescription ="", modifier = Modifier.padding(start = 15.dp, top = 0.dp, end = 0.dp, bottom = 0.dp))
                    Text(
                        text = "多列打印",
                        Modifier.padding(start = 15.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
                        colorResource(id = R.color.darkGray1),
                        fontSize = 17.sp,
                        style = TextStyle(
                            textAlign = TextAlign.Center,
                        )
                    )
                    Spacer(Modifier.fillMaxWidth().weight(1f))
                    Image(painter = painterResource(id = R.mipmap.ic_reduce), contentDescription ="", modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp).clickable { model.reduceMultipleColumnPrinting() })
                    // Applies the same clamping rules as the feed-offset field, but to
                    // model.lineNumber. Each of the three stepper fields repeats this handler, so
                    // a change to the limits has to be made in all three.
                    BasicTextField(
                        value = model.lineNumber.value,
                        onValueChange = {
                            // 输入值限制在 1..999 之间，非数字按 1 处理
                            if(it.length > 0){
                                // For example, "3a" fails to parse and stores "1", while "12"
                                // parses and stores "12" unchanged.
                                val intResult = it.toIntOrNull()
                                if(intResult == null){
                                    model.lineNumber.value = 1.toString()
                                }else{
                                    if(intResult < 1){
                                        model.lineNumber.value = 1.toString()
                                    }else{
                                        // With the 999 cap, at most three digits ever remain in
                                        // the field after an edit, which fits the 56dp width set
                                        // on it.
                                        if(intResult > 999){
                                            model.lineNumber.value = 999.toString()
                                        }else{
                                            model.lineNumber.value = intResult.toString()
                                        }
                                    }
                                }
                            }
                        }, modifier = Modifier.padding(start = 0.dp, end = 5.dp, top = 0.dp, bottom = 0.dp).width(56.dp).clip(RoundedCornerShape(4.dp)).background(colorResource(id = R.color.colorBac)).padding(start = 0.dp, end = 0.dp, top = 5.dp, bottom = 5.dp),
                        textStyle = TextStyle(
                            color =  colorResource(id = R.color.darkBlack),
                            textAlign = TextAlign.Center
                        ),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), singleLine = true)
                    // Plus icon for the column count. It calls addMultipleColumnPrinting, while
                    // the field above writes lineNumber directly.
                    Image(painter = painterResource(id = R.mipmap.ic_add), contentDescription ="", modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 15.dp, bottom = 0.dp).clickable { model.addMultipleColumnPrinting() })
                }
                Divider(
                    modifier = Modifier.fillMaxWidth().padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp),
                    color = colorResource(id = R.color.colorBac),
                    thickness = 1.dp
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(id = R.mipmap.ic_column_spacing), contentDescription ="", modifier = Modifier.padding(start = 15.dp, top = 0.dp, end = 0.dp, bottom = 0.dp))
                    Text(
                        text = "列间距",
                        Modifier.padding(start = 15.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
                        colorResource(id = R.color.darkGray1),
                        fontSize = 17.sp,
                        style = TextStyle(
                            textAlign = TextAlign.Center,
                        )
                    )
                    Spacer(Modifier.fillMaxWidth().weight(1f))
                    // The minus icon calls model.reduCecolumnSpacing, named as it stands. This
                    // row's state is model.lineDistance, which is separate from lableDistance in
                    // the first card.
                    Image(painter = painterResource(id = R.mipmap.ic_reduce), contentDescription ="", modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp).clickable {  model.reduCecolumnSpacing() })
                    // Third clamped field. An empty edit is ignored here too, so typing cannot
                    // leave the field blank, and every edit stores a value from "1" to "999".
                    BasicTextField(
                        value = model.lineDistance.value,
                        onValueChange = {
                            // 输入值限制在 1..999 之间，非数字按 1 处理
                            if(it.length > 0){
                                // Overflowing input is treated as unparsable. For example,
                                // "2147483648" is one past Int.MAX_VALUE, so toIntOrNull yields
                                // null and the value becomes "1", not "999".
                                val intResult = it.toIntOrNull()
                                if(intResult == null){
                                    model.lineDistance.value = 1.toString()
                                }else{
                                    if(intResult < 1){
                                        model.lineDistance.value = 1.toString()
                                    }else{
                                        if(intResult > 999){
                                            model.lineDistance.value = 999.toString()
                                        }else{
                                            model.lineDistance.value = intResult.toString()
                                        }
                                    }
                                }
                            }
                        }, modifier = Modifier.padding(start = 0.dp, end = 5.dp, top = 0.dp, bottom = 0.dp).width(56.dp).clip(RoundedCornerShape(4.dp)).background(colorResource(id = R.color.colorBac)).padding(start = 0.dp, end = 0.dp, top = 5.dp, bottom = 5.dp),
                        textStyle = TextStyle(
                            color =  colorResource(id = R.color.darkBlack),
                            textAlign = TextAlign.Center
                        ),
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                    // Plus icon for column spacing, delegating to model.addColumnSpacing.
                    Image(painter = painterResource(id = R.mipmap.ic_add), contentDescription ="", modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 15.dp, bottom = 0.dp).clickable { model.addColumnSpacing() })
                }
                // A divider follows the last row of this card as well, unlike the first card,
                // whose final row has none below it.
                Divider(
                    modifier = Modifier.fillMaxWidth().padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp),
                    color = colorResource(id = R.color.colorBac),
                    thickness = 1.dp
                )
            }
            //保存按钮
            Text(
                text = "保存",
                Modifier
                    .padding(start = 15.dp, end = 15.dp, top = 0.dp, bottom = 25.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(id = R.color.red))
                    .padding(start = 0.dp, end = 0.dp, top = 10.dp, bottom = 10.dp)
                    .clickable { saveCall()},
                colorResource(id = R.color.white),
                fontSize = 18.sp,
                style = TextStyle(
                    textAlign = TextAlign.Center,
                )
            )
        }
        // The icon is chosen by comparing deviceName with the exact literal "未连接". Only that
        // string shows the unconnected icon; any other value, including an empty name, shows the
        // connected one.
        Image(painter = painterResource(id = if(mainViewModel.deviceName.value == "未连接"){
            R.mipmap.ic_unconnected
        }else{
            R.mipmap.ic_connected
        }), contentDescription ="", modifier = Modifier.align(alignment = Alignment.TopCenter).padding(start = 0.dp, end = 0.dp, top = 10.dp, bottom = 0.dp))
    }
}

/**
 * Design-time preview that passes no-op lambdas for saveCall and showDialog, so taps on the value
 * texts or the save button do nothing in the preview.
 */
@Preview
@Composable
fun previewMoresettingView(){
    // Both view models come from viewModel(): mainViewModel is fetched explicitly, and model
    // through its default parameter. The preview therefore needs both classes to be creatable by
    // the default factory.
    MoresettingView({}, {} ,mainViewModel = viewModel())
}
