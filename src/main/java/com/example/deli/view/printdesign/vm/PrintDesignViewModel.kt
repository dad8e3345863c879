/*
 * Holds the label designer's editable state and turns user intents into view states. That state is
 * the component list, the selection, and a bounded undo/redo history. Intents go into an unbounded
 * channel, and a single collector started at construction maps them to states on a shared flow
 * that the UI reads through state. Loading reads a .blx file, LZMA-decodes its embedded XML,
 * copies the first page's settings into the activity and replaces the component list. Saving
 * writes the XML, compresses it and wraps it with a fixed header and a PNG preview. viewList and
 * offsetCallList are kept index-aligned, and edits call recordHistory first so undo can restore
 * both.
 */
package com.example.deli.view.printdesign.vm

import android.graphics.Bitmap
import android.os.Environment
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.deli.R
import com.example.deli.utils.G_LocalFilePath
import com.example.deli.utils.G_PrintImageFilePath
import com.example.deli.utils.PixelUtils
import com.example.deli.utils.xmlimpl.TypeConvert
import com.example.deli.utils.xmlimpl.XmlDefine
import com.example.deli.utils.xmlimpl.XmlLabelReader
import com.example.deli.utils.xmlimpl.XmlLabelWriter
import com.example.deli.utils.xmlimpl.blxlabel.BlxLabel
import com.example.deli.view.MainActivity
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean
import com.example.deli.view.printdesign.bean.BaseComponentProperBean
import com.example.deli.view.printdesign.bean.IconToolsBean
import com.example.deli.view.printdesign.bean.ImageComponentProperBean
import com.example.deli.view.printdesign.bean.LineComponentProperBean
import com.example.deli.view.printdesign.bean.QrCodeComponentProperBean
import com.example.deli.view.printdesign.bean.ShapComponentProperBean
import com.example.deli.view.printdesign.bean.TextComponentProperBean
import com.example.deli.view.printdesign.bean.ViewBean
import com.example.deli.view.printdesign.bean.ViewType
import com.example.deli.view.printdesign.component.OffsetCall
import com.example.deli.view.printdesign.intent.PrintDesignIntent
import com.example.deli.view.printdesign.intent.PrintDesignViewState
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import kotlin.collections.ArrayDeque
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.stateIn
import lzma.SevenZip.Compression.LZMA.Decoder
import lzma.SevenZip.Compression.LZMA.Encoder

/**
 * Owned by the UI layer for one design session; all list mutation goes through this class or
 * through the states it emits.
 */
class PrintDesignViewModel : ViewModel() {
    var viewList = mutableStateListOf<ViewBean>()

    /**
     * Index into viewList of the selected component, with -1 meaning nothing is selected;
     * deleteSelected and restoreSnapshot rely on that sentinel.
     */
    var selectIndex: MutableIntState = mutableIntStateOf(-1)


    // 选中框移动
    var boxRect = mutableStateOf(Rect.Zero)

    // 缩放比例
    var scale = 1


    // 监听组件移动偏移量
    val offsetCallList: MutableList<OffsetCall> = mutableListOf()


    // 添加组件的图标列表
    val pagerIcon1: List<IconToolsBean> =
        listOf(

            IconToolsBean(R.mipmap.ic_text, "文字", 0, 0, type = 0),
            IconToolsBean(R.mipmap.ic_barcode, "条码", 0, 0, type = 1),
            IconToolsBean(R.mipmap.ic_qr, "二维码", 0, 0, type = 2),
            IconToolsBean(R.mipmap.ic_graphics, "图形", 0, 0, type = 5),
            IconToolsBean(R.mipmap.ic_pic, "图片", 0, 0, type = 4),
            IconToolsBean(R.mipmap.ic_line, "线条", 0, 0, type = 3),
            IconToolsBean(R.mipmap.ic_shopstore, "素材", 0, 0, type = 11),
        )

    /**
     * Returns false without touching history when nothing valid is selected. History is recorded
     * before removal, so undo brings the component back.
     */
    fun deleteSelected(): Boolean {
        val index = selectIndex.value
        if (index < 0 || index >= viewList.size) return false
        recordHistory()
        viewList.removeAt(index)
        // offsetCallList is removed at the same index to stay aligned with viewList; the bound
        // check avoids an exception when it holds fewer entries than viewList.
        if (index < offsetCallList.size) offsetCallList.removeAt(index)
        selectIndex.value = -1
        return true
    }

    // ==================== 撤销/重做历史 ====================
    private fun snapshot(): Pair<List<ViewBean>, List<OffsetCall>> {
        // toList makes new lists, so later adds and removes on viewList or offsetCallList do not
        // change a stored snapshot.
        return viewList.toList() to offsetCallList.toList()
    }

    /**
     * Last element is the most recent state; removeFirst drops the oldest once the cap is
     * exceeded.
     */
    private val undoStack = ArrayDeque<Pair<List<ViewBean>, List<OffsetCall>>>()
    private val redoStack = ArrayDeque<Pair<List<ViewBean>, List<OffsetCall>>>()

    // 可撤销/可重做的响应式标志（供 UI 观察按钮状态）
    var canUndo = mutableStateOf(false)
    var canRedo = mutableStateOf(false)

    // 在修改组件之前调用，记录可撤销的快照（最多保留 30 条）
    fun recordHistory() {
        // Example: after the 31st recorded edit the size reaches 31, the loop drops the oldest
        // entry and 30 remain.
        undoStack.addLast(snapshot())
        while (undoStack.size > 30) undoStack.removeFirst()
        // A new edit starts a new branch, so states that were undone can no longer be redone.
        redoStack.clear()
        updateHistoryFlags()
    }

    // 清空历史（加载新标签时调用）
    fun clearHistory() {
        undoStack.clear()
        redoStack.clear()
        updateHistoryFlags()
    }

    /**
     * The current state is pushed onto the redo stack before restoring, so redo can return to
     * exactly this point.
     */
    fun undo(): Boolean {
        if (undoStack.isEmpty()) return false
        redoStack.addLast(snapshot())
        restoreSnapshot(undoStack.removeLast())
        return true
    }

    fun redo(): Boolean {
        if (redoStack.isEmpty()) return false
        // Mirror of undo: the current state goes back onto the undo stack without calling
        // recordHistory, which would clear the redo stack.
        undoStack.addLast(snapshot())
        restoreSnapshot(redoStack.removeLast())
        return true
    }

    private fun restoreSnapshot(snap: Pair<List<ViewBean>, List<OffsetCall>>) {
        viewList.clear(); viewList.addAll(snap.first)
        offsetCallList.clear(); offsetCallList.addAll(snap.second)
        // Every component is deselected and selectIndex is reset, because the old index may point
        // to a different component, or past the end, in the restored list.
        viewList.forEach { it.baseComponentProperBean.isSelect = false }
        selectIndex.value = -1
        updateHistoryFlags()
    }

    private fun updateHistoryFlags() {
        canUndo.value = undoStack.isNotEmpty()
        canRedo.value = redoStack.isNotEmpty()
    }

    // 重置为空闲状态
    fun resetState() {
        // Emits from a coroutine because emit suspends, letting plain UI callbacks reset the
        // state.
        viewModelScope.launch {
            _state.emit(PrintDesignViewState.Idel)
        }
    }

    //------------------------------------------Intent、 view  的状态通信---------------------------------

    // 用户意图 通道
    val userIntent = Channel<PrintDesignIntent>(Channel.UNLIMITED)

    // 状态变量
    private val _state = MutableSharedFlow<PrintDesignViewState>()
    /**
     * Started eagerly, so it collects every emission from _state as soon as the ViewModel exists
     * and keeps the latest one for the UI; null until the first one, so the UI resets nothing
     * before that.
     */
    val state = _state.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        null
    )

    var title = mutableStateOf("")

    init {
        // The collector must run from construction, since sendIntent only queues into the channel
        // and nothing else reads it.
        handleIntent()
    }

    /**
     * send on an unlimited channel does not wait for room, and launching keeps callers
     * non-suspending; intents are handled in the order they were queued.
     */
    fun sendIntent(element: PrintDesignIntent) {
        viewModelScope.launch {
            userIntent.send(element)
        }
    }

    //处理消息
    private fun handleIntent() {
        // consumeAsFlow can be collected only once, so this must stay the channel's single
        // consumer.
        viewModelScope.launch {
            userIntent.consumeAsFlow().collect {
                when (it) {
                    is PrintDesignIntent.AddOneCopyView -> {
                        // Records history, then shifts the given bean by 10 in both x and y before
                        // re-emitting it, so the copy sits visibly offset from the original.
                        recordHistory()
                        _state.emit(
                            PrintDesignViewState.AddView(it.componentProperBean.apply {
                                x += 10f
                                y += 10f
                            })
                        )
                    }
                    is PrintDesignIntent.AddImg -> {
                        // Image, refresh and size intents need no history entry; they only forward
                        // a state for the view to act on.
                        _state.emit(PrintDesignViewState.AddImgView(it.path))
                    }
                    is PrintDesignIntent.Refresh -> {
                        _state.emit(PrintDesignViewState.Refresh())
                    }
                    is PrintDesignIntent.onSizeRefresh -> {
                        _state.emit(PrintDesignViewState.onSizeRefresh)
                    }
                    is PrintDesignIntent.RefreshUI -> {
                        _state.emit(PrintDesignViewState.RefreshUI())
                    }
                    is PrintDesignIntent.AddView -> {
                        // The snapshot is taken before the state is emitted, so it holds the list
                        // as it was before the new component.
                        recordHistory()
                        _state.emit(
                            PrintDesignViewState.AddView(
                                when (it.type) {
                                    // The type codes match those in pagerIcon1: 0 text, 1 barcode,
                                    // 2 QR code, 3 line, 4 image, 5 shape, 11 image with the
                                    // material menus.
                                    0 -> TextComponentProperBean(
                                        "双击输入内容",
                                        4f,
                                        PixelUtils.dpToPx(10f).toFloat(),
                                        0f, 0f, ViewType.TextVertical, false, 1f, 1f
                                    )
                                    1 -> BarCodeComponentProperBean("12345678", 10f, 30f, 0f, 0f, ViewType.TextBarCode, false, 1f, 1f)
                                    2 -> QrCodeComponentProperBean("12345678", 20f, 20f, 0f, 0f, ViewType.TextQrCode, false, 1f, 1f)
                                    3 -> LineComponentProperBean(10f, 10f, 2f, 2f, ViewType.LineSolid, false, 1f, 1f).apply {  alignment=0 }
                                    // objName is set from the current time in milliseconds, so
                                    // each new image bean gets its own name.
                                    4 -> ImageComponentProperBean(
                                        "", 10f, 10f, 0f, 0f, ViewType.Image, false, 1f, 1f,
                                        objName = System.currentTimeMillis().toString()
                                    )
                                    5 -> ShapComponentProperBean(false, 0, 10f, 10f, 2f, 2f, ViewType.ShapSolid, false, 1f, 1f).apply { alignment=0 }
                                    // Same image bean as type 4 but with its own titles and no
                                    // objName.
                                    11 -> ImageComponentProperBean(
                                        "", 10f, 10f, 0f, 0f, ViewType.Image, false, 1f, 1f,
                                        titles = arrayOf("素材", "调整","布局")
                                        )
                                    else -> {
                                        // 默认 文本组件
                                        TextComponentProperBean("双击输入内容", 10f, 100f, 0f, 0f, ViewType.TextVertical, false, 1f, 1f)
                                    }
                                }
                            )
                        )
                    }
                    else -> {

                    }
                }
            }

        }


    }


    //--------------------------------标签文件操作(加载、保存)---------------------------------

    /**
     * 加载模板标签
     */
    fun loadLable(filePath: String, activity: MainActivity) {
        // The 1500 ms wait comes after xmlLoadLabel returns, and Refresh is sent even if loading
        // bailed out early.
        viewModelScope.launch {
            xmlLoadLabel(filePath, activity)
            delay(1500) // 延迟
            sendIntent(PrintDesignIntent.Refresh())
        }


    }

    /**
     * 加载(.blx) 文件
     */
    suspend fun xmlLoadLabel(xmlFileName: String,activity: MainActivity) {
        // Runs on the IO dispatcher after a fixed 1000 ms wait; every early return here leaves
        // viewList and history untouched.
        withContext(Dispatchers.IO) {
            delay(1000)

            Log.e("TAG", "xmlFileName=" + xmlFileName)

            //.blx 中取出其中 .lzma 数据
            val sin: InputStream? = BlxLabel.getBlxCompressBuf(xmlFileName)
            // Returns quietly when no compressed block can be taken from the file.
            if (sin == null) return@withContext

            // The block starts with a 5-byte LZMA properties header and an 8-byte uncompressed
            // size, the layout xmlSaveLabel writes.
            val decoderProperties = ByteArray(5)
            var ret: ByteArray
            val decoder = Decoder()
            val dataOutputStream = ByteArrayOutputStream()
            try {
                if (sin.read(decoderProperties, 0, 5) != 5) throw IOException("input .lzma file is too short")
                if (!decoder.SetDecoderProperties(decoderProperties)) {
                    return@withContext
                }
                var outSize: Long = 0
                // The size is little-endian: bytes 0x10, 0x02 followed by six zeros give 0x0210 =
                // 528.
                for (i in 0..7) {
                    val v = sin.read()
                    if (v < 0) throw Exception("Can't read stream size")
                    outSize = outSize or (v.toLong() shl 8 * i)
                }
                // Returns on a failed decode, and any exception inside the try block also ends
                // loading with no message.
                if (!decoder.Code(sin, dataOutputStream, outSize)) {
                    return@withContext
                }
                ret = dataOutputStream.toByteArray()
            } catch (e: Exception) {
                return@withContext
            }

            // 写入文件测试
            try {
                // Writes a copy of the decoded XML to test.xml on external storage; failures are
                // only printed and loading continues.
                val os =
                    FileOutputStream(Environment.getExternalStorageDirectory().absolutePath + "/Barlabel/Label/Local/test.xml")
                os.use { it.write(ret) }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            //解析xml数据
            if (XmlLabelReader.ReadLabelXml(ByteArrayInputStream(ret)) < 0) return@withContext
            // Labels and their components are numbered from 1, and each loop ends when the reader
            // reports no matching node.
            var LabelNumber = 1
            val tempList = ArrayList<BaseComponentProperBean>()
            while (XmlLabelReader.seekLabel(LabelNumber) == XmlDefine.EnumNode.XML_LABEL) {
                if (XmlLabelReader.seekLabelPage(LabelNumber) == XmlDefine.EnumNode.XML_PAGE_PAR) {
                    // Page settings are copied only while activity.pageBean is null, so only the
                    // first page found is used and a loaded file does not overwrite settings
                    // already present. Each field falls back to the default shown when the parsed
                    // value is null.
                    if (activity.pageBean == null) {
                        activity.pageBean  = XmlLabelReader.parserPageAttribute()
                        activity.machineType = activity.pageBean?.machineType ?: 0
                        activity.pagerType = activity.pageBean?.iSensor?.toInt() ?:0
                        activity.lableWidth = activity.pageBean?.width ?: 80f
                        activity.lableHeight = activity.pageBean?.height ?: 100f
                        activity.lineNumber = activity.pageBean?.lineNumber ?: 1
                        activity.lineDistance = activity.pageBean?.lineDistance ?: 10
                        activity.printMethod = activity.pageBean?.printHeartType ?: 0
                        activity.lableDistance = activity.pageBean?.offset?.toInt() ?: 1
                        activity.resolution = activity.pageBean?.dpm?.toInt() ?: 0
                        activity.printSpeed = activity.pageBean?.speed ?: 1
                        activity.printconcentration = activity.pageBean?.density ?: 5
                        activity.tearPaperMethod = activity.pageBean?.iCutterMode ?: 0
                        activity.printDirection = activity.pageBean?.printDirection ?: 0
                        activity.printNumber = activity.pageBean?.printNumber ?: 1
                    }
                }
                var ComponentNumber = 1
                var cp : BaseComponentProperBean? = null
                while (true) {
                    val enType = XmlLabelReader.seekLabelComponent(
                        LabelNumber,
                        ComponentNumber
                    )
                    if (enType == XmlDefine.EnumNode.XML_NODE_NULL) break
                     // Each recognised component is added to tempList as soon as it is parsed.
                     // Multi-group text and unknown node types give null and are skipped.
                     cp = when (enType) {
                        XmlDefine.EnumNode.XML_COMPONENT_MULTI_GROUP_TEXT ->   null
                        XmlDefine.EnumNode.XML_COMPONENT_TEXT -> {
                            val text=  XmlLabelReader.parserTextAttribute()
                            tempList.add(text)
                            text
                        }
                        XmlDefine.EnumNode.XML_COMPONENT_CODEBAR -> {
                            // Barcode nodes are split on the Type attribute; any value other than
                            // the two shown is skipped.
                            when (XmlLabelReader.readElementAttribute("Type")) {

                                "One-Dimensional" -> {
                                    val oneD=  XmlLabelReader.parserOneDCodeAttribute()
                                    tempList.add(oneD)
                                    oneD
                                }
                                "Two-Dimensional" -> {
                                    val twoD=   XmlLabelReader.parserTwoDCodeAttribute()
                                    tempList.add(twoD)
                                    twoD
                                }

                                else ->  null
                            }

                        }
                            XmlDefine.EnumNode.XML_COMPONENT_PICTURE ->{
                                val imageType=XmlLabelReader.parserImageAttribute()
                                tempList.add(imageType)
                                imageType
                            }
                            XmlDefine.EnumNode.XML_COMPONENT_SHAPE ->{
                                val shapeType=XmlLabelReader.readElementAttribute("Shape")
                                Log.e("TAG","shapeType="+shapeType)
                                // Shape nodes whose Shape attribute equals "Line", in any letter
                                // case, become line beans; every other shape value goes to the
                                // shape parser.
                                if(shapeType.equals("Line",true)){
                                    // 线条
                                    val shape=  XmlLabelReader.parserLineAttribute()
                                    tempList.add(shape)
                                    shape
                                }else{
                                    // 形状
                                    val shape= XmlLabelReader.parserShapeAttribute()
                                    tempList.add(shape)
                                    shape

                                }
                            }

                        else -> null
                    }
                    // 解析文本节点
                    if(cp is TextComponentProperBean||cp is BarCodeComponentProperBean||cp is QrCodeComponentProperBean){
                        try {
                             XmlLabelReader.parseTextContent(cp, LabelNumber, ComponentNumber)
                        } catch (e: java.lang.Exception) {
                            Log.w("TAG",
                                "parseTextContent failed at component $ComponentNumber", e
                            )
                        }
                    }
                    ComponentNumber++
                }
                LabelNumber++
            }

            // 清除组件列表后发送新组件
            if(tempList.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    viewList.clear()
                    offsetCallList.clear()
                    clearHistory()
                }
                _state.emit(PrintDesignViewState.AddViewList(tempList))
            }

        }
    }


    /**
     * 保存(.blx) 文件
     */
    fun  xmlSaveLabel(blxFileName: String, viewList: List<ViewBean>, bitmap: Bitmap?, activity: MainActivity,type: Int=0): String {
        // Returns the full path the file was written to; the parameter is shadowed so it can be
        // normalised.
        var blxFileName   = blxFileName
        //文件夹检测
        var labelPath = if (type==0) G_LocalFilePath else G_PrintImageFilePath //*.blx 所在目录

        val fileDir = File(labelPath)
        if (!fileDir.exists()) fileDir.mkdirs()
        // Example: "abc" is shorter than four characters and becomes "abc.blx"; "label" ends in
        // "abel", not ".blx" in any case, and becomes "label.blx".
        if (blxFileName.length < 4) blxFileName = "$blxFileName.blx"
        else {
            val subStr = blxFileName.substring(blxFileName.length - 4)
            if (!subStr.equals(".blx", ignoreCase = true)) blxFileName = "$blxFileName.blx"
        }
        val xPos = blxFileName.indexOf('/')
        // A name without '/' is placed in the local directory when type is 0 and in the print
        // directory otherwise.
        if (xPos < 0) blxFileName = if (type==0) G_LocalFilePath + blxFileName else G_PrintImageFilePath + blxFileName
        //删除原文件
        val lf = File(blxFileName)
        // Any existing file at the path is deleted before the new one is written.
        if (lf.isFile) lf.delete()
        val xStream = ByteArrayOutputStream()
        XmlLabelWriter.beginWrtieLabelXml(xStream)
        // Page attributes come from activity.pageBean, the same object xmlLoadLabel fills.
        XmlLabelWriter.addPageAttribute(activity.pageBean, 1) // 添加整个页面属性
        var eleCountNum = 1// Label.label 和 page 另外计数
        // Hidden components are left out. Each visible one gets its own Label element, and
        // eleCountNum numbers them from 1 in list order.
        for (viewBean in viewList) { //列表中项遍历
            if(!viewBean.baseComponentProperBean.visibility)  continue
            XmlLabelWriter.addLabel(1) // 添加“Label”标签
            XmlLabelWriter.addComponentAttribute(viewBean.baseComponentProperBean, 1, eleCountNum++)
        }
        XmlLabelWriter.endWrtieLabelXml() // 结尾

        // lzma 压缩 xml 数据
        val filesize: Long = xStream.toByteArray().size.toLong()
        val sin: InputStream = ByteArrayInputStream(xStream.toByteArray())
        val dataOutputStream = ByteArrayOutputStream()
        try {
            val encoder = Encoder()
            // Dictionary size 1 shl 23 is 8,388,608 bytes. End-marker mode is off because the
            // length is stored up front.
            encoder.SetDictionarySize(1 shl 23)
            encoder.SetNumFastBytes(128)
            encoder.SetMatchFinder(1)
            encoder.SetLcLpPb(3, 0, 2)
            encoder.SetEndMarkerMode(false)
            // Properties are written before the 8-byte size, and the size is written
            // little-endian, matching the order and byte order xmlLoadLabel reads.
            encoder.WriteCoderProperties(dataOutputStream)

            for (i in 0..7) dataOutputStream.write((filesize ushr (8 * i)).toInt() and 0xFF)
            encoder.Code(sin, dataOutputStream, -1, -1, null)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val jpegTag = byteArrayOf(0x6A, 0x70, 0x65, 0x67) // jpeg
        try {
            val newSbtFile = ByteArrayOutputStream()
            // The header is always 400 bytes: the fixed bytes are put at the start and the rest
            // stays zero.
            val byteBuffer: ByteBuffer = ByteBuffer.allocate(400)
            val signature = byteArrayOf(0x42, 0x6C, 0x78, 0x41, 0x6E, 0x64, 0x72, 0x6F, 0x69, 0x64)
            byteBuffer.put(signature)
            newSbtFile.write(byteBuffer.array())
            Log.e("TAG","xmlSaveLabel")
            // 预览图
            val previewStream = ByteArrayOutputStream()
            // With a null bitmap nothing is compressed, so the preview block has length 0 and is
            // written with no image bytes.
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, previewStream)
            val byImage = previewStream.toByteArray()
            newSbtFile.write(jpegTag, 0, jpegTag.size)
            // The block order is header, the four flag bytes, preview size, PNG bytes,
            // BlxLabel.xdarFlag, compressed size, then the compressed data.
            val bytesNum = TypeConvert.getBytes(byImage.size, false)
            newSbtFile.write(bytesNum, 0, bytesNum.size) // 预览图大小
            newSbtFile.write(byImage, 0, byImage.size)
            newSbtFile.write(BlxLabel.xdarFlag, 0, BlxLabel.xdarFlag.size)
            val compressedData = dataOutputStream.toByteArray()
            val compressedSize = TypeConvert.getBytes(compressedData.size, false)
            newSbtFile.write(compressedSize, 0, compressedSize.size) // 压缩数据大小
            newSbtFile.write(compressedData, 0, compressedData.size)

            //写入 .blx 文件
            var dstPath = blxFileName

            val ret: String
            // The name already ends in ".blx" after the earlier normalisation, so this check
            // leaves it unchanged.
            if (dstPath.length > 4) {
                ret = dstPath.substring(dstPath.length - 4)
                if (!ret.equals(".blx", ignoreCase = true)) dstPath = "$dstPath.blx"
            }
            val fos = FileOutputStream(dstPath)
            fos.use { it.write(newSbtFile.toByteArray()) }
            newSbtFile.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // The path is returned whether or not writing succeeded; IO errors inside this method are
        // only printed.
        return  blxFileName
    }
}
