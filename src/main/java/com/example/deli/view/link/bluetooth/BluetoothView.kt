/*
 * Renders a Compose screen that lists the Bluetooth devices held in MainViewModel and lets the
 * user connect to one or search again. BluetoothView calls refreshDeviceList once when it enters
 * composition and again each time the search image is tapped. Each row is drawn by itemLazyRow,
 * and a row tap calls mViewModel.connect with the row index, the NavController, the context and
 * the tapped bean. A row shows the device name, a connected label and a signal icon picked from
 * rssi.
 */
package com.example.deli.view.link.bluetooth

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.example.deli.R
import com.example.deli.view.MainViewModel
import com.example.deli.view.link.bluetooth.bean.BluetoothBean

@Composable
fun BluetoothView(mViewModel: MainViewModel, refreshDeviceList: () -> Unit, controller: NavController?
) {
    val context = LocalContext.current
    // Keyed on Unit, this runs only on first composition and not on recomposition, so the list is
    // refreshed once per visit to the screen.
    LaunchedEffect(Unit) {
        refreshDeviceList()
    }
    DisposableEffect(Unit) {
        onDispose {
        }
    }
    //region 页面
    Column(
        modifier = Modifier.fillMaxSize().background(colorResource(id = R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives the list all leftover height, which keeps the search image below it at
        // the bottom of the column.
        LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)){
            items(mViewModel.bluetoothList.size){ index ->
                itemLazyRow(mViewModel.bluetoothList[index]){
                    // it is the same bean as bluetoothList[index], so connect receives both the
                    // position and the item.
                    mViewModel.connect(index,controller,context,it)
                }
            }
        }
        // Tapping this image calls the same refresh used on entry.
        Image(
            painter = painterResource(id = R.mipmap.ic_searchbluetooth),
            contentDescription = "",
            modifier = Modifier.clickable { refreshDeviceList() })
    }
    //endregion
}

@Composable
fun itemLazyRow(bluetoothDeviceBean: BluetoothBean,itemCLick:(BluetoothBean)->Unit){
    val modifier2 = Modifier
        .fillMaxWidth()
        .padding(start = 15.dp, end = 15.dp, top = 10.dp)
        .height(45.dp)
        .border(BorderStroke(1.2.dp,colorResource(id = R.color.lightGray)), RoundedCornerShape(4.dp))
        .clickable {
            itemCLick.invoke(bluetoothDeviceBean)
        }
    Row (modifier = modifier2,
        verticalAlignment = Alignment.CenterVertically ,
        horizontalArrangement = Arrangement.Start
    )
    {
        Image(painter = painterResource(id = R.mipmap.ic_bluetooth),"", modifier = Modifier.padding(start = 15.dp))
        // device.name can be null, in which case the fallback text is shown.
        Text(
            text = bluetoothDeviceBean.device.name ?: "未知设备",
            modifier = Modifier.padding(start = 15.dp)
        )
        // The weighted spacer takes the free width and pushes the connected label and signal icon
        // to the right end of the row.
        Spacer(modifier = Modifier.weight(1f))
        // Only state 1 shows the connected label, and every other state shows nothing here.
        if (bluetoothDeviceBean.state == 1){
            Text(text = "已连接", modifier = Modifier.padding(start = 15.dp))
        }
        // An rssi of 0 hides the signal icon entirely.
        if (bluetoothDeviceBean.rssi != 0){
            // The icon is chosen by range on rssi. For example, -60 gives ic_signal4 and -95 gives
            // ic_signal2, while values outside every listed range, such as -125, fall to
            // ic_signal1.
            Image(
                painter = painterResource(
                    id = when (bluetoothDeviceBean.rssi) {
                        in -50 .. -1 -> {
                            R.mipmap.ic_signal5
                        }

                        in -70 .. -51 -> {
                            R.mipmap.ic_signal4
                        }

                        in -90 .. -71 -> {
                            R.mipmap.ic_signal3
                        }

                        in -120 .. -91 -> {
                            R.mipmap.ic_signal2
                        }

                        else -> {
                            R.mipmap.ic_signal1
                        }
                    }
                ),
                contentDescription = "",
                modifier = Modifier.padding(end = 15.dp)
            )
        }
    }
}

@Preview(
    showBackground = true,
)
@Composable
fun previewBluetoothView() {
    // The preview builds its own view model and a NavController from the preview context, and it
    // passes an empty refresh lambda, so the list starts with whatever bluetoothList holds.
    val model1 = viewModel<MainViewModel>()
    val context = LocalContext.current
    BluetoothView(model1, { }, NavController(context))
}
