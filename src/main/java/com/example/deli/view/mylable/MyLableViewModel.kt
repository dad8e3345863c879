/*
 * Holds the selection and deletion state shared by the saved-label and print-history lists, and
 * loads label entries from a folder of .blx files. Callers fill both data lists and set each
 * bean's select flag, then call deleteFiles to remove the chosen files from disk. After that, the
 * matching SharedFlow emits true so collectors can reload. getData runs on the IO dispatcher,
 * LZMA-decodes each compressed .blx buffer, parses the label XML and builds a ModelListBean for
 * each label page it finds.
 */
package com.example.deli.view.mylable

import android.os.Environment
import androidx.lifecycle.viewModelScope
import com.example.deli.utils.G_LocalFilePath
import com.example.deli.utils.ToastUtil
import com.example.deli.utils.xmlimpl.XmlDefine
import com.example.deli.utils.xmlimpl.XmlLabelReader
import com.example.deli.utils.xmlimpl.blxlabel.BlxLabel
import com.example.deli.view.BaseViewModel
import com.example.deli.view.home.ModelListBean
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import lzma.SevenZip.Compression.LZMA.Decoder

class MyLableViewModel : BaseViewModel() {

    /**
     * 选择状态
     * 控制选择状态显隐
     */
    private val _selectState = MutableStateFlow(false)
    /**
     * Read-only view of _selectState; only resetData and selectStateChangeToFlow change the
     * underlying value.
     */
    val selectState: StateFlow<Boolean> = _selectState.asStateFlow()

    //保存标签页删除标签
    val saveLabelFragmentDelete = MutableSharedFlow<Boolean>()
    //打印历史页删除标签
    val printHistoryFragmentDelete = MutableSharedFlow<Boolean>()

    /**
     * 选择数量
     * 用于全选显示数量
     */
    val selectNum = MutableSharedFlow<Int>()

    /**
     * Both lists are filled by callers; deleteFiles reads their select flags but never removes
     * entries, so callers must refresh the lists after a delete event.
     */
    val saveLabelFragmentData = mutableListOf<ModelListBean>()
    val printHistoryFragmentData = mutableListOf<ModelListBean>()

    //重置数据
    fun resetData(){
        // Clears selection mode and both lists together, so the next load starts from empty.
        _selectState.value = false
        saveLabelFragmentData.clear()
        printHistoryFragmentData.clear()
    }

    fun selectStateChangeToFlow(state : Boolean){
        // Sets the value whatever it was; StateFlow does not emit when the new value equals the
        // old one.
        _selectState.update { state }
    }

    /**
     * Unmarks every bean in both lists without leaving selection mode or emitting on any flow.
     */
    fun clearSelectState(){
        saveLabelFragmentData.forEach {
            if(it.select){
                it.select = false
            }
        }
        printHistoryFragmentData.forEach {
            if(it.select){
                it.select = false
            }
        }
    }

    /**
     * 删除本地文件
     * @param fragmentIndex 1 为保存标签页, 2 为打印历史页
     */
    fun deleteFiles(fragmentIndex : Int){
        // Any index other than 1 or 2 returns before touching files or showing a toast.
        if(fragmentIndex != 1 && fragmentIndex != 2){
            return
        }
        //删除的内容数据列表
        val filePathList = arrayListOf<String>()
        //删除的内容下标列表
        val listIndex = arrayListOf<Int>()
        // Gathers the paths and positions of selected beans; for example, beans selected at
        // positions 0 and 2 give listIndex [0, 2].
        when(fragmentIndex){
            1 -> {
                var index = 0
                saveLabelFragmentData.forEach {
                    if(it.select){
                        filePathList.add(it.filePath)
                        listIndex.add(index)
                    }
                    index++
                }
            }
            2 -> {
                var index = 0
                printHistoryFragmentData.forEach {
                    if(it.select){
                        filePathList.add(it.filePath)
                        listIndex.add(index)
                    }
                    index++
                }
            }
        }
        // Files that are already missing are skipped, and the toast and event follow whether or
        // not delete succeeds.
        filePathList.forEach {
            val file = File(it)
            if(file.exists()){
                file.delete()
            }
        }
        ToastUtil.showToast("已删除")
        // emit suspends, so it runs in viewModelScope; with the default SharedFlow settings, an
        // event sent while nothing is collecting is not kept.
        viewModelScope.launch {
            when(fragmentIndex){
                1 -> saveLabelFragmentDelete.emit(true)
                2 -> printHistoryFragmentDelete.emit(true)
            }
        }
    }

    /**
     * 获取内容数据
     * @param dir 数据的文件地址
     */
    suspend fun getData(dir : String = G_LocalFilePath): List<ModelListBean> =
        withContext(Dispatchers.IO){
            // Any exception below is caught and printed, and the entries gathered before it are
            // still returned.
            val fileList = arrayListOf<ModelListBean>()
            try{
                val file = File(dir)
                // A missing path or a non-directory path gives an empty list.
                if(file.exists() && file.isDirectory && file.listFiles() != null){
                    val files = file.listFiles()
                    files.forEach {
                        // Only regular files ending in .blx or .BLX are read, so a mixed-case
                        // suffix such as .Blx is skipped.
                        if(it.isFile && (it.name.endsWith(".blx") || it.name.endsWith(".BLX"))){
                            val blxCompressInStream = BlxLabel.getBlxCompressBuf(it.path)
                            if(blxCompressInStream != null)
                            { // blx压缩处理
                                val decoder = Decoder()
                                val outStream = ByteArrayOutputStream()
                                val properties = ByteArray(5)

                                // The stream starts with five LZMA property bytes; a shorter
                                // stream skips only this file.
                                if (blxCompressInStream.read(properties, 0, 5) != 5) {
                                    return@forEach
                                }

                                // 属性不正确时跳过该文件
                                if (decoder.SetDecoderProperties(properties)) {
                                    // The next eight bytes give the decoded size, low byte first;
                                    // for example, bytes 0x10, 0x02 followed by six zeros give
                                    // 0x0210 = 528.
                                    var outSize:Long = 0;
                                    for (i in 0 until 8) {
                                        val v = blxCompressInStream.read();
                                        if (v < 0) {
                                            return@forEach
                                        }
                                        outSize = outSize or (v.toLong() shl (8 * i))
                                    }
                                    val outArray: ByteArray?
                                    if (decoder.Code(blxCompressInStream, outStream, outSize)) {
                                        outArray = outStream.toByteArray()
                                    } else {
                                        outArray = null
                                    }

                                    // The decoded bytes are also written to a file under external
                                    // storage; file errors here are printed and parsing goes on.
                                    try { // 创建文件输出流
                                        FileOutputStream(
                                            Environment.getExternalStorageDirectory().absolutePath + "/Barlabel/Label/Local/test.xml"
                                        ).use { fos ->
                                            // 将字节数组写入文件
                                            if (outArray != null) fos.write(outArray)
                                        }
                                    } catch (e: FileNotFoundException) {
                                        e.printStackTrace()
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    }
                                    // A non-negative result means the XML was read; labels are
                                    // then visited by index from 1 until seekLabel no longer
                                    // returns a label node.
                                    if (outArray != null && XmlLabelReader.ReadLabelXml(ByteArrayInputStream(outArray))>=0) {
                                        var i = 1
                                        while (XmlLabelReader.seekLabel(i) == XmlDefine.EnumNode.XML_LABEL) {
                                            // A new bean is created for each label in the file
                                            // that has page attributes.
                                            if (XmlLabelReader.seekLabelPage(i) == XmlDefine.EnumNode.XML_PAGE_PAR) {
                                                val temp = ModelListBean()
                                                val pageComponentProperBean =
                                                    XmlLabelReader.parserPageAttribute()
                                                // The path is joined by plain concatenation, so dir
                                                // must end with a separator.
                                                temp.filePath = "${dir}${it.name}"
                                                temp.lineNum = pageComponentProperBean.lineNumber
                                                temp.bitmap =
                                                    BlxLabel.getBlxPreview("${dir}${it.name}")
                                                fileList.add(temp)
                                            }
                                            i++
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }catch (e : Exception){
                e.printStackTrace()
            }
            fileList
        }

}
