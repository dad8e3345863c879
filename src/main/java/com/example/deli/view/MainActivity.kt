/*
 * Hosts the app's navigation graph and holds the label and printer settings that the screens
 * inside it change. On create, it loads saved printer preferences, starts the view model's
 * receiver and registers the camera, Bluetooth and location result callbacks. The jump methods
 * move between destinations or open the link dialog, and some of them save settings first. Each
 * save method writes its values into public fields and then calls updataPageBean, which hands the
 * whole activity to MainViewModel. The page bean itself lives in the view model, so the pageBean
 * property simply passes through to it.
 */
package com.example.deli.view

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.example.deli.R
import com.example.deli.databinding.ActivityMainBinding
import com.example.deli.utils.SharedPreferencesUtil
import com.example.deli.view.link.LinkDialogFragment
import com.example.deli.view.printdesign.bean.PageComponentProperBean
import com.example.deli.view.scangoods.ScanGoodsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

open class MainActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; every navigation call resolves the controller from binding.fmView, so
     * no jump method may run before setContentView.
     */
    private lateinit var binding: ActivityMainBinding
    private lateinit var viewModel: MainViewModel

    //基本信息
    var lableName = ""
    /**
     * These fields are updated only in bulk by resetPage and the save methods, which then push
     * them with updataPageBean.
     */
    var machineType = 0
    var printMethod = 0
    var pagerType = 0
    var lableWidth = 80f
    var lableHeight = 1000f
    var lineNumber = 1
    var lineDistance = 10

    //打印机参数
    var lableDistance = 0
    var resolution = 0
    var printSpeed = 1
    var printconcentration = 5
    var tearPaperMethod = 0

    //其他参数
    var printDirection = 0
    var printNumber = 1
    var scale = 1f

    //启动相机
    private var launcherScanQr: ActivityResultLauncher<Intent>? = null

    //开启蓝牙  开启gps
    private var launcherBluetooth: ActivityResultLauncher<Intent>? = null
    private var launcherGPS: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The four preference defaults match the field initializers, so a first launch with
        // nothing saved leaves these fields unchanged.
        pagerType = SharedPreferencesUtil.getInt(this, "mPagerType",0)
        printMethod = SharedPreferencesUtil.getInt(this, "mPrintMethod", 0)
        printSpeed = SharedPreferencesUtil.getInt(this, "mPrintSpeed", 1)
        printconcentration = SharedPreferencesUtil.getInt(this, "mPrintconcentration", 5)
        Log.e("haha", "" + printMethod + pagerType + printSpeed + printconcentration)
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        viewModel.startReceiver(this)
        //打开镜头扫码页，启动回调事件
        launcherScanQr = registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val qrData = data?.getStringExtra("QR")
                if (qrData != null) {
                    Toast.makeText(this, qrData, Toast.LENGTH_SHORT).show()
                }
            }
        }
        launcherBluetooth = registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.refreshDeviceList(this)
            }
        }
        launcherGPS = registerForActivityResult(StartActivityForResult()) {
            // The result code is ignored here; the device list is refreshed only if the GPS
            // provider is actually on after the user returns from the settings screen.
            if (viewModel.locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                viewModel.refreshDeviceList(this)
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only on first creation, so permissions are checked again each
        // time the user comes back to the activity.
        viewModel.applyPermission(this, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with startReceiver in onCreate, so the receiver lives exactly as long as this
        // activity instance.
        viewModel.finishReceiver(this)
    }

    open fun jumpMainToNewtemplate() {
        Navigation.findNavController(binding.fmView)
            .navigate(R.id.action_main_to_newTemplate)
    }

    open fun jumpFileListToMainFile(arg: Bundle){
        Navigation.findNavController(binding.fmView)
            .navigate(R.id.action_main_to_mainFile,arg)
    }

    open fun jumpFileListToUsb(){
        Navigation.findNavController(binding.fmView)
            .navigate(R.id.action_main_to_usb)
    }

    open fun jumpMainToMylable() {
        Navigation.findNavController(binding.fmView)
            .navigate(R.id.action_main_to_mylable)
    }
    open fun jumpMainToMyFile() {
        Navigation.findNavController(binding.fmView)
            .navigate(R.id.action_main_to_myfile)
    }
    /**
     * The type argument chooses only whether to navigate; the settings are reset and saved for
     * every type.
     */
    open fun jumpNewtemplateToDesign(
        name: String, mt: Int, pt: Int, law: Float, lah: Float, lin: Int,
        lid: Int, type: Int, isCheck: Boolean
    ) {
        hideSoftKeyboard()

        // Resetting first restores printer and other parameters to their defaults, so a new
        // template never inherits the previous label's printer setup. saveBasicInfo
        // then overwrites the basic fields, which pushes to the view model a second time.
        resetPage()
        // The resolution comes from the parity of the machine type: mt = 3 gives 3 % 2 = 1, and mt
        // = 2 gives 0.
        saveBasicInfo(name, mt, pt, law, lah, lin, lid, mt % 2)
        // Type 0 tells the design screen to start a new label, while the jumps that pass a file
        // path use type 1.
        val bundle = bundleOf("type" to 0, "isCheck" to isCheck)
        if (type == 0) {
            Navigation.findNavController(binding.fmView)
                .navigate(R.id.action_new_to_design, bundle)
        }
    }

    open fun jumpMainToDesign(filePath: String) {
        val bundle = bundleOf("type" to 1, "filePath" to filePath)
        Navigation.findNavController(binding.fmView)
            .navigate(R.id.action_main_to_design, bundle)
    }
    open fun jumpMyLableToDesign(filePath: String) {
        val bundle = bundleOf("type" to 1, "filePath" to filePath)
        Navigation.findNavController(binding.fmView)
            .navigate(R.id.action_mylable_to_design, bundle)
    }
    open fun jumpMyFileToDesign(filePath: String,fileName:String) {
        // The keys here are file_name and file_path, unlike the filePath key used by the design
        // jumps, because this jump leads to the mainFile destination.
        val bundle = bundleOf("file_name" to fileName,"file_path" to filePath)
        Log.e("TAG", "fileName=" + fileName)
        Navigation.findNavController(binding.fmView)
            .navigate(R.id.action_myfile_to_mainfile, bundle)
    }

    open fun jumpDesignToPreview(fileName: String,isCheck:Boolean=false) {
        Navigation.findNavController(binding.fmView)
            .navigate(R.id.action_design_to_preview,Bundle().apply {
                putString("fileName",fileName)
            })
    }

    open fun jumpPreviewToMoresetting() {
        Navigation.findNavController(binding.fmView)
            .navigate(R.id.action_preview_to_moresetting)
    }

    /**
     * The printer parameters are stored and pushed to the view model before navigating, so the
     * more settings screen opens with these values already in the page bean.
     */
    open fun jumpDesignToMoresetting(
        pmt: Int, pt: Int, lad: Int, rl: Int, ps: Int, pct: Int,
        tpm: Int, lin: Int, lid: Int
    ) {
        Log.e("测试", "pct=" + pct)
        savePrinterParams(pmt, pt, lad, rl, ps, pct, tpm, lin, lid)
        Navigation.findNavController(binding.fmView)
            .navigate(R.id.action_design_to_moresetting)
    }

    open fun jumpMainToLink() {
        LinkDialogFragment().show(supportFragmentManager, "LinkDialogFragment")
    }
    open fun jumpHomeNavTo(itemId: Int) {
        val navView: BottomNavigationView? = findViewById(R.id.nav_view)
        navView?.let {
            // Setting selectedItemId acts like a tap on that tab, so the bottom navigation's own
            // selection handling runs. If nav_view is not in the current layout, nothing happens.
            navView.selectedItemId = itemId
        }
    }

    open fun jumpPreviewToLink(type:Int=0) {
        val bundle=Bundle().apply { putInt("type",type)}
        // The dialog reads its mode from the type argument; jumpMainToLink shows the same dialog
        // with no arguments.
        LinkDialogFragment().apply {
            arguments=bundle
        }.show(supportFragmentManager, "LinkDialogFragment")
    }

    open fun jumpPreviewToLink2(type: Int=0) {
        val bundle=Bundle().apply { putInt("type",type)}
        LinkDialogFragment().apply {
            arguments=bundle
        }.show(supportFragmentManager, "LinkDialogFragment")
    }

    /**
     *打开镜头扫码页，启动回调事件
     */
    open fun jumpMaintoScanGoods() {
        val intent = Intent(this, ScanGoodsActivity::class.java)
        // The result comes back in the launcherScanQr callback, which shows the QR extra in a
        // toast.
        launcherScanQr?.launch(intent)
    }

    fun openBluetooth() {
        // This shows the system prompt to turn Bluetooth on. The device list is refreshed only if
        // the user accepts with RESULT_OK.
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        launcherBluetooth?.launch(intent)
    }

    fun openGPS() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        launcherGPS?.launch(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 101 is handled. Results for any other code are left to the superclass.
        if (requestCode == 101) {
            var allGranted = true
            for (index in permissions.indices) {
                // The loop ANDs every grant together, so a single denial blocks permissionCall. An
                // empty permissions array leaves allGranted true.
                allGranted = allGranted and (grantResults[index] == PackageManager.PERMISSION_GRANTED)
            }
            if (allGranted) {
                viewModel.permissionCall(this)
            }
        }

    }

    /**
     * 保存基本信息
     */
    fun saveBasicInfo(
        name: String, mt: Int, pt: Int, law: Float, lah: Float, lin: Int,
        lid: Int, rl: Int
    ) {
        lableName = name
        machineType = mt
        pagerType = pt
        lableWidth = law
        lableHeight = lah
        lineNumber = lin
        lineDistance = lid
        resolution = rl
        updataPageBean()
    }

    /**
     * 保存打印机参数
     */
    fun savePrinterParams(
        pmt: Int, pt: Int, lad: Int, rl: Int, ps: Int, pct: Int,
        tpm: Int, lin: Int, lid: Int
    ) {
        printMethod = pmt
        pagerType = pt
        lableDistance = lad
        resolution = rl
        printSpeed = ps
        printconcentration = pct
        tearPaperMethod = tpm
        lineNumber = lin
        lineDistance = lid
        updataPageBean()
    }

    /**
     * 保存其他参数
     */
    fun saveOtherParams(pd: Int, pn: Int) {
        printDirection = pd
        printNumber = pn
        updataPageBean()
    }


    fun resetPage() {
        lableName = ""
        machineType = 0
        pagerType = 0
        lableWidth = 80f
        // This resets the height to 100f, while the field's initial value is 1000f, so an activity
        // that has never been reset starts with a different height.
        lableHeight = 100f
        lineNumber = 1
        lineDistance = 10
        printMethod = 0
        lableDistance = 0
        resolution = 0
        printSpeed = 1
        printconcentration = 5
        tearPaperMethod = 0
        printDirection = 0
        printNumber = 1
        updataPageBean()
    }

    /**
     * The activity itself is passed to the view model, not the individual values.
     */
    fun updataPageBean() {
        viewModel.updataPageBean(this)
    }

    var pageBean: PageComponentProperBean?
        get() = viewModel.pageBean
        set(bean) {
            Log.e("TAG", "setPageBean bean=" + bean)
            viewModel.pageBean = bean
        }

    //隐藏软键盘
    private fun hideSoftKeyboard() {
        val view: View? = currentFocus
        // If no view has focus, there is no window token to close the keyboard with, so nothing is
        // done.
        if (null != view) {
            val imm: InputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
