/*
 * Shows saved printer network endpoints as a Compose list inside a fragment, and lets the user
 * connect to or delete each one. onCreateView loads the entries from SharedPreferencesUtil once.
 * On every composition it asks NetManager whether each IP is connected and stores 1 or 0 in a
 * parallel list that rows read by position. WifiItemView draws one row and runs the connect
 * callback on an IO coroutine behind a progress dialog. AddWifiDialog collects name, IP and port
 * and hands them back to the fragment, which appends them to the list.
 */
package com.example.deli.view.link.wifi

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.example.deli.R
import com.example.deli.utils.SharedPreferencesUtil
import com.example.deli.utils.WifiItem
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainViewModel
import com.velnetec.manager.NetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WifiFragment : BaseFragment() {
    val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Loaded once and kept by remember; the add and delete actions save to the
                // preferences and load the list again into this state.
                val list = remember { mutableStateOf(SharedPreferencesUtil.getWifiItems(requireContext())) }
                // Runs parallel to list: entry i is 1 when list[i]'s IP reports connected, else 0.
                // The pairing by index holds only because it is rebuilt in list order below.
                val wsList = remember { mutableStateListOf<Int>() }
                val isShow = remember {
                    mutableStateOf(false)
                }

                // Rebuilt from scratch on each composition so its length and order match the
                // current list; e.g. three items where only the second is connected give [0, 1,
                // 0]. NetManager.isConnect is called here on the composition thread.
                wsList.clear()
                list.value.forEach {
                    val isConnect = NetManager.isConnect(it.ip)
                    wsList.add(if (isConnect) 1 else 0)
                }

                Scaffold(floatingActionButton = {
                    FloatingActionButton(onClick = ShowDialogAction(isShow)) { Text(text = "+") }
                }) {
                    // The add dialog is composed only while isShow is true; both of its callbacks
                    // reset the flag, so cancelling or confirming closes it.
                    if (isShow.value) {
                        AddWifiDialog(onDismiss = HideDialogAction(isShow),
                            onAdd = AddWifiItemAction(this@WifiFragment, list, isShow))
                    }

                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Status is looked up by the item's position. If indexOf returns -1, or
                        // the position is past wsList's end, getOrElse yields 0 and the row shows
                        // the not-connected label.
                        items(list.value) { item ->
                            WifiItemView(item, wsList.getOrElse(index = list.value.indexOf(item)) { 0 }, onMore = {
                                DeleteWifiItemAction(this@WifiFragment, it, list)()
                                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show()
                            }, onConnect = {
                                if (NetManager.connect(item.ip, item.port)) {
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        viewModel.deviceName.value = item.name
                                        viewModel.connectType = 2
                                        wsList.clear()
                                        list.value.forEach {
                                            wsList.add(if (NetManager.isConnect(it.ip)) 1 else 0)
                                        }
                                        viewModel.connectSuccess.emit(true)
                                    }
                                } else {
                                    // onConnect is invoked from an IO coroutine in WifiItemView,
                                    // so the failure toast is posted back to the main thread.
                                    requireActivity().runOnUiThread {
                                        Toast.makeText(context, "打开 ${item.name} 连接失败", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one entry: an icon, the name and address text, a connect label and a delete icon,
     * followed by a divider. A wifiStatus of 1 shows the connected label; any other value shows
     * the connect label.
     */
    @Composable
    fun WifiItemView(
        wifi: WifiItem,
        wifiStatus: Int,
        onMore: (WifiItem) -> Unit,
        onConnect: () -> Unit,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 图标部分
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(Color.LightGray, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.ic_wifi_print),
                    contentDescription = "Example Icon",
                    modifier = Modifier
                        .size(30.dp)
                        .clip(CircleShape)
                )
            }

            // 文字信息部分
            Column(
                modifier = Modifier.padding(start = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = wifi.name)
                // The port is printed exactly as stored, joined to the IP by a colon.
                Text(text = "通用 ${wifi.ip}:${wifi.port}")
                Text(text = "TSPL")
            }

            // Takes all spare width so the connect and more buttons sit at the row's right edge.
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )

            // 连接按钮
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .background(Color(0xFF00CC9B), RoundedCornerShape(16.dp))
                    .padding(8.dp, 4.dp)
            ) {
                Text(
                    text = if (wifiStatus == 1) "已连接" else "连接",
                    color = Color.White,
                    modifier = Modifier.clickable {
                        // The indeterminate dialog is shown on the main thread before the work
                        // starts. It is dismissed once onConnect returns, whether the connection
                        // succeeded or not.
                        val dialog = ProgressDialog.show(context, "请稍等...", "连接中...", true)
                        // The connect call runs on Dispatchers.IO so the network attempt does not
                        // block the UI thread; the coroutine is launched in the fragment's
                        // lifecycleScope.
                        lifecycleScope.launch(Dispatchers.IO) {
                            onConnect()
                            // Dismissing the dialog has to happen on the main thread, so the code
                            // hops back from the IO dispatcher.
                            requireActivity().runOnUiThread {
                                dialog.dismiss()
                            }
                        }
                    },
                )
            }
            // 更多按钮
            Image(
                painter = painterResource(id = R.mipmap.ic_more),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(13.dp)
                    .clickable {
                        // Hands this row's item to the fragment, which removes it from the list
                        // and shows a toast.
                        onMore(wifi)
                    },
            )
        }

        // Emitted after the Row, so each list item ends with a thin separator.
        TabRowDefaults.Divider(thickness = 0.5.dp, color = Color(0xFFEFEFEF))
    }

    /**
     * Collects name, IP and port as raw strings. The port stays a String and is passed to onAdd
     * without being parsed.
     */
    @Composable
    fun AddWifiDialog(onDismiss: () -> Unit, onAdd: (name: String, ip: String, port: String) -> Unit) {
        // Each field's text is held in remember, so typed input survives recomposition for as long
        // as the dialog stays in composition.
        val nameText = remember { mutableStateOf("") }
        val ipText = remember { mutableStateOf("") }
        val portText = remember { mutableStateOf("") }
        // A back press or a tap outside the dialog calls onDismiss, the same as the cancel label.
        AlertDialog(
            title = @Composable {
                Text("新增 WiFi")
            },
            text = @Composable {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    TextField(value = nameText.value, onValueChange = {
                        nameText.value = it
                    }, placeholder = @Composable {
                        Text(text = "名字")
                    }, colors = TextFieldDefaults.textFieldColors(
                        textColor = Color.Black,
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    ))
                    TextField(value = ipText.value, onValueChange = {
                        ipText.value = it
                    }, placeholder = @Composable {
                        Text(text = "IP地址")
                    }, colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        textColor = Color.Black,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    ))
                    TextField(value = portText.value, onValueChange = {
                        portText.value = it
                    }, placeholder = @Composable {
                        Text(text = "端口号")
                    }, colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        textColor = Color.Black,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    ))
                }
            },
            dismissButton = @Composable {
                Text(
                    text = "取消",
                    color = Color(0xFFE1E2E3),
                    modifier = Modifier
                        .clickable {
                            onDismiss()
                        }
                        .padding(start = 20.dp, top = 10.dp, bottom = 10.dp),
                )
            },
            confirmButton = @Composable {
                Text(
                    text = "确定",
                    color = Color(0xFF2196F3),
                    modifier = Modifier
                        .clickable {
                            // Confirm does nothing while any field is empty. For example, a name
                            // and IP with a blank port keep the dialog open with its text intact.
                            if (nameText.value.isEmpty() || ipText.value.isEmpty() || portText.value.isEmpty()) {
                                return@clickable
                            }
                            onAdd(nameText.value, ipText.value, portText.value)
                            // The fields are reset only after onAdd has received the values; the
                            // fragment's onAdd also hides the dialog.
                            nameText.value = ""
                            ipText.value = ""
                            portText.value = ""
                        }
                        .padding(end = 20.dp, top = 10.dp, bottom = 10.dp),
                )
            },
            onDismissRequest = onDismiss
        )
    }
}
