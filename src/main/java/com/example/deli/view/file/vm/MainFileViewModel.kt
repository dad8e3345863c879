/*
 * Loads, previews, prints and saves label files stored in a compressed .blx container. getFileList
 * pages through the .blx files of a folder, and getData decodes one page of them into list entries
 * that each carry a preview image. preview and the print overloads turn an entry's file into a
 * WorkareaView, render it to a bitmap, put a TSPL command header in front of it and send it over
 * Bluetooth, USB or network. getData and xmlLoadLabel decode, and xmlSaveLabel encodes, one shared
 * layout: an LZMA stream that begins with 5 property bytes and an 8-byte little-endian
 * uncompressed length. After a print started from the list succeeds, the label is written back to
 * its own file through xmlSaveLabel.
 */
package com.example.deli.view.file.vm

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Environment
import android.util.Log

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.example.deli.pc.utils.component.ComponentPage
import com.example.deli.pc.utils.workarea.WorkareaView
import com.example.deli.pc.utils.xml.XmlLabelWriter
import com.example.deli.utils.BitmapUtils
import com.example.deli.utils.FileUtils
import com.example.deli.utils.G_PrintFilePath
import com.example.deli.utils.G_PrintImageFilePath
import com.example.deli.utils.WorkareaBitmapUtils
import com.example.deli.utils.ToastUtil
import com.example.deli.utils.bluetooth.BluetoothUtil
import com.example.deli.utils.xmlimpl.TypeConvert
import com.example.deli.utils.xmlimpl.XmlDefine
import com.example.deli.utils.xmlimpl.XmlLabelReader
import com.example.deli.utils.xmlimpl.blxlabel.BlxLabel
import com.example.deli.view.BaseApplication
import com.example.deli.view.BaseViewModel
import com.example.deli.view.MainActivity
import com.example.deli.view.dialog.SelectDialogFragment
import com.example.deli.view.home.ModelListBean
import com.example.deli.view.printdesign.bean.BaseComponentProperBean
import com.example.deli.view.printdesign.bean.PageComponentProperBean
import com.example.deli.view.printdesign.bean.PrinterEnumCollect
import com.example.deli.view.printdesign.bean.ViewBean
import com.example.deli.view.printdesign.bean.ViewType
import com.velnetec.manager.NetManager
import com.velnetec.manager.PrintfTSPLManager
import com.velnetec.manager.UsbManager
import com.velnetec.model.TSPLPrinterModel
import com.velnetec.model.TSPLSmallBitmapModel

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lzma.SevenZip.Compression.LZMA.Decoder
import lzma.SevenZip.Compression.LZMA.Encoder

/**
 * Holds the file list and selection state for the screen. Long work runs on viewModelScope and
 * switches to Dispatchers.IO for parsing and rendering, while a ProgressDialog is shown on the
 * calling activity.
 */
class MainFileViewModel : BaseViewModel() {

    /**
     * Reads and writes go through fileListState, so Compose is notified only when a new list is
     * assigned. Adding to or changing the returned ArrayList in place does not trigger
     * recomposition.
     */
    var fileList: ArrayList<ModelListBean>
        get() {
            return fileListState.value
        }

        set(value) {
            fileListState.value = value
        }

    var filePath: String = ""

    /**
     * 1-based page index used by getFileList. It moves to the page of a searched file name, and it
     * is clamped to the last page when it runs past the end.
     */
    var page = 1
    /**
     * Cached result of the folder scan in getFileList. While it is non-empty, later calls reuse it
     * instead of listing the folder again.
     */
    var blxFiles = listOf<File>()
    /**
     * When set, the direct print overload sends this bean instead of rendering a fresh bitmap, but
     * only if the incoming bean already carries a bitmap.
     */
    var cPageComponentProperBean: PageComponentProperBean? = null

    var selectPosition = mutableStateOf(-1)

    /**
     * Workarea view of the entry last opened by preview.
     */
    var filePathSelect = mutableStateOf<WorkareaView?>(null)

    /**
     * Position of the searched file within its page, computed by getFileList as index modulo page
     * size. It is reset to 0 when no name is searched.
     */
    var selectPosition1:Int = -1

    private suspend fun loadBitmap(
        workareaView: WorkareaView,
        pageComponentProperBean1: PageComponentProperBean
    ): PageComponentProperBean {
        return WorkareaBitmapUtils.printOfBitmap(
            pageComponentProperBean1,
            workareaView
        )
    }

    /**
     * Opens an entry for preview. The entry's file is parsed into a WorkareaView once and stored
     * on its ModelListBean, so later previews of the same entry reuse it. Any exception, including
     * a bad position, is printed and swallowed, and the dialog is still dismissed after
     * withContext returns.
     */
    fun preview(activity: MainActivity, position: Int) {
        viewModelScope.launch {
            val dialog =
                ProgressDialog.show(activity, "正在加载中。。。", "")
            withContext(Dispatchers.IO) {
                try {
                    if (fileList[position].workareaView == null) {

                        // Page settings come from the activity. Resolution, speed and density are
                        // used as indices into the SelectDialogFragment option lists, not as raw
                        // values.
                        val pageComponentProperBean = PageComponentProperBean(
                            activity.lableHeight,
                            activity.lableWidth,
                            50f,
                            0f,
                            ViewType.Page,
                            false,
                            1.0f,
                            1.0f,
                            SelectDialogFragment.valueResolutionList[activity.resolution].toFloat(),
                            SelectDialogFragment.printSpeedList[activity.printSpeed].toInt(),
                            SelectDialogFragment.printconcentrationList[activity.printconcentration].toInt(),
                            activity.tearPaperMethod,
                            activity.lableDistance,
                            activity.lableDistance.toFloat(),
                            activity.pagerType.toFloat(),
                            activity.printMethod,
                            activity.machineType,
                            activity.lineNumber,
                            activity.lineDistance,
                            0,
                            activity.printNumber,
                            activity.scale
                        )
                        fileList[position].workareaView =
                            WorkareaBitmapUtils.printOfWorkareaView(
                                fileList[position].filePath,
                                activity
                            )
                    }
                    // This runs even when the view was already cached, so selecting an entry again
                    // shows it again.
                    filePathSelect.value = fileList[position].workareaView
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            dialog.dismiss()

        }

    }

    /**
     * Entry point for printing from the list. It builds the result callback and delegates to the
     * six-argument overload with the given connection type, which defaults to 1 (USB under
     * isConnect).
     */
    fun print(
        filePath: String,
        modelListBean: ModelListBean?,
        activity: MainActivity,
        type: Int = 1
    ) {
        viewModelScope.launch {
            val viewList = mutableListOf<ViewBean>()
            Log.e("", "modelListBean=" + modelListBean)



            // Callback codes from the direct print are 0 while sending, 1 on success, and 2 on
            // failure with the printer message or an empty string. Every code shows its text as a
            // toast on the main thread.
            print(type, filePath, modelListBean, activity, viewList) {a,b->


                viewModelScope.launch {
                    withContext(Dispatchers.Main) {
                        ToastUtil.showToast(b)
                    }
                }

                // Only on success is the entry's workarea written back through xmlSaveLabel, under
                // the same file name and folder as its current file. A .blx file is therefore
                // replaced in place.
                if (a == 1) {
                    modelListBean?.workareaView?.let { workareaView ->

                        Log.e("", "modelListBean=" + modelListBean)
                        // The file must still exist; otherwise nothing is saved.
                        val file = File(modelListBean?.filePath)
                        if (file.exists()) {
                            val fileName = file.name
                            val path = file.parent + File.separator


                            xmlSaveLabel(
                                fileName,
                                path,
                                mutableListOf(workareaView)
                            )
                        }
                    }

                }

            }
        }


    }

    /**
     * Checks the chosen connection first; with no printer connected, it hands off to the
     * activity's link screen without showing a dialog. Otherwise it builds the page settings from
     * the activity and prints either a freshly parsed file (when modelListBean is null) or the
     * entry's cached workarea. A null parse result or a missing cached workarea ends without
     * printing and without calling onCallBack.
     */
    fun print(
        type: Int = 0,
        fileName: String,
        modelListBean: ModelListBean?,
        activity: MainActivity,
        viewlist: MutableList<ViewBean>,
        onCallBack: (Int,String) -> Unit
    ) {


        if (!isConnect(type)) { //没有已连接的打印机
            activity.jumpPreviewToLink2(type)
            return
        }


        viewModelScope.launch {
            val pageComponentProperBean = PageComponentProperBean(
                activity.lableHeight,
                activity.lableWidth,
                50f,
                0f,
                ViewType.Page,
                false,
                1.0f,
                1.0f,
                SelectDialogFragment.valueResolutionList[activity.resolution].toFloat(),
                SelectDialogFragment.printSpeedList[activity.printSpeed].toInt(),
                SelectDialogFragment.printconcentrationList[activity.printconcentration].toInt(),
                activity.tearPaperMethod,
                activity.lableDistance,
                activity.lableDistance.toFloat(),
                activity.pagerType.toFloat(),
                activity.printMethod,
                activity.machineType,
                activity.lineNumber,
                activity.lineDistance,
                0,
                activity.printNumber,
                activity.scale
            )

            Log.e("TAG", "print=" + pageComponentProperBean)
            val dialog =
                ProgressDialog.show(activity, "", "")
            withContext(Dispatchers.IO) {
                if (modelListBean == null) {
                    var file = WorkareaBitmapUtils.printOfWorkareaView(fileName, activity)
                    if (file != null) {
                        print(
                            pageComponentProperBean,
                            file,
                            viewlist,
                            type,
                            onCallBack
                        )
                    }
                } else {

                    modelListBean.workareaView?.let {
                        print(
                            pageComponentProperBean,
                            it,
                            viewlist,
                            type,
                            onCallBack
                        )
                    }
                }
            }
            dialog.dismiss()
        }
    }

    // 直接打印
    suspend fun print(
        pageComponentProperBean2: PageComponentProperBean,
        workareaView: WorkareaView,
        viewlist: MutableList<ViewBean>,
        printType: Int = 0,
        onCallBack: (Int,String) -> Unit
    ) {

        // Builds one TSPL job from a single bitmap placed at 0,0. The bitmap comes from
        // cPageComponentProperBean when that is set and the incoming bean already has a bitmap;
        // otherwise it comes from rendering workareaView. A null bitmap at this point throws from
        // the !! below.
        var bitmap: Bitmap
        var pageComponentProperBean = pageComponentProperBean2
        var options: BitmapFactory.Options = BitmapFactory.Options()
        options.inJustDecodeBounds = false
        val displayMetrics = BaseApplication.get().resources.displayMetrics



            pageComponentProperBean = if (cPageComponentProperBean != null && pageComponentProperBean2.bitmap != null) {
                cPageComponentProperBean!!
            } else {
                WorkareaBitmapUtils.printOfBitmap(
                    pageComponentProperBean2,
                    workareaView
                )
            }


            bitmap = pageComponentProperBean.bitmap!!
        // Header for a single copy of a single job (1 of 1) with origin 0. This makes the cutter
        // task mode emit SET CUTTER BATCH and gives REFERENCE 0,0.
        val header = generatePrintHeader2(
            pageComponentProperBean.width.toInt(),
            pageComponentProperBean.height.toInt(),
            1,
            1,
            0,
            pageComponentProperBean
        )

        // Each print also saves the rendered bitmap to the album under a millisecond timestamp
        // name.
        BitmapUtils.saveBitmapToAlbum(bitmap, System.currentTimeMillis().toString() + ".png")

        Log.e("", "==" + pageComponentProperBean)
        val tSPLPrinterModel = TSPLPrinterModel()
        tSPLPrinterModel.labelH = pageComponentProperBean.height.toInt()
        tSPLPrinterModel.labelW = pageComponentProperBean.width.toInt()
        pageComponentProperBean.printDirection
        tSPLPrinterModel.printfDirection = pageComponentProperBean.printDirection
        tSPLPrinterModel.printfNumber = pageComponentProperBean.printNumber
        // Dots per millimetre from the page bean, truncated to Int.
        tSPLPrinterModel.mM_TO_PX = pageComponentProperBean.dpm.toInt()
        tSPLPrinterModel.pintType = printType
        header?.let {
            tSPLPrinterModel.otherConfig = it
        }
        val tSPLSmallBitmapModel = TSPLSmallBitmapModel().apply {
            this.bitmap = bitmap
            y = 0f
            x = 0f
        }
        tSPLPrinterModel.addPrintfModel(tSPLSmallBitmapModel)

        // Reported before the job is handed to the printer manager, so callers see code 0 first.
        onCallBack(0,"打印信息发送中")

        //向打印机发送数据
        PrintfTSPLManager.getInstance(BaseApplication.get()).printfLabelAsync(
            tSPLPrinterModel
        ) { j, b ->
            Log.e("TAG", "result=" + j)
            // A result of 1 counts as success. If prepra_print.blx exists in G_PrintImageFilePath,
            // it is copied into G_PrintFilePath under a timestamp name, and then code 1 is
            // reported. Any other result reports code 2 with the manager's message, or an empty
            // string when that message is null or empty.
            if (j == 1) {
                val saveFile = File(G_PrintImageFilePath, "prepra_print.blx")
                if (saveFile.exists()) {
                    FileUtils.copyFile(
                        saveFile.path, G_PrintFilePath + System.currentTimeMillis() + ".blx"
                    )
                }
                onCallBack(1,"")
            } else {
                if (b != null && b.isNotEmpty()) {
                    onCallBack(2,b)
                } else {
                    onCallBack(2,"")
                }
            }
        }
    }


    /**
     * Assembles the TSPL setup commands sent before the bitmap, each ending in CRLF, and always
     * returns a string.
     */
    fun generatePrintHeader2(
        pageWidthMm: Int,
        pageHeightMm: Int,
        printNum1: Int,
        iTotalNum: Int,
        orginX: Int,
        activeXPage: PageComponentProperBean
    ): String? {
        var post = ""
        val gapStr: String
        // The sensor value chooses the gap command: GAP or BLINE with a fixed 3 mm size, and a 0
        // mm GAP for any other or unknown sensor.
        val eSensor = PrinterEnumCollect.EnumSensor.getPrintModeByVal(activeXPage.iSensor.toInt())
        gapStr = if (eSensor === PrinterEnumCollect.EnumSensor.GAP) {
            String.format("GAP 3 mm,0 mm\r\n")
        } else if (eSensor === PrinterEnumCollect.EnumSensor.BLINE) {
            String.format("BLINE 3 mm,0 mm\r\n")
        } else {
            String.format("GAP 0 mm,0 mm\r\n")
        }
        post += gapStr
        post += String.format("SPEED %d\r\n", activeXPage.speed)
        post += String.format("DENSITY %d\r\n", activeXPage.density)
        // The offset is truncated to whole millimetres, so 1.7 becomes OFFSET 1 mm.
        post += String.format("OFFSET %d mm\r\n", activeXPage.offset.toInt())
        // The X origin is orginX times 8; with orginX 0, as passed from print, this gives
        // REFERENCE 0,0.
        post += String.format(
            "REFERENCE %d,%d\r\n",
            orginX * 8,
            0
        )
        val printModeHeatTransferEnum =
            PrinterEnumCollect.EnumPrintModeHeatTransfer.getPrintModeByVal(activeXPage.printHeartType)
        // A ribbon command is emitted only for the two known print modes; any other value emits
        // none.
        if (printModeHeatTransferEnum === PrinterEnumCollect.EnumPrintModeHeatTransfer.HEAT_TRANSFER) {
            post += "SET RIBBON ON\r\n"
        } else if (printModeHeatTransferEnum === PrinterEnumCollect.EnumPrintModeHeatTransfer.THERMAL_INDUCTION) {
            post += "SET RIBBON OFF\r\n"
        }
        val cutterStr: String
        val cutterModeEnum: PrinterEnumCollect.EnumCutterMode? =
            PrinterEnumCollect.EnumCutterMode.getCutterModeByVal(activeXPage.iCutterMode)
        // An unknown mode emits no cutter command. The batch cutter is used only when the task
        // mode is selected and this is the last copy (printNum1 equals iTotalNum); every other
        // case falls back to SET CUTTER OFF.
        cutterStr =
            if (cutterModeEnum == null) {
                ""
            } else {
                Log.e("TAG", "cutterStr=" + cutterModeEnum.type)
                if (cutterModeEnum.type == PrinterEnumCollect.EnumCutterMode.CUTTER_OFF.type) {
                    "SET CUTTER OFF\r\n"
                } else if (cutterModeEnum.type == PrinterEnumCollect.EnumCutterMode.CUTTER_EVERY_LABEL.type) {
                    "SET CUTTER 1\r\n"
                } else if (cutterModeEnum.type == PrinterEnumCollect.EnumCutterMode.CUTTER_TASK.type
                    && printNum1 == iTotalNum
                ) {
                    "SET CUTTER BATCH\r\n"
                } else {
                    "SET CUTTER OFF\r\n"
                }
            }
        Log.e("TAG", "cutterStr=$cutterStr")
        post += cutterStr
        // These trailing commands are the same for every job, whatever the page bean holds.
        post += " DIRECTION 0,0\r\n"
        post += " SET PEEL OFF\r\n"
        post += " SET TEAR OFF\r\n"
        post += " CODEPAGE 936\r\n"
        post += " SET RETSTATUS 1\r\n"
        Log.e("TAG", "post=$post")
        return post
    }


    /**
     * Decodes a .blx file and loads its label page settings into the activity. Any failure while
     * reading or decompressing returns the list at once, before the activity is touched.
     */
    suspend fun xmlLoadLabel(
        xmlFileName: String,
        activity: MainActivity
    ): List<BaseComponentProperBean> {


        return withContext(Dispatchers.IO) {
            val componentBeans: MutableList<BaseComponentProperBean> =
                ArrayList()
            Log.e("TAG", "xmlFileName=" + xmlFileName)

            val bais: InputStream =
                BlxLabel.getBlxCompressBuf(xmlFileName) ?: return@withContext componentBeans

            val decoder = Decoder()
            val baos = ByteArrayOutputStream()
            var xmlBuf: ByteArray? = null
            try {
                val properties = ByteArray(5)
                // The stream layout matches what xmlSaveLabel writes: 5 LZMA property bytes, then
                // the uncompressed length.
                if (bais.read(properties, 0, 5) != 5) throw IOException("input .lzma file is too short")
                if (!decoder.SetDecoderProperties(properties)) return@withContext componentBeans
                var outSize: Long = 0
                // The length is 8 bytes little-endian, with byte i shifted left by 8*i. Bytes 0x10
                // and 0x02 followed by six zeros give 0x0210 = 528.
                for (i in 0..7) {
                    val v = bais.read()
                    if (v < 0) throw Exception("Can't read stream size")
                    outSize = outSize or (v.toLong() shl 8 * i)
                }
                if (!decoder.Code(bais, baos, outSize)) return@withContext componentBeans

                xmlBuf = baos.toByteArray()
            } catch (e: java.lang.Exception) {
                return@withContext componentBeans
            }
            // The decoded XML is also written to a fixed test.xml under external storage and
            // overwritten on each call. A failed write is only printed, and parsing continues.
            try {
                val fos = FileOutputStream(
                    Environment.getExternalStorageDirectory().absolutePath + "/Barlabel/Label/Local/test.xml"
                )
                fos.use { it.write(xmlBuf) }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // A negative count means the XML could not be read.
            val labelCount = XmlLabelReader.ReadLabelXml(ByteArrayInputStream(xmlBuf))
            if (labelCount < 0) return@withContext componentBeans
            var labelIdx = 1
            // Labels are numbered from 1 and visited until seekLabel no longer finds one.
            while (XmlLabelReader.seekLabel(labelIdx) == XmlDefine.EnumNode.XML_LABEL) {
                // Settings are copied only while activity.pageBean is null, so the first label
                // page found wins and a page bean already on the activity is kept. Each missing
                // field falls back to the default after ?:.
                if (XmlLabelReader.seekLabelPage(labelIdx) == XmlDefine.EnumNode.XML_PAGE_PAR
                    && activity.pageBean == null
                ) {
                    activity.pageBean = XmlLabelReader.parserPageAttribute()
                    activity.machineType = activity.pageBean?.machineType ?: 0
                    activity.pagerType = activity.pageBean?.iSensor?.toInt() ?: 0
                    activity.lableWidth = activity.pageBean?.width ?: 80.0f
                    activity.lableHeight = activity.pageBean?.height ?: 100.0f
                    activity.lineNumber = activity.pageBean?.lineNumber ?: 1
                    activity.lineDistance = activity.pageBean?.lineDistance ?: 10
                    activity.printMethod = activity.pageBean?.printHeartType ?: 0
                    activity.lableDistance = activity.pageBean?.offset?.toInt() ?: 1
                    activity.resolution = activity.pageBean?.dpm?.toInt() ?: 0 //分辨率 (dpmm) (8dpmm=200dpi、12dpmm=300dpi、24dpmm=600dpi)
                    activity.printSpeed = activity.pageBean?.speed ?: 1
                    activity.printconcentration = activity.pageBean?.density ?: 5
                    activity.tearPaperMethod = activity.pageBean?.iCutterMode ?: 0
                    activity.printDirection = activity.pageBean?.printDirection ?: 0
                    activity.printNumber = activity.pageBean?.printNumber ?: 1
                }
                labelIdx++
            }
            componentBeans
        }
    }

    /**
     * Returns one page of .blx files from folderPath. With 23 files and pageSize 10 there are 3
     * pages. Searching a name at index 14 sets page 2 and selectPosition1 4 and returns files 10
     * to 19, while page 3 returns files 20 to 22.
     */
    fun getFileList(
        folderPath: String,
        fileName:String = "",
        pageSize: Int = 10
    ): List<File> {
        val folder = File(folderPath)

        // The folder is scanned only while blxFiles is empty. Only the exact suffixes .blx and
        // .BLX match, so a name such as a.Blx is left out.
        if (folder.exists() && folder.isDirectory && folder.listFiles() != null && blxFiles.isEmpty()) {
            val allFiles = folder.listFiles()
            blxFiles = allFiles?.filter { it != null && it.isFile && (it.name.endsWith(".blx") || it.name.endsWith(".BLX")) }
                ?: emptyList()
        }


        val totalFiles = blxFiles.size
        // Ceiling division: (23 + 9) / 10 = 3.
        val totalPages = (totalFiles + pageSize - 1) / pageSize

        // If no file matches the name, page keeps its previous value.
        if (fileName.isNotEmpty()){
            blxFiles.forEachIndexed { index, file ->
                Log.e("haha",file.name+"----"+fileName)
                if (file.name == fileName){
                    page = (index/pageSize)+1;
                    selectPosition1 = index%pageSize;
                    Log.e("haha",page.toString())
                    Log.e("haha",selectPosition1.toString())
                }
            }

        }else{
            selectPosition1 = 0
        }

        if (page < 1) {
            // 页码不合法
            return emptyList()
        }

        // Past the end, page is clamped to the last page, yet this call returns nothing. With no
        // files, totalPages is 0, so page drops to 0 and later calls stop at the page < 1 check.
        if (page > totalPages) {
            // 页码不合法
            page = totalPages
            return emptyList()
        }

        val startIndex = (page - 1) * pageSize
        // The last page may be short; coerceAtMost keeps endIndex within the list.
        val endIndex = (startIndex + pageSize).coerceAtMost(totalFiles)

        return blxFiles.subList(startIndex, endIndex)
    }

    /**
     * Builds list entries from the given files on the IO dispatcher, decoding each .blx the same
     * way as xmlLoadLabel. A file that fails to open, decode or parse is skipped with
     * return@forEach. An exception ends the whole loop and returns the entries collected so far,
     * and null files give an empty list.
     */
    suspend fun getData(files: List<File>?
    ) = withContext(Dispatchers.IO) {
        val list = ArrayList<ModelListBean>()
        try {
            files?.forEach {
                Log.e("haha", it.name)
                if (it.isFile && (it.name.endsWith(".blx") || it.name.endsWith(".BLX")) ) {
                    var xmlBuf: ByteArray? = null
                    val bais: InputStream? =
                        BlxLabel.getBlxCompressBuf(it.absolutePath)
                    Log.e("haha3", it.absolutePath)
                    if (bais == null) {
                        return@forEach
                    }
                    val decoder = Decoder()
                    val baos = ByteArrayOutputStream()
                    val properties = ByteArray(5)
                    if (bais.read(properties, 0, 5) != 5) {

                        return@forEach
                    }
                    if (!decoder.SetDecoderProperties(properties)) {
                        return@forEach
                    }
                    var outSize: Long = 0
                    for (i in 0..7) {
                        val v = bais.read()
                        if (v < 0) {
                            return@forEach
                        }
                        outSize = outSize or (v.toLong() shl 8 * i)
                    }
                    if (decoder.Code(bais, baos, outSize)) {
                        xmlBuf = baos.toByteArray()
                    }
                    if (xmlBuf == null) return@forEach

                    try {
                        val fos = FileOutputStream(
                            Environment.getExternalStorageDirectory().absolutePath + "/Barlabel/Label/Local/test.xml"
                        )
                        fos.use { it.write(xmlBuf) }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    val labelCount = XmlLabelReader.ReadLabelXml(
                        ByteArrayInputStream(xmlBuf)
                    )

                    if (labelCount < 0) {
                        return@forEach
                    }

                    var labelIdx = 1
                    // One entry is added per label that has page attributes. A file holding
                    // several labels therefore yields several entries with the same filePath and
                    // preview bitmap.
                    while (XmlDefine.EnumNode.XML_LABEL == XmlLabelReader.seekLabel(labelIdx)) {
                        val type_page = XmlLabelReader.seekLabelPage(labelIdx)
                        if (XmlDefine.EnumNode.XML_PAGE_PAR == type_page) {
                            val modelListBean = ModelListBean()
                            val pageComponentProperBean =
                                XmlLabelReader.parserPageAttribute()
                            modelListBean.filePath = it.absolutePath
                            modelListBean.lineNum = pageComponentProperBean.lineNumber
                            modelListBean.bitmap = BlxLabel.getBlxPreview(it.absolutePath)

                            list.add(modelListBean)
                        }
                        labelIdx++
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return@withContext list
    }

    /**
     * Compose state behind fileList; it must be assigned a new list for the change to be observed.
     */
    private val fileListState = mutableStateOf(arrayListOf<ModelListBean>())



    /**
     * Maps the connection type to a connection check: 0 uses Bluetooth, 1 uses USB, and any other
     * value uses the network manager.
     */
    fun isConnect(type: Int = 0): Boolean {
        return when (type) {
            0 -> {
                BluetoothUtil.getInstance().isConnect()
            }

            1 -> {
                com.velnetec.manager.UsbManager.isConnect()
            }

            else -> {
                NetManager.isConnect()
            }
        }
    }


    /**
     * Writes the given workareas into a .blx file and returns its full path, or an empty string if
     * the file cannot be written. The name gains .blx unless it already ends with it in any case,
     * so a.txt becomes a.txt.blx and label.BLX is kept. It is placed under path only when it
     * contains no '/'.
     */
    fun xmlSaveLabel(
        blxFileName: String,
        path: String,
        mWorkAreaViewList: MutableList<WorkareaView>
    ):String  {
        var blxFileName = blxFileName
        val format = ".blx"
        if (blxFileName.length < 4) {
            blxFileName += format
        } else {
            val suffix = blxFileName.substring(blxFileName.length - 4)
            if (!suffix.equals(format, ignoreCase = true)) {
                blxFileName += format
            }
        }
        if (blxFileName.indexOf('/') < 0) {
            blxFileName = path + blxFileName
        }

        val bitmapList: MutableList<Bitmap> = ArrayList()
        for (mWorkAreaView in mWorkAreaViewList) {
            // Each view is scaled so its longer side is 500 px; a 1000x400 bitmap gives scale 2.0
            // and becomes 500x200.
            var bitmap = mWorkAreaView.createBitmap(null)
            var max = bitmap.width
            if (max <= bitmap.height) {
                max = bitmap.height
            }
            val scale = max / 500.0f //把宽高缩放为500
            val newWidth = (bitmap.width / scale).toInt()
            val newHeight = (bitmap.height / scale).toInt()
            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false)
            bitmapList.add(bitmap)
        }
        var bitmaps: Bitmap
        var maxHeight = 0
        var span = 0
        // Previews are laid side by side with 50 px gaps, at the height of the tallest one. Widths
        // 500 and 300 give span 500+50+300+50-50 = 850.
        for (bitmap in bitmapList) {
            if (bitmap.height > maxHeight) {
                maxHeight = bitmap.height
            }
            span += bitmap.width + 50
        }
        span -= 50
        bitmaps = Bitmap.createBitmap(span, maxHeight, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmaps)
        var left = 0
        for (bitmap in bitmapList) {
            c.drawBitmap(bitmap, left.toFloat(), 0f, null)
            left += bitmap.width + 50
        }
        bitmaps = Bitmap.createScaledBitmap(bitmaps, span, maxHeight, false)
        val xmloStream = ByteArrayOutputStream()
        // Each workarea becomes one label numbered from 1. Its ComponentPage entries are written
        // as page attributes before the other components, which are numbered from 1 without
        // counting pages.
        XmlLabelWriter.beginWrtieLabelXml(xmloStream)
        var labelIdx = 1
        for (mWorkAreaView in mWorkAreaViewList) {
            val i = labelIdx
            XmlLabelWriter.addLabel(i)
            val componentList =
                mWorkAreaView.componentList
            for (comp in componentList) {
                if (comp is ComponentPage) {
                    XmlLabelWriter.addPageAttribute(comp, i)
                }
            }
            var componentIdx = 1
            for (comp in componentList) {
                if (comp is ComponentPage) {
                    continue
                }
                XmlLabelWriter.addComponentAttribute(
                    comp,
                    i,
                    componentIdx
                )
                componentIdx++
            }
            labelIdx++
        }
        XmlLabelWriter.endWrtieLabelXml()
        val xmlFileSize = xmloStream.toByteArray().size.toLong()
        val xmlStream: InputStream = ByteArrayInputStream(xmloStream.toByteArray())
        val compressedXml = ByteArrayOutputStream()
        // The encoder writes its properties first and the length bytes follow, matching the read
        // side in getData and xmlLoadLabel. An IOException here is only printed, and the file is
        // still written with whatever was produced.
        try {
            val encoder = Encoder()
            encoder.SetDictionarySize(8388608)
            encoder.SetNumFastBytes(128)
            encoder.SetMatchFinder(1)
            encoder.SetLcLpPb(3, 0, 2)
            encoder.SetEndMarkerMode(false)
            encoder.WriteCoderProperties(compressedXml)
            // 写入解压后长度(8字节, 小端)
            for (j in 0..7) {
                compressedXml.write((xmlFileSize ushr 8 * j).toInt() and 0xFF)
            }
            encoder.Code(xmlStream, compressedXml, -1, -1, null)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            // File layout: a 400-byte header block holding a fixed byte sequence and zero padding,
            // a fixed 4-byte tag, the preview length and PNG data, BlxLabel.xdarFlag, then the
            // compressed length and the compressed XML. Both lengths come from
            // TypeConvert.getBytes with false as its second argument.
            val fileStream = ByteArrayOutputStream()
            val header = ByteBuffer.allocate(400)
            header.put(byteArrayOf(0x42, 0x6C, 0x78, 0x41, 0x6E, 0x64, 0x72, 0x6F, 0x69, 0x64))
            fileStream.write(header.array())
            val previewStream = ByteArrayOutputStream()
            bitmaps.compress(Bitmap.CompressFormat.PNG, 100, previewStream)
            fileStream.write(byteArrayOf(0x6A, 0x70, 0x65, 0x67))
            val imageData = previewStream.toByteArray()
            var bytes = TypeConvert.getBytes(imageData.size, false)
            fileStream.write(bytes)
            fileStream.write(imageData)
            fileStream.write(BlxLabel.xdarFlag)
            bytes = TypeConvert.getBytes(compressedXml.toByteArray().size, false)
            fileStream.write(bytes)
            fileStream.write(compressedXml.toByteArray())
            // The name was already given a .blx suffix above, so this check keeps it unchanged.
            val fileName =
                if (blxFileName.length > 4) {
                    val suffix = blxFileName.substring(blxFileName.length - 4)
                    if (suffix.equals(format, ignoreCase = true)) {
                        blxFileName
                    } else {
                        blxFileName + format
                    }
                } else {
                    blxFileName
                }

            val fos = FileOutputStream(fileName)
            fos.use { it.write(fileStream.toByteArray()) }
            fileStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace();
            // On a file error the workareas keep their old saveName.
            return ""
        } catch (e: IOException) {
            e.printStackTrace();
            return ""
        }

        // saveName gets the full path only after the file was written.
        for (mWorkAreaView in mWorkAreaViewList) {
            mWorkAreaView.saveName = blxFileName
        }
        return blxFileName
    }

}
