/*
 * Holds the Bluetooth printer connection state for the main screen and drives permission requests,
 * device discovery and connection. applyPermission asks for runtime permissions, stores the
 * adapter on success, then routes through permissionCall either to a caller-set callback or to
 * refreshDeviceList. refreshDeviceList checks the GPS, permission and Bluetooth switches in turn
 * before listing bonded devices and starting discovery. The broadcast receiver, registered by
 * startReceiver and removed by finishReceiver, appends newly found devices to bluetoothList and
 * shows a dialog while discovery runs. connect opens a classic connection, then waits on a
 * one-shot BluetoothManager callback to update deviceName, the resolution and connectSuccess.
 */
package com.example.deli.view

import android.Manifest
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.BluetoothLeScanner
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.deli.utils.ToastUtil
import com.example.deli.utils.bluetooth.BluetoothUtil
import com.example.deli.view.link.bluetooth.bean.BluetoothBean
import com.example.deli.view.printdesign.bean.PageComponentProperBean
import com.example.deli.view.printdesign.bean.ViewBean
import com.permissionx.guolindev.PermissionX
import com.velnetec.manager.BluetoothManager
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel : BaseViewModel() {
    private var scanner: BluetoothLeScanner? = null              //LE蓝牙扫描对象

    lateinit var bluetoothAdapter: BluetoothAdapter              //蓝牙连接适配器
    /**
     * Set by applyPermission's caller and read by permissionCall after the request finishes: 0
     * runs permissionCallBack, 1 reruns refreshDeviceList, and any other value does nothing.
     */
    var permissionCode = -1                                      //申请权限标志

    var printMsg = mutableStateOf("发送中。。。")                   //打印信息
    /**
     * Read once when the view model is created; refreshDeviceList asserts it is non-null before
     * checking the GPS provider.
     */
    val locationManager =
        BaseApplication.get().getSystemService(Context.LOCATION_SERVICE) as LocationManager?//位置管理器  通过该对象来检测GPS是否打开了(蓝牙搜索必备)
    private val permission = mutableStateOf(false)               //位置权限

    //缓存蓝牙搜索到或配对过的设备
    val bluetoothList = mutableStateListOf<BluetoothBean>()                    //蓝牙列表
    /**
     * Stays at this placeholder text until a connection succeeds; the success callback compares
     * against the same text when choosing a resolution.
     */
    var deviceName = mutableStateOf("未连接")
    /**
     * A replay of 1 keeps the last emitted value, so a collector that subscribes after a
     * successful connection still receives true.
     */
    val connectSuccess = MutableSharedFlow<Boolean>(1)
    var dismiss = MutableLiveData(false)                    //加载对话框消失
    private val uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")//蓝牙uuid
    var pageBean: PageComponentProperBean? = null                            //页面组件属性
    var viewList: List<ViewBean>? = null                                     //组件列表
    val lableTitle = mutableStateOf("")
    var connectType = 0
    /**
     * Copies the print settings held on MainActivity into pageBean field by field; it does nothing
     * while pageBean is null, so pageBean must be set before the settings are applied.
     */
    fun updataPageBean(activity: MainActivity) {
        pageBean?.run {
            height = activity.lableHeight//标签高度
            width = activity.lableWidth//标签宽度
            dpm = activity.resolution.toFloat()//分辨率类型
            speed = activity.printSpeed//打印速度
            density = activity.printconcentration//打印浓度
            iCutterMode = activity.tearPaperMethod//撕纸方式
            offset = activity.lableDistance.toFloat()//标签间距
            iSensor = activity.pagerType.toFloat()//传感器类型
            printHeartType = activity.printMethod//打印方式
            machineType = activity.machineType//机器类型
            lineNumber = activity.lineNumber//行数
            lineDistance = activity.lineDistance//行距
            printDirection = activity.printDirection//打印方向
            printNumber = activity.printNumber//打印份数
            scale = activity.scale//缩放
        }
    }

    /*
    * 申请权限
    * */
    fun applyPermission(activity: FragmentActivity, code: Int) {
        permissionCode = code
        val permissionkList = mutableListOf<String>()
        // API 31 and later use the runtime Bluetooth scan, advertise and connect permissions,
        // while older versions request coarse and fine location for scanning instead.
        if (Build.VERSION.SDK_INT >= 31) {
            permissionkList.run {
                add(Manifest.permission.BLUETOOTH_SCAN)
                add(Manifest.permission.BLUETOOTH_ADVERTISE)
                add(Manifest.permission.BLUETOOTH_CONNECT)
                // From API 33 on the storage permissions are never granted, and one missing
                // grant would keep the Bluetooth adapter unset.
                if (Build.VERSION.SDK_INT < 33) {
                    add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        } else {
            permissionkList.run {
                add(Manifest.permission.ACCESS_COARSE_LOCATION)
                add(Manifest.permission.ACCESS_FINE_LOCATION)
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
        // PermissionX runs the request and calls back once with the combined result;
        // permissionCall runs on a grant, and for code 0 on a refusal too, so that follow-up step
        // happens even when some permissions are denied.
        PermissionX.init(activity)
            .permissions(permissionkList)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // bluetoothAdapter is assigned only here; if the device has no default
                    // adapter, it stays uninitialised and the later isInitialized checks skip all
                    // Bluetooth work.
                    BluetoothAdapter.getDefaultAdapter()?.let {
                        bluetoothAdapter = it
                    }
                    // Recorded so that refreshDeviceList stops re-requesting permissions on later
                    // calls.
                    permission.value = true
                    permissionCall(activity)
                } else {
                    if (permissionCode == 0) permissionCall(activity)
                    Log.e("TAG", "deniedList=${deniedList}")
                    Toast.makeText(activity, "缺少权限", Toast.LENGTH_LONG).show()
                }
            }
    }

    //权限申请完成后的回调
    private var permissionCallBack: () -> Unit = {}

    /**
     * Used when permissionCode is 0; it replaces any earlier callback, and by default it does
     * nothing.
     */
    fun setPermissionCallBack(call: () -> Unit) {
        permissionCallBack = call
    }

    fun permissionCall(activity: FragmentActivity) {
        when (permissionCode) {
            0 -> permissionCallBack()
            1 -> refreshDeviceList(activity)
        }
    }

    /**
     * Handles only the first missing prerequisite per call, in a fixed order: GPS, then
     * permission, then the Bluetooth switch. A scan starts only when all three are already
     * satisfied.
     */
    fun refreshDeviceList(activity: FragmentActivity) {
        Log.e("TAG", "TAG111")
        // Once the permissions are granted, an unset adapter means the device has no Bluetooth;
        // before that, the permission branch below asks for them.
        if (permission.value && !this::bluetoothAdapter.isInitialized) {
            ToastUtil.showToast("当前设备不支持蓝牙")
            return
        }
        if (!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {//位置信息没开   弹出开启位置信息提示
            Log.e("TAG", "TAG222")
            (activity as MainActivity).openGPS()
        } else if (!permission.value) {                                              //位置权限没开   申请权限
            Log.e("TAG", "TAG333")
            applyPermission(activity, 1)
        } else if (!bluetoothAdapter.isEnabled) {                                   //蓝牙开关没开   开启蓝牙
            (activity as MainActivity).openBluetooth()
        } else {
            // Bonded devices are listed first, with both trailing fields 0. The receiver then
            // appends discovered devices, skipping any address already present.
            viewModelScope.launch(Dispatchers.Main) {
                // Clearing first drops the results of any earlier scan, so the list reflects only
                // this refresh.
                bluetoothList.clear()
                for (device in bluetoothAdapter.bondedDevices) {            //遍历配对过的设备添加到集合里
                    val macAddress = device.address
                    bluetoothList.add(BluetoothBean(device, macAddress, 0, 0))
                }
                // When a discovery is already running, this call only cancels it; a new scan
                // starts on the next refresh, once discovery has stopped.
                if (bluetoothAdapter.isDiscovering) {                       //如果蓝牙设备搜索已经正在进行   先停止当前搜索
                    bluetoothAdapter.cancelDiscovery()
                } else {
                    Log.e("TAG", "TAG44")
                    bluetoothAdapter.startDiscovery()                           //开始搜索周围蓝牙设备
                }
            }
        }
    }

    /**
     * Guarded by isInitialized, so it can be called before permissions were granted without
     * touching an unset adapter.
     */
    fun cancelDiscovery() {
        if (this::bluetoothAdapter.isInitialized) {
            bluetoothAdapter.cancelDiscovery()
        }
    }

    /**
     * Shows a blocking progress dialog, then connects on the IO dispatcher; index is used only for
     * logging.
     */
    fun connect(index: Int, navController: NavController?, context: Context, bean: BluetoothBean) {
        val progressDialog =
            ProgressDialog.show(context, "请稍等...", "连接中...", true)//连接等待对话框
        /*
        经典蓝牙连接
         */
        viewModelScope.launch(Dispatchers.IO) {
            val bluetoothDevice = bean.device
            // When Bluetooth is switched off, the dialog is closed and no connection is
            // attempted.
            if (BluetoothAdapter.getDefaultAdapter()?.isEnabled != true) {
                progressDialog.dismiss()
                withContext(Dispatchers.Main){
                    ToastUtil.showToast("蓝牙已关闭,请先打开蓝牙再连接")
                }
                return@launch
            }
            Log.e("TAG", "connect$index = $bean")
            // The device name and resolution are updated in the BluetoothManager success callback,
            // a refused link is reported by its fail callback.
                withContext(Dispatchers.Main) {
                    // Registered on the main thread before pairing starts, so a result the library
                    // posts at once is not lost; each of the three callbacks removes this object,
                    // so it fires once per connect call.
                    BluetoothManager.getInstance(BaseApplication.get())
                        .addConnectResultCallBack(object : BluetoothManager.ConnectResultCallBack {
                            override fun success(device: BluetoothDevice?) {
                                deviceName.value = device?.name ?: ""               //更新当前连接蓝牙设备的设备名字
                                connectType = 0
                                Toast.makeText(
                                    BaseApplication.get(),
                                    "设备连接成功",
                                    Toast.LENGTH_SHORT
                                ).show()
                                BluetoothManager.getInstance(BaseApplication.get())
                                    .removeConnectResultCallBack(this)

                                // Picks the resolution from the third character of the lower-cased
                                // name. For "ab3x", getOrNull(2) is '3' and the resolution becomes 1.
                                // For "ab2x", or for a name shorter than three characters,
                                // the resolution becomes 0, because an empty name left by a null
                                // device does not equal the placeholder.
                                if (deviceName.value.lowercase().getOrNull(2) == '3') {
                                    (context as MainActivity).resolution = 1
                                } else if (deviceName.value != "未连接") {
                                    (context as MainActivity).resolution = 0
                                }
                                // Returns to the previous screen when a NavController was given; a
                                // null one leaves navigation unchanged.
                                navController?.navigateUp()

                                // emit is launched in its own coroutine because this callback is
                                // not a suspend function.
                                viewModelScope.launch {
                                    connectSuccess.emit(true)
                                }
                                progressDialog.dismiss()
                            }

                            // On close the dialog is removed without any message, unlike fail,
                            // which also shows a toast.
                            override fun close(device: BluetoothDevice?) {
                                progressDialog.dismiss()
                                BluetoothManager.getInstance(BaseApplication.get())
                                    .removeConnectResultCallBack(this)
                            }

                            override fun fail(device: BluetoothDevice?) {
                                BluetoothManager.getInstance(BaseApplication.get())
                                    .removeConnectResultCallBack(this)
                                progressDialog.dismiss()
                                Toast.makeText(BaseApplication.get(), "连接失败", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        })

                }
            BluetoothUtil.instance.connectBluetooth(bluetoothDevice)//连接蓝牙设备
        }
    }

    //广播 接收搜索到 or 状态改变的设备
    private val receiver = object : BroadcastReceiver() {
        // Kept on the receiver so that the dialog opened at discovery start can be dismissed by a
        // later broadcast.
        var progressDialog: ProgressDialog? = null//等待对话框

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Log.e("onReceive,", "发现新设备 action=" + action);
            // Only the found, started and finished actions are acted on; the state-change actions
            // registered in startReceiver are only logged.
            if (BluetoothDevice.ACTION_FOUND == action) {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)//获取发现的蓝牙设备
                Log.e("onReceive,", "发现新设备")
                // The first found device also closes the search dialog, so the list becomes
                // visible while discovery continues.
                if (progressDialog != null && progressDialog!!.isShowing) {//隐藏对话框
                    progressDialog!!.dismiss()
                }
                if (device != null) {
                    // A linear scan by MAC address; a match returns from onReceive, which keeps
                    // one entry per address, including bonded devices added by refreshDeviceList.
                    for (b in bluetoothList) {
                        if (b.address == device.address) {
                            return
                        }
                    }
                    bluetoothList.add(
                        BluetoothBean(
                            device,
                            device.address,
                            0,
                            0
                        )
                    )                 //添加到蓝牙列表
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED == action) {           //显示等待对话框
                Log.e("测试,", "搜索中")
                // Stored so that a found device or the finished broadcast can dismiss it; a second
                // start broadcast replaces the reference.
                progressDialog = ProgressDialog.show(context, "请稍等...", "搜索蓝牙设备中...", true)
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {          //隐藏等待对话框
                Log.e("测试,", "搜索结束")
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
            }
        }
    }


    //开启蓝牙搜索广播接收器
    fun startReceiver(context: Context) {
        //注册蓝牙搜索的广播
        val intentFilter = IntentFilter()
        // Must be registered before refreshDeviceList starts discovery, otherwise found devices
        // never reach bluetoothList.
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND)                    //新设备
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)    //开始搜索
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)   //搜索结束
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)           //状态变化
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)       //某一个设备状态变化
        context.registerReceiver(receiver, intentFilter)
    }

    //关闭蓝牙搜索广播接收器
    fun finishReceiver(context: Context) {
        // Pairs with startReceiver; unregistering a receiver that is not registered on this
        // context throws IllegalArgumentException.
        context.unregisterReceiver(receiver)
    }

}
