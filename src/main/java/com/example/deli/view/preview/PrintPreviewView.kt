/*
 * Builds the print preview screen: a header with a back icon, the label title and page size, the
 * rendered label image loaded from disk, and rows for connection status, print direction and copy
 * count, ending in a print button that hands fileName to printCall. The composable keeps no state
 * of its own. It reads values from MainViewModel and PrintPreviewViewModel and sends every user
 * action back through the lambdas or view model methods. Navigation, device linking and the actual
 * printing are left to the caller through onBack, toMoresetting, jumpLink and printCall.
 */
package com.example.deli.view.preview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import coil.compose.rememberAsyncImagePainter
import com.example.deli.R
import com.example.deli.utils.G_PrintImageFilePath
import com.example.deli.utils.bluetooth.BluetoothUtil
import com.example.deli.view.MainViewModel

/**
 * Uses fileName both for the preview image path and as the argument passed to printCall, so the
 * two always refer to the same file.
 */
@Composable
fun PrintPreviewView(
    onBack: () -> Unit,
    toMoresetting: () -> Unit,
    fileName: String,
    mViewModel: PrintPreviewViewModel,
    mainViewModel: MainViewModel,
    printCall: (String) -> Unit,
    jumpLink: () -> Unit,
    util: BluetoothUtil = BluetoothUtil()
) {

    // The fixed-height rows (60dp header, three 56dp setting rows) and the button keep their size.
    // The image Box uses weight(1f), so it takes whatever height is left over, and the preview
    // shrinks on short screens.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.white))
    ) {
        //头部
        Row(modifier = Modifier
            .height(60.dp)
            .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            //返回图标
            Image(painter = painterResource(id = R.mipmap.ic_back), contentDescription = "",
                Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
                    .padding(start = 15.dp, top = 22.dp, end = 20.dp, bottom = 22.dp)
                    .clickable {
                        // The image is 60dp square (fillMaxHeight of the 60dp row with aspectRatio
                        // 1). Because clickable comes after the padding, the tap area is the inner
                        // region: 60 − 15 − 20 = 25dp wide by 60 − 22 − 22 = 16dp tall.
                        onBack()
                    }
            )
            Spacer(modifier = Modifier
                .size(10.dp)
            )
            // weight(1f) lets this column fill the space between the back icon and the
            // more-settings text, so the centred title stays between them.
            Column(modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
                verticalArrangement = Arrangement.Center) {
                Text(text = mainViewModel.lableTitle.value.toString(),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = colorResource(id = R.color.black),
                    fontSize = 18.sp,
                    style = TextStyle(
                        textAlign = TextAlign.Center
                    ))
                // pageBean is nullable, and string templates render a null property as the text
                // null. A 40 by 30 page with 2 columns shows "40mm x 30mm 2列".
                Text(text = "${mainViewModel.pageBean?.width}mm x ${mainViewModel.pageBean?.height}mm ${mainViewModel.pageBean?.lineNumber}列",
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = colorResource(id = R.color.darkGray),
                    fontSize = 12.sp,
                    style = TextStyle(
                        textAlign = TextAlign.Center
                    ))
            }
            //更多设置
            Text(text = "更多设置", modifier = Modifier
                .clickable { toMoresetting() },
                fontSize = 15.sp
            )
            Spacer(modifier = Modifier
                .size(10.dp)
            )
        }
        //中间图片显示
        Box(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .background(color = colorResource(id = R.color.colorBac)),
            contentAlignment = Alignment.Center) {
            // Coil loads the image asynchronously from a file URI made by joining the
            // G_PrintImageFilePath prefix and fileName, so the image appears once decoding finishes.
            Image(painter = rememberAsyncImagePainter("file://" + G_PrintImageFilePath + fileName), contentDescription = "",
                modifier = Modifier.fillMaxWidth()
            )
        }
        //连接状态
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
            verticalAlignment = Alignment.CenterVertically) {
            Text(text = "连接状态",
                modifier = Modifier
                    .padding(start = 30.dp),
                color = colorResource(id = R.color.darkGray1),
                fontSize = 18.sp,
                style = TextStyle(
                    textAlign = TextAlign.Center
                ))
            // The weighted spacer pushes the device name and arrow to the right edge of the row.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
            )
            // Tapping the device name calls jumpLink. The arrow icon next to it has no click
            // handler, so only the text responds.
            Text(text = mainViewModel.deviceName.value,
                modifier = Modifier
                    .padding(end = 20.dp)
                    .clickable {
                        jumpLink()
                    },
                color = colorResource(id = R.color.darkGray),
                fontSize = 16.sp,
                style = TextStyle(
                    textAlign = TextAlign.Center
                ))
            Image(painter = painterResource(id = R.mipmap.ic_r_arrow), contentDescription = "",
                Modifier.padding(end = 30.dp)
            )
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 30.dp, end = 30.dp),
            color = colorResource(id = R.color.colorBac),
            thickness = 1.dp
        )
        //打印方向
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
            verticalAlignment = Alignment.CenterVertically) {
            Text(text = "打印方向",
                modifier = Modifier
                    .padding(start = 30.dp),
                color = colorResource(id = R.color.darkGray1),
                fontSize = 18.sp,
                style = TextStyle(
                    textAlign = TextAlign.Center
                ))
            // Fixed(4) gives four equal columns. Inside the 40dp-high clipped box, four angle
            // entries fill exactly one row, and any entries beyond four would wrap below the
            // visible height.
            LazyVerticalGrid(columns = GridCells.Fixed(4),
                modifier = Modifier
                    .padding(start = 20.dp, end = 30.dp)
                    .fillMaxWidth()
                    .height(40.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(color = colorResource(id = R.color.colorBac)),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Creates one grid cell for each entry in angleList, and each cell receives the
                // whole view model and its index.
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
        //打印份数
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
            verticalAlignment = Alignment.CenterVertically) {
            Text(text = "打印份数",
                modifier = Modifier
                    .padding(start = 30.dp),
                color = colorResource(id = R.color.darkGray1),
                fontSize = 18.sp,
                style = TextStyle(
                    textAlign = TextAlign.Center
                ))
            Spacer(modifier = Modifier
                .weight(1f)
            )
            // The minus and plus icons delegate to the view model, which decides how printNum
            // changes and what limits apply.
            Image(painter = painterResource(id = R.mipmap.ic_reduce), contentDescription = "",
                Modifier
                    .padding(end = 5.dp)
                    .clickable {
                        mViewModel.reducePrintNum()
                    }
            )
            // The field shows printNum.value and writes every edit straight back into it.
            // KeyboardType.Number only picks the soft keyboard layout, so the text is stored
            // exactly as typed. The inner vertical padding comes after the background, which gives
            // the grey box 5dp of space above and below the text.
            BasicTextField(
                value = mViewModel.printNum.value, onValueChange = {
                    mViewModel.printNum.value = it
                },
                modifier = Modifier
                    .padding(end = 5.dp)
                    .width(56.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(id = R.color.colorBac))
                    .padding(top = 5.dp, bottom = 5.dp),
                textStyle = TextStyle(
                    colorResource(id = R.color.darkBlack),
                    textAlign = TextAlign.Center
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number
                ),
                singleLine = true
            )
            // The 30dp end padding lines this icon up with the end padding of the dividers and the
            // other rows.
            Image(painter = painterResource(id = R.mipmap.ic_add), contentDescription = "",
                Modifier
                    .padding(end = 30.dp)
                    .clickable {
                        mViewModel.addPrintNum()
                    }
            )
        }
        // The print button below applies clickable after its inner 10dp vertical padding. The red
        // background covers the padded area, but taps are handled in the region inside it.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 30.dp, end = 30.dp),
            color = colorResource(id = R.color.colorBac),
            thickness = 1.dp
        )
        //打印按钮
        Text(text = "打印", modifier = Modifier
            .padding(start = 15.dp, top = 22.dp, end = 15.dp, bottom = 25.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(color = colorResource(id = R.color.red))
            .padding(top = 10.dp, bottom = 10.dp)
            .clickable {
                //...打印
                printCall(fileName)
            },
            color = colorResource(id = R.color.white),
            fontSize = 18.sp,
            style = TextStyle(
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * One cell of the direction grid: the angle's name, on red while it is the chosen one; a tap
 * chooses it.
 */
@Composable
fun AngleItem(vm: PrintPreviewViewModel, index: Int) {
    val angle = vm.angleList[index]
    Text(text = angle.name,
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(colorResource(id = if (angle.state == 1) R.color.red else R.color.colorBac))
            .clickable { vm.selectAngle(index) }
            .padding(top = 10.dp),
        color = colorResource(id = if (angle.state == 1) R.color.white else R.color.darkGray),
        fontSize = 14.sp,
        style = TextStyle(
            textAlign = TextAlign.Center
        ))
}

/**
 * 打印预览视图
 */
@Preview
@Composable
fun previewPrintPreView() {
    // viewModel() gets or creates the instance scoped to the current ViewModelStoreOwner, so the
    // preview uses the view models' default constructors.
    val mViewModel: PrintPreviewViewModel = viewModel()
    val mainViewModel: MainViewModel = viewModel()
    // The default util parameter is left out here, so the BluetoothUtil() default applies. All
    // callbacks are no-ops, so tapping does nothing in the preview.
    PrintPreviewView(onBack = {},
        toMoresetting = {},
        fileName = "",
        mViewModel = mViewModel,
        mainViewModel = mainViewModel,
        printCall = {},
        jumpLink = {}
        )
}
