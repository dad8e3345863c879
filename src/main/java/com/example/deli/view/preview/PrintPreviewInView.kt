/*
 * Builds the print preview screen for a label design, stacking a toolbar, a scaled drawing of the
 * label, and rows for connection status, print direction and copy count above a print button. Page
 * size, title and connected device name are read from MainViewModel, while direction choices and
 * the copy count live in PrintPreviewViewModel. Every click is passed on to a caller-supplied
 * lambda or a view model method, so the composable holds no state of its own. The print button
 * calls printCall with fileName, and the caller decides what printing means.
 */
package com.example.deli.view.preview

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.composedemo.lableDesign
import com.example.deli.R
import com.example.deli.utils.bluetooth.BluetoothUtil
import com.example.deli.view.MainViewModel
import com.example.deli.view.printdesign.bean.ViewBean

/**
 * Navigation and printing are left to the caller through onBack, toMoresetting, jumpLink and
 * printCall. The content comes from viewList, which is drawn as the label, and from the two view
 * models, whose observable values are read again on each recomposition.
 */
@Composable
fun PrintPreviewInView(
    onBack: () -> Unit,
    toMoresetting: () -> Unit,
    fileName: String,
    mViewModel: PrintPreviewViewModel,
    mainViewModel: MainViewModel,
    printCall: (name: String) -> Unit,
    jumpLink: () -> Unit,
    util: BluetoothUtil = BluetoothUtil(),
    viewList: List<ViewBean>
) {
    // Width and height fall back to 1f when pageBean or its field is null, so lableDesign always
    // gets a non-null size. With no page set, the preview draws a 1 by 1 page.
    val widthSp = mainViewModel?.pageBean?.width ?: 1f
    val heightSp = mainViewModel?.pageBean?.height ?: 1f
    mainViewModel.pageBean?.scale
    // Writes the current page scale to the log at error level each time this function recomposes.
    Log.e("TAG", "onGloballyPositioned2=${mainViewModel.pageBean?.scale}")
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //toolbar
        Row(
            modifier = Modifier
                .height(60.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image fills the 60dp row height, and aspectRatio(1f) makes it 60dp wide. The
            // padding then leaves a 25dp by 16dp area for the icon.
            Image(
                painter = painterResource(id = R.mipmap.ic_back),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
                    .padding(start = 15.dp, top = 22.dp, end = 20.dp, bottom = 22.dp)
                    .clickable {
                        onBack()
                    }
            )
            Spacer(Modifier.size(10.dp))
            // weight(1f) gives this column all the width left between the back icon and the
            // settings text, so both title lines stay centred in the space between them.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // toString() turns a null title value into the literal text "null" instead of
                // failing.
                Text(
                    text = mainViewModel.lableTitle.value.toString(),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.black),
                    fontSize = 18.sp, style = TextStyle(textAlign = TextAlign.Center)
                )
                // Joins page width, height and column count into one subtitle. If pageBean is
                // null, each placeholder becomes the text "null".
                val text2 =
                    "${mainViewModel?.pageBean?.width}mm x ${mainViewModel?.pageBean?.height}mm ${mainViewModel?.pageBean?.lineNumber}列"
                Text(
                    text =  text2,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.darkGray),
                    fontSize = 12.sp, style = TextStyle(textAlign = TextAlign.Center)
                )
            }
            // Opens the further settings through the caller's toMoresetting. Only the text itself
            // is clickable.
            Text(
                text = "更多设置",
                modifier = Modifier.clickable {
                    toMoresetting()
                },
                fontSize = 15.sp
            )
            Spacer(Modifier.size(10.dp))
        }
        //Center - drawing process
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(colorResource(id = R.color.colorBac)),
            contentAlignment = Alignment.Center
        ) {
            // Draws the label elements in viewList at the page size read above, using a fixed
            // scale of 12f. The grey Box centres the drawing and takes all vertical space the
            // fixed rows leave free.
            lableDesign(viewList = viewList, height = heightSp, width = widthSp, scale = 12f)
        }
        //link status
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "连接状态",
                modifier = Modifier.padding(start = 30.dp),
                color = colorResource(id = R.color.darkGray1),
                fontSize = 18.sp, style = TextStyle(textAlign = TextAlign.Center)
            )
            // The weighted spacer pushes the device name and arrow against the right edge of the
            // row.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
            // Shows the connected device name from MainViewModel. Only this text calls jumpLink;
            // the arrow image next to it takes no clicks.
            Text(
                text = mainViewModel.deviceName.value,
                modifier = Modifier
                    .padding(end = 20.dp)
                    .clickable {
                        jumpLink()
                    },
                color = colorResource(id = R.color.darkGray),
                fontSize = 16.sp, style = TextStyle(textAlign = TextAlign.Center)
            )
            Image(
                painter = painterResource(id = R.mipmap.ic_r_arrow),
                contentDescription = "",
                modifier = Modifier.padding(end = 30.dp)
            )
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 30.dp, end = 30.dp),
            color = colorResource(id = R.color.colorBac),
            thickness = 1.dp
        )

        //print direction
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "打印方向",
                modifier = Modifier.padding(start = 30.dp),
                color = colorResource(id = R.color.darkGray1),
                fontSize = 18.sp, style = TextStyle(textAlign = TextAlign.Center)
            )
            // Four fixed columns split the row width left after the label and padding into equal
            // cells, inside a 40dp tall rounded grey strip.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier
                    .padding(start = 20.dp, end = 30.dp)
                    .fillMaxWidth()
                    .height(40.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(id = R.color.colorBac)),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Creates one cell for each entry in angleList. Each cell is drawn by
                // AngleItem, which receives the view model and the cell's index.
                items(mViewModel.angleList.size) {
                    AngleItem(mViewModel, it)
                }
            }
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 30.dp, end = 30.dp),
            color = colorResource(id = R.color.colorBac),
            thickness = 1.dp
        )


        //number of prints
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "打印份数",
                modifier = Modifier.padding(start = 30.dp),
                color = colorResource(id = R.color.darkGray1),
                fontSize = 18.sp, style = TextStyle(textAlign = TextAlign.Center)
            )
            Spacer(
                modifier = Modifier.weight(1f)
            )
            // Lowering the copy count is left entirely to reducePrintNum. Any lower bound is
            // enforced there, not in this view.
            Image(
                painter = painterResource(id = R.mipmap.ic_reduce),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 5.dp)
                    .clickable(
                        onClick = {
                            mViewModel.reducePrintNum()
                        }
                    )
            )
            // The field shows printNum and writes each edit straight back as raw text, without
            // parsing. KeyboardType.Number only asks for a numeric keyboard, so pasted or other
            // input reaches printNum unchanged.
            BasicTextField(
                value = mViewModel.printNum.value,
                onValueChange = { it -> mViewModel.printNum.value = it },
                modifier = Modifier
                    .padding(end = 5.dp)
                    .width(56.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(id = R.color.colorBac))
                    .padding(
                        top = 5.dp,
                        bottom = 5.dp
                    )
                ,
                textStyle = TextStyle(
                    color = colorResource(id = R.color.darkBlack),
                    textAlign = TextAlign.Center),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )

            // Raising the copy count is handled by addPrintNum. The padding on its end keeps the
            // control the same 30dp from the right edge as the other rows.
            Image(
                painter = painterResource(id = R.mipmap.ic_add),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 30.dp)
                    .clickable(
                        onClick = {
                            mViewModel.addPrintNum()
                        }
                    )
            )

        }

        // This divider separates the copy count row from the print button below it, matching the
        // dividers between the other rows.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 30.dp, end = 30.dp),
            color = colorResource(id = R.color.colorBac),
            thickness = 1.dp
        )

        //print button
        Text(
            text = "打印",
            modifier = Modifier
                .padding(start = 15.dp, top = 22.dp, end = 15.dp, bottom = 25.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .background(colorResource(id = R.color.red))
                .padding(top = 10.dp, bottom = 10.dp)
                .clickable(
                    onClick = { printCall.invoke(fileName) }
                ),
            color = colorResource(id = R.color.white),
            fontSize = 18.sp, style = TextStyle(textAlign = TextAlign.Center)
        )


    }

}

/**
 * Renders the screen in the IDE preview with empty callbacks, an empty file name and an empty
 * viewList. viewModel() builds both view models with the default factory, so this preview only
 * works if they can be created without arguments.
 */
@Preview(showBackground = true)
@Composable
fun previewPrintPreViewIn() {
    // The positional lambdas after the named view models fill printCall and jumpLink in
    // declaration order. util keeps its default BluetoothUtil().
    PrintPreviewInView(
        {},
        {},
        "",
        mViewModel = viewModel(),
        mainViewModel = viewModel(),
        {},
        {},
        viewList = mutableListOf()
    )
}
