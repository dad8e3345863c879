package com.example.deli.view.home

import android.os.Environment
import com.example.deli.utils.G_LocalFilePath
import com.example.deli.utils.xmlimpl.XmlDefine
import com.example.deli.utils.xmlimpl.XmlLabelReader
import com.example.deli.utils.xmlimpl.blxlabel.BlxLabel
import com.example.deli.view.BaseViewModel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lzma.SevenZip.Compression.LZMA.Decoder

/**
 * View model whose only method turns saved label files into list entries holding a path, a line
 * count and a preview image.
 */
class HomeLableViewModel:BaseViewModel() {

    /*
    *获取10条最新历史打印模板
     */
    suspend fun getData():List<ModelListBean> = withContext(Dispatchers.IO){
        // Entries gather here, and whatever has been gathered is returned even after an exception,
        // so callers get an empty or partial list rather than an error.
        val list = mutableListOf<ModelListBean>()
            try {
                var fs = File(G_LocalFilePath)

                // A missing path or a path that is not a directory returns an empty list.
                if (fs.exists() && fs.isDirectory) {
                    val fileArray = fs.listFiles()
                    if (fileArray == null) {
                        return@withContext list
                    }
                    // Newest first by modification time (listFiles has no order of its own), and
                    // the first ten are kept. The .blx filter runs after this cut, so fewer than
                    // ten files may be read.
                    val list1 = if (fileArray.size>10) {
                        fileArray.sortedBy { it.lastModified() }.reversed().subList(0,10)
                    } else {
                        fileArray.sortedBy { it.lastModified() }.reversed()
                    }
                    list1.forEach() { file ->
                        if (file.isFile) {
                            val str = file.name
                            if (str.endsWith(".blx")) {
                                var model = ModelListBean()
                                // A null stream skips only this file, and the loop moves on to the
                                // next one.
                                val inputStream = BlxLabel.getBlxCompressBuf(
                                    "${G_LocalFilePath}${file.name}")
                                if (inputStream==null) {
                                    return@forEach
                                }
                                val decoder = Decoder()
                                var outputStream = ByteArrayOutputStream()
                                // The stream must be read in this order: a 5-byte LZMA properties
                                // header, then the size, then the compressed body that Code
                                // consumes.
                                val properties = ByteArray(5)
                                // A stream too short for these or for the size below skips only
                                // this file.
                                if (inputStream.read(properties, 0, 5) != 5)
                                    return@forEach
                                if (!decoder.SetDecoderProperties(properties))
                                    return@forEach
                                // 8字节小端序的解压后长度
                                var outSize = 0L
                                for (i in 0..7) {
                                    val v = inputStream.read()
                                    if (v < 0)
                                        return@forEach
                                    // Byte i is shifted left by 8*i bits; the bytes 01 02 followed
                                    // by six zeros give 0x0201, which is 513.
                                    outSize = outSize or (v.toLong() shl 8 * i)
                                }
                                var bytes: ByteArray? = null
                                // If decoding fails, bytes stays null.
                                if (decoder.Code(inputStream, outputStream, outSize)) {
                                    bytes = outputStream.toByteArray()
                                }
                                if (bytes == null) return@forEach
                                try {
                                    // The decoded XML is also written to a fixed file under
                                    // external storage; write errors are only printed and do not
                                    // stop parsing.
                                    FileOutputStream(Environment.getExternalStorageDirectory().absolutePath + "/Barlabel/Label/Local/"+ "test.xml")
                                        .use { it.write(bytes) }
                                } catch (e: FileNotFoundException) {
                                    e.printStackTrace()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                                // The reader calls take no parser handle; each one works on the
                                // document loaded here. A negative result skips the file.
                                if (XmlLabelReader.ReadLabelXml(ByteArrayInputStream(bytes)) >= 0) {
                                    var nLabel = 1
                                    // Labels are numbered from 1, and the loop stops at the first
                                    // index that is not a label node.
                                    while (XmlLabelReader.seekLabel(nLabel) == XmlDefine.EnumNode.XML_LABEL) {
                                        if (XmlLabelReader.seekLabelPage(nLabel) == XmlDefine.EnumNode.XML_PAGE_PAR) {
                                            model = ModelListBean()
                                            val properties = XmlLabelReader.parserPageAttribute()//获取标签属性
                                            model.filePath = "${G_LocalFilePath}${file.name}"
                                            model.lineNum = properties.lineNumber
                                            model.bitmap = BlxLabel.getBlxPreview("${G_LocalFilePath}${file.name}")
                                            // One entry is added for each label that has a page
                                            // node, so a single file can add several entries.
                                            list.add(model)
                                        }
                                        nLabel++
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        return@withContext list
    }
}
