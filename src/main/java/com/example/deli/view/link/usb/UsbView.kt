/*
 * Renders a white full-screen list of USB devices, each given as a label paired with its
 * UsbDevice, and reports which device the user taps. UsbView builds one row per list entry through
 * itemLazyRow and forwards the tapped row's device to the onConnect callback.
 */
package com.example.deli.view.link.usb

import android.hardware.usb.UsbDevice
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.example.deli.R

//显示已经连接的USB设备
@Composable
fun UsbView(
    usbList: List<Pair<String, UsbDevice>>,
    onConnect: (UsbDevice) -> Unit
){
    val context = LocalContext.current
    //离开即释放（当该 @Composable 移出 composition 或其依赖项变化时执行）
    DisposableEffect(key1 = Unit) {
        onDispose() {

        }
    }
    // The lazy list gets weight(1f) so it fills whatever height the Column has left.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.white)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //map已经连接过的设备
        LazyColumn (modifier = Modifier
            .fillMaxWidth()
            .weight(1f)){
            // Rows are created by index, so each row's position matches its entry in usbList.
            items(usbList.size){
                // Inside the trailing lambda, it is the tapped UsbDevice from the row, not the
                // list index.
                itemLazyRow(usbList[it]){onConnect(it)}
            }
        }
    }
}

/**
 * Draws one bordered 45dp row and calls itemCLick with the pair's UsbDevice when the row is
 * tapped.
 */
@Composable
fun itemLazyRow(usbPair: Pair<String,UsbDevice> ,itemCLick:(UsbDevice) -> Unit){
    Row (

        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp, top = 10.dp)
            .height(45.dp)
            .border(
                border = BorderStroke(1.2.dp, colorResource(R.color.lightGray)),
                shape = RoundedCornerShape(4.dp)
            )
            .clickable {
                // Only the device, the second element of the pair, is passed on; the label stays
                // in the view.
                itemCLick(usbPair.second)
            },
        verticalAlignment = Alignment.CenterVertically
    ){
        Image(painter = painterResource(id = R.mipmap.ic_fileusb),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 15.dp, top = 10.dp, bottom = 10.dp))
        // The row's visible label is the pair's first string.
        Text(text = "${usbPair.first?: "未知设备"}",
            modifier = Modifier.padding(start = 10.dp))
        // The flexible spacer takes up the leftover width, keeping the icon and label at the start
        // of the row.
        Spacer(modifier = Modifier.weight(1f))
    }
}


@Preview
@Composable
fun previewBluetoothView(){

}
