/*
 * Backs the print preview screen with Compose state for the rotation choice and the copy count,
 * and turns the label settings held on MainActivity into printer output. The public print checks
 * the chosen link first; if it is down it sends the user to the link screen. Otherwise it builds a
 * PageComponentProperBean, switches to the IO dispatcher and calls the suspend print. That
 * overload renders the view list to one bitmap and prepends a TSPL setup header from
 * generatePrintHeader2. It hands both to PrintfTSPLManager and reports progress through onCallBack
 * with state 0 (sending), 1 (success) or 2 (failure).
 */
package com.example.deli.view.preview

import android.graphics.BitmapFactory
import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.example.deli.utils.BitmapUtils
import com.example.deli.utils.FileUtils
import com.example.deli.utils.G_PrintFilePath
import com.example.deli.utils.G_PrintImageFilePath
import com.example.deli.utils.PrintBitmapUtils
import com.example.deli.utils.bluetooth.BluetoothUtil
import com.example.deli.utils.bluetooth.SendImpl
import com.example.deli.view.BaseApplication
import com.example.deli.view.BaseViewModel
import com.example.deli.view.MainActivity
import com.example.deli.view.dialog.SelectDialogFragment.Companion.printSpeedList
import com.example.deli.view.dialog.SelectDialogFragment.Companion.printconcentrationList
import com.example.deli.view.dialog.SelectDialogFragment.Companion.valueResolutionList
import com.example.deli.view.printdesign.bean.PageComponentProperBean
import com.example.deli.view.printdesign.bean.PrinterEnumCollect
import com.example.deli.view.printdesign.bean.ViewBean
import com.example.deli.view.printdesign.bean.ViewType
import com.velnetec.manager.NetManager
import com.velnetec.manager.PrintfTSPLManager
import com.velnetec.manager.UsbManager
import com.velnetec.model.TSPLPrinterModel
import com.velnetec.model.TSPLSmallBitmapModel
import java.io.File
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Preview state and print dispatch for one label design; each PageComponentProperBean is rebuilt
 * from the activity's current settings every time one is needed, so it is never cached here.
 */
class PrintPreviewViewModel : BaseViewModel() {

    /**
     * activity.printDirection is used as an index into this array, so it must be in 0..3; index 1,
     * for example, yields 90, and 4 would throw ArrayIndexOutOfBoundsException.
     */
    val angles = arrayOf(0, 90, 180, 270)
    /**
     * Written by selectAngle so it always matches the row whose flag is 1 in angleList.
     */
    var currentAngleIndex = 0

    private val mPrintInterface = ""

    var leftTurn = mutableStateOf(false)
    var rightTurn = mutableStateOf(true)
    var currentPage = mutableStateOf("1/2")
    /**
     * The second AngleBean value is a selection flag, 1 for the chosen row and 0 for the rest; the
     * list starts with 0° selected, which agrees with currentAngleIndex = 0.
     */
    var angleList: SnapshotStateList<AngleBean> = mutableStateListOf(
        AngleBean("0°",1),
        AngleBean("90°",0),
        AngleBean("180°",0),
        AngleBean("270°",0)
    )
    /**
     * Kept as text so the UI can bind it directly; text that is not a whole number (an emptied
     * field) counts as 1 copy, the least reducePrintNum leaves.
     */
    var printNum = mutableStateOf("1")

    /**
     * Treats the link as up when the singleton holds a socket; the print paths instead test
     * device2, so the two checks can disagree.
     */
    fun getBluetoothState():Boolean{
        return BluetoothUtil.getInstance().socket != null
    }


    /**
     * Each element is replaced with a new AngleBean rather than changed in place, so the
     * SnapshotStateList records a write and the UI recomposes. For example, selectAngle(2) leaves
     * the flags as 0,0,1,0. An index outside 0..3 clears every flag while currentAngleIndex still
     * takes the value.
     */
    fun selectAngle(index: Int){
        currentAngleIndex = index
        for(i in 0 until angleList.size){
            if(i == index){
                angleList[i] = AngleBean(angleList[i].name,1)
            }else{
                angleList[i] = AngleBean(angleList[i].name,0)
            }
        }
    }

    /**
     * No upper bound is applied; "1" becomes "2".
     */
    fun addPrintNum(){
        var value = printNum.value
        printNum.value = ((value.toIntOrNull() ?: 1)+1).toString()
    }

    /**
     * The count never drops below 1: "3" becomes "2", and "1" stays "1".
     */
    fun reducePrintNum(){
        var value = printNum.value
        if((value.toIntOrNull() ?: 1)>1){
            printNum.value = (value.toInt()-1).toString()
        }
    }


    /**
     * type picks the transport: 0 Bluetooth, 1 USB, 2 network. Any other value fails all three
     * checks below and goes straight to printing.
     */
    fun print(
        type:Int = 0,
        fileName: String,
        activity: MainActivity,
        viewlist: List<ViewBean>,
        onCallBack: (state: Int, str: String) -> Unit
    ){
        // Each clause pairs a transport with its own connection test, so only the chosen link must
        // be up; for example, a live USB link does not satisfy type 0.
        if((type == 0 && BluetoothUtil.getInstance().device2==null) ||  (type == 1 && !UsbManager.isConnect()) ||
            (type == 2 && !NetManager.isConnect()) ){
            activity.jumpPreviewToLink()
        }else{
            // The job runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
            // The bean is built before the IO switch, so the activity fields are read on the
            // launching thread.
            viewModelScope.launch {
                // The settings lists map stored indexes to values, for example
                // valueResolutionList[activity.resolution] becomes the dpm. lableDistance is
                // passed twice, once as label spacing and once as gap. The order of these
                // arguments is shared with testPrint and setPage.
                val printBean=PageComponentProperBean(
                    activity.lableHeight,//页面高mm
                    activity.lableWidth,//页面宽mm
                    50f,
                    0f,
                    ViewType.Page,
                    false,
                    1f,
                    1f,
                    valueResolutionList[activity.resolution].toFloat(),//打印分辨率
                    printSpeedList[activity.printSpeed].toInt(),//打印速度
                    printconcentrationList[activity.printconcentration].toInt(),//打印浓度
                    activity.tearPaperMethod,//撕纸方式
                    activity.lableDistance,//标签间距
                    activity.lableDistance.toFloat(),//定义gap
                    activity.pagerType.toFloat(),//换纸方式
                    activity.printMethod,//打印方式
                    activity.machineType,//传感器类型
                    activity.lineNumber,//行号
                    activity.lineDistance,//行间距
                    angles[activity.printDirection],//打印方向
                    activity.printNumber,//打印数量
                    activity.scale//缩放
                )
                Log.e("TAG", "print=$printBean")
                withContext(Dispatchers.IO) {
                    // Resolves to the suspend overload because it takes a PageComponentProperBean
                    // first; its first callback therefore fires on an IO thread.
                    print(printBean, fileName, viewlist, type, onCallBack)
                }
            }
        }

    }

    /**
     * Builds and logs the same bean as print but checks only the Bluetooth device2, whatever
     * transport is in use.
     */
    fun testPrint(
        fileName: String,
        activity: MainActivity,
        onCallBack: (state: Int, str: String) -> Unit
    ){
        if(BluetoothUtil.getInstance().device2==null){
            activity.jumpPreviewToLink()
        }else{
            viewModelScope.launch {
                val printBean=PageComponentProperBean(
                    activity.lableHeight,//页面高mm
                    activity.lableWidth,//页面宽mm
                    50f,
                    0f,
                    ViewType.Page,
                    false,
                    1f,
                    1f,
                    valueResolutionList[activity.resolution].toFloat(),//打印分辨率
                    printSpeedList[activity.printSpeed].toInt(),//打印速度
                    printconcentrationList[activity.printconcentration].toInt(),//打印浓度
                    activity.tearPaperMethod,//撕纸方式
                    activity.lableDistance,//标签间距
                    activity.lableDistance.toFloat(),//定义gap
                    activity.pagerType.toFloat(),//换纸方式
                    activity.printMethod,//打印方式
                    activity.machineType,//传感器类型
                    activity.lineNumber,//行号
                    activity.lineDistance,//行间距
                    angles[activity.printDirection],//打印方向
                    activity.printNumber,//打印数量
                    activity.scale//缩放
                )
                Log.e("TAG", "print=$printBean")
                withContext(Dispatchers.IO) {
                }
            }
        }

    }



    /**
     * Builds the same settings bean synchronously, without a coroutine; a change to the field
     * mapping has to be repeated here, in print and in testPrint.
     */
    fun setPage(
        activity: MainActivity,
    ):PageComponentProperBean{
        return PageComponentProperBean(
            activity.lableHeight,//页面高mm
            activity.lableWidth,//页面宽mm
            50f,
            0f,
            ViewType.Page,
            false,
            1f,
            1f,
            valueResolutionList[activity.resolution].toFloat(),//打印分辨率
            printSpeedList[activity.printSpeed].toInt(),//打印速度
            printconcentrationList[activity.printconcentration].toInt(),//打印浓度
            activity.tearPaperMethod,//撕纸方式
            activity.lableDistance,//标签间距
            activity.lableDistance.toFloat(),//定义gap
            activity.pagerType.toFloat(),//换纸方式
            activity.printMethod,//打印方式
            activity.machineType,//传感器类型
            activity.lineNumber,//行号
            activity.lineDistance,//行间距
            angles[activity.printDirection],//打印方向
            activity.printNumber,//打印数量
            activity.scale//缩放
        )
    }


    /**
     * Runs the steps in order: header, bitmap, printer model, async send. printType is copied into
     * the model unchanged, and onCallBack may be called more than once, first with 0 and then with
     * 1 or 2.
     */
    suspend fun print(pageComponentProperBean: PageComponentProperBean,
                      fileName:String,viewlist: List<ViewBean>,
                              printType:Int = 0,
                      onCallBack: (state: Int, str: String) -> Unit
    ){

        // Passing 1 and 1 as printNum1 and iTotalNum makes them equal, so a CUTTER_TASK bean
        // yields SET CUTTER BATCH; orginX 0 gives REFERENCE 0,0. Sizes are cut to whole
        // millimetres, so a width of 40.7 becomes 40.
        val otherString = generatePrintHeader2(
            pageComponentProperBean.width.toInt(),
            pageComponentProperBean.height.toInt(),
            1, 1,0,pageComponentProperBean
        )
        val options: BitmapFactory.Options = BitmapFactory.Options()
        options.inJustDecodeBounds = false

        val displayMetrics = BaseApplication.get().resources.displayMetrics

        // toMutableList hands the renderer a new list, so the caller's list is not the one passed
        // in; the whole page becomes a single bitmap.
        var bitmap = PrintBitmapUtils.printOfBitmap(pageComponentProperBean,viewlist.toMutableList())
        // Every print also stores the rendered image, named by the current millisecond time.
        BitmapUtils.saveBitmapToAlbum(bitmap, "${System.currentTimeMillis()}.png")

        val tSPLPrinterModel = TSPLPrinterModel()
        tSPLPrinterModel.labelH = pageComponentProperBean.height.toInt()
        tSPLPrinterModel.labelW = pageComponentProperBean.width.toInt()
        pageComponentProperBean.printDirection?.let { pageComponentProperBean.printDirection }
        tSPLPrinterModel.printfDirection = pageComponentProperBean.printDirection
        tSPLPrinterModel.printfNumber = pageComponentProperBean.printNumber
        // dpm is truncated before use as the mm-to-pixel factor, so 11.8 becomes 11.
        tSPLPrinterModel.setMM_TO_PX(pageComponentProperBean.dpm.toInt())
        tSPLPrinterModel.pintType = printType
        // generatePrintHeader2 always returns a string, so otherConfig is always set here.
        if (otherString != null) {
            tSPLPrinterModel.otherConfig = otherString
        }

        // One bitmap at the origin covers the whole label, so the printer model carries exactly
        // one print item.
        val printModel = TSPLSmallBitmapModel()
        printModel.bitmap = bitmap
        printModel.y = 0F
        printModel.x = 0F
        tSPLPrinterModel.addPrintfModel(printModel)

        // Reported before the send starts, so the UI can show progress while printfLabelAsync
        // runs; on the main thread, where the caller shows its dialog.
        withContext(Dispatchers.Main) { onCallBack(0,"打印信息发送中") }
        PrintfTSPLManager.getInstance(BaseApplication.get()).printfLabelAsync(tSPLPrinterModel){
            code,msg ->
            Log.e("TAG", "result=$code")
            // Only code 1 counts as success; any other code maps to state 2, using the printer's
            // message when it is non-empty and a fixed text otherwise.
            if (code == 1) {
                // On success the prepared job file is copied under a time-stamped name. The target
                // is built by plain concatenation, so G_PrintFilePath must end with a separator.
                // If the file is absent, success is still reported.
                val from = File(G_PrintImageFilePath, "prepra_print.blx")
                if (from.exists()) {
                    FileUtils.copyFile(from.path,G_PrintFilePath+"${System.currentTimeMillis()}.blx")
                }
                onCallBack(1,"打印成功")
            } else {
                if(!msg.isNullOrEmpty()){
                    onCallBack(2,msg)
                }else{
                    onCallBack(2,"打印失败")
                }
            }
        }

    }

    /**
     * Puts copyNum into the second argument of the TSPL PRINT command, so copyNum 3 sends "PRINT
     * 1,3", encoded as GBK bytes.
     */
    private suspend fun printTail(copyNum: Int) {
        val printCmd = String.format("PRINT 1,%d\r\n", copyNum)
        try {
            Log.e("TAG", "sendToPrint str=$printCmd")
            SendImpl.sendToPrint2(printCmd.toByteArray(Charset.forName("GBK")))
        } catch (e: UnsupportedEncodingException) {
            // 编码失败时不发送
        }
    }

    /**
     * Builds the header with the same fixed arguments as print (1, 1, 0) but sends it directly
     * through SendImpl.sendToPrint on mPrintInterface, not through the printer model.
     */
    suspend fun printHead(pageComponentProperBean: PageComponentProperBean) {
        val printCmd = generatePrintHeader(
            pageComponentProperBean.width.toInt(),
            pageComponentProperBean.height.toInt(),
            1, 1, 0,pageComponentProperBean
        )

        printCmd?.let {
            try {
                SendImpl.sendToPrint(mPrintInterface, it.toByteArray(Charset.forName("GBK")))
            } catch (e: UnsupportedEncodingException) {
                // 编码失败时不发送
            }
        }
    }
    /**
     * 获取打印头语句
     * @param pageWidthMm 标签宽度mm
     * @param pageHeightMm 标签高度mm
     * @param printNum1 当前打印索引
     * @param iTotalNum 打印总数量
     * @param orginX 标签的原点x坐标
     * @param activeXPage 标签属性对象
     */
    fun generatePrintHeader(
        pageWidthMm: Int,
        pageHeightMm: Int,
        printNum1: Int,
        iTotalNum: Int,
        orginX: Int,
        activeXPage: PageComponentProperBean
    ): String? {
        Log.e("TAG", "printNum1=$printNum1/iTotalNum=$iTotalNum")
        // Commands are appended in a fixed order: SIZE, sensor, SPEED, DENSITY, OFFSET, REFERENCE,
        // ribbon, cutter, then settings that do not depend on the bean.
        var printHead = ""
        printHead += String.format(
            "SIZE %d mm,%d mm\r\n",
            pageWidthMm,
            pageHeightMm
        )

        // GAP and BLINE sensors each get a 3 mm setting; any other value, including a lookup that
        // finds nothing, falls through to GAP 0 mm,0 mm.
        val sensorMode = PrinterEnumCollect.EnumSensor.getPrintModeByVal(activeXPage.iSensor.toInt())
        if (sensorMode == PrinterEnumCollect.EnumSensor.GAP) {
            printHead += String.format("GAP 3 mm,0 mm\r\n")
        } else if (sensorMode == PrinterEnumCollect.EnumSensor.BLINE) {
            printHead += String.format("BLINE 3 mm,0 mm\r\n")
        } else {
            printHead += String.format("GAP 0 mm,0 mm\r\n")
        }
        printHead += String.format("SPEED %d\r\n", activeXPage.speed)
        Log.e("TAG", "post changeDensity iDensity=${activeXPage.density}")
        printHead += String.format("DENSITY %d\r\n", activeXPage.density)
        val offset_info = String.format("OFFSET %d mm\r\n", activeXPage.offset.toInt())
        Log.e("TAg", "TAG=$offset_info")
        printHead += offset_info
        // orginX is scaled before formatting; with orginX 0, as every shown caller passes, this
        // gives REFERENCE 0,0.
        val debug_info =
            String.format("REFERENCE %d,%d\r\n", orginX * 8, 0)
        printHead += debug_info

        //SET RIBBON ON/OFF
        val heatTransferMode = PrinterEnumCollect.EnumPrintModeHeatTransfer.getPrintModeByVal(activeXPage.printHeartType)
        // If the mode is neither heat transfer nor thermal induction, this stays empty and no
        // ribbon command is sent.
        var ribbon_info = ""
        if ((heatTransferMode
                    == PrinterEnumCollect.EnumPrintModeHeatTransfer.HEAT_TRANSFER)
        ) {
            ribbon_info = "SET RIBBON ON\r\n"
        } else if (heatTransferMode
            == PrinterEnumCollect.EnumPrintModeHeatTransfer.THERMAL_INDUCTION
        ) {
            ribbon_info = "SET RIBBON OFF\r\n"
        }
        printHead += ribbon_info
        // If the cutter value matches no mode, this stays empty and no cutter command is sent.
        // Task mode cuts only on the last label: printNum1 3 of iTotalNum 5 gives SET CUTTER OFF,
        // and 5 of 5 gives SET CUTTER BATCH. Every-label mode gives BATCH here.
        var cutterStr: String? = ""
        PrinterEnumCollect.EnumCutterMode.getCutterModeByVal(activeXPage.iCutterMode)?.let {
            Log.e("TAG", "cutterStr=${it.type}")
            cutterStr =
                if (it.type == PrinterEnumCollect.EnumCutterMode.CUTTER_OFF.type) {
                    "SET CUTTER OFF\r\n"
                } else if ((it.type == PrinterEnumCollect.EnumCutterMode.CUTTER_EVERY_LABEL.type)) {
                    "SET CUTTER BATCH\r\n"
                } else if ((it.type == PrinterEnumCollect.EnumCutterMode.CUTTER_TASK.type) && printNum1 == iTotalNum) {
                    "SET CUTTER BATCH\r\n"
                } else {
                    "SET CUTTER OFF\r\n"
                }
        }

        Log.e("TAG", "cutterStr=${cutterStr}")
        printHead += cutterStr
        printHead += "                 DIRECTION 0,0\n"

        printHead += "                 SET PEEL OFF\n"

        printHead += "                 SET TEAR OFF\n"

        printHead += "                 CODEPAGE 936\n"
        printHead += "                 SET RETSTATUS 1\n"

        printHead += "//                 CLS\n                 "

        Log.e("TAG", "post=$printHead")

        return printHead
    }

    /**
     * Builds the same sequence as generatePrintHeader, minus SIZE; in print the label size goes
     * separately through labelW and labelH on the model. Each fixed line ends in CRLF, and
     * every-label cutting is written as SET CUTTER 1 rather than BATCH.
     */
    fun generatePrintHeader2(
        pageWidthMm: Int,
        pageHeightMm: Int,
        printNum1: Int,
        iTotalNum: Int,
        orginX: Int,
        activeXPage: PageComponentProperBean
    ): String? {
        var printHead = ""

        // The same sensor mapping as generatePrintHeader: GAP or BLINE get 3 mm, and anything else
        // gets a zero gap.
        val sensorMode = PrinterEnumCollect.EnumSensor.getPrintModeByVal(activeXPage.iSensor.toInt())
        if (sensorMode == PrinterEnumCollect.EnumSensor.GAP) {
            printHead += String.format("GAP 3 mm,0 mm\r\n")
        } else if (sensorMode == PrinterEnumCollect.EnumSensor.BLINE) {
            printHead += String.format("BLINE 3 mm,0 mm\r\n")
        } else {
            printHead += String.format("GAP 0 mm,0 mm\r\n")
        }
        printHead += String.format("SPEED %d\r\n", activeXPage.speed)
        printHead += String.format("DENSITY %d\r\n", activeXPage.density)
        printHead += String.format("OFFSET %d mm\r\n", activeXPage.offset.toInt())
        val debug_info =
            String.format("REFERENCE %d,%d\r\n", orginX * 8, 0)
        printHead += debug_info

        //SET RIBBON ON/OFF
        val heatTransferMode = PrinterEnumCollect.EnumPrintModeHeatTransfer.getPrintModeByVal(activeXPage.printHeartType)
        var ribbon_info = ""
        if ((heatTransferMode
                    == PrinterEnumCollect.EnumPrintModeHeatTransfer.HEAT_TRANSFER)
        ) {
            ribbon_info = "SET RIBBON ON\r\n"
        } else if ((heatTransferMode
                    == PrinterEnumCollect.EnumPrintModeHeatTransfer.THERMAL_INDUCTION)
        ) {
            ribbon_info = "SET RIBBON OFF\r\n"
        }
        printHead += ribbon_info
        var cutterStr: String? = ""
        // A mode that is not found leaves an empty string, as in generatePrintHeader, and
        // CUTTER_TASK again cuts only when printNum1 equals iTotalNum.
        PrinterEnumCollect.EnumCutterMode.getCutterModeByVal(activeXPage.iCutterMode)?.let {
            Log.e("TAG", "cutterStr=${it.type}")
            cutterStr =
                if (it.type == PrinterEnumCollect.EnumCutterMode.CUTTER_OFF.type) {
                    "SET CUTTER OFF\r\n"
                } else if ((it.type == PrinterEnumCollect.EnumCutterMode.CUTTER_EVERY_LABEL.type)) {
                    "SET CUTTER 1\r\n"
                } else if ((it.type == PrinterEnumCollect.EnumCutterMode.CUTTER_TASK.type) && printNum1 == iTotalNum) {
                    "SET CUTTER BATCH\r\n"
                } else {
                    "SET CUTTER OFF\r\n"
                }
        }

        Log.e("TAG", "cutterStr=${cutterStr}")
        printHead += cutterStr
        printHead += " DIRECTION 0,0\r\n"

        printHead += " SET PEEL OFF\r\n"

        printHead += " SET TEAR OFF\r\n"

        printHead += " CODEPAGE 936\r\n"
        printHead += " SET RETSTATUS 1\r\n"

        Log.e("TAG", "post=$printHead")

        return printHead
    }





}
