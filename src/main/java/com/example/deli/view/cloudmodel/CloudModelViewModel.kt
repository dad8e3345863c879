/*
 * Builds the category-to-template lists for a cloud template screen and turns template files into
 * list entries. getCloudData first copies templates bundled in the app assets into a local folder
 * and registers them. It then emits "finish", fetches a remote index once, downloads each listed
 * file, adds the non-empty ones, and emits "finish" again if any category received files.
 * rightData and keysList are shared by both loaders, which only ever add to them without
 * duplicates. getData then decompresses each path's LZMA payload and parses its labels into
 * ModelListBean items.
 */
package com.example.deli.view.cloudmodel

import android.os.Environment
import com.example.deli.utils.FileDownloader
import com.example.deli.utils.G_CloudModelFilePath
import com.example.deli.utils.HttpUtil
import com.example.deli.utils.serverUrl
import com.example.deli.utils.xmlimpl.XmlDefine
import com.example.deli.utils.xmlimpl.XmlLabelReader
import com.example.deli.utils.xmlimpl.blxlabel.BlxLabel
import com.example.deli.view.BaseViewModel
import com.example.deli.view.home.ModelListBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withContext
import lzma.SevenZip.Compression.LZMA.Decoder

class CloudModelViewModel : BaseViewModel() {
    /**
     * Category to template entries, each expected to hold a "url". It is fetched only while null,
     * so a value assigned before the first remote load skips the network request.
     */
    var templateMap: Map<String, List<Map<String, String>>>? = null

    /**
     * Every full download URL tried, in order, including ones whose download failed.
     */
    val urlsList = mutableListOf<String>()

    /**
     * Category names in first-seen order, bundled ones before remote ones.
     */
    val keysList = mutableListOf<String>()

    /**
     * replay = 1 lets a collector that subscribes after an emit still receive the latest "finish".
     */
    private val _state: MutableSharedFlow<String> = MutableSharedFlow(replay = 1)
    val cloudIntent: SharedFlow<Any> = _state

    /**
     * Category to absolute file paths, each path at most once per category.
     */
    val rightData: MutableMap<String, MutableList<String>> = mutableMapOf()


    private var builtInLoaded = false

    /**
     * Set before the fetch starts, so a failed remote load is not retried by this instance.
     */
    @Volatile
    private var remoteAttempted = false

    suspend fun getCloudData() {
        withContext(Dispatchers.IO) {
            try {
                loadBuiltInTemplates()
            } catch (e: Exception) {
                android.util.Log.e("CloudModel", "load built-in templates failed", e)
            }

            // Emitted even when the bundled load threw, so the screen can show whatever is listed
            // before the network step.
            _state.emit("finish")

            if (loadRemoteTemplates()) {
                _state.emit("finish")
            }
        }
    }

    private fun loadBuiltInTemplates() {
        if (builtInLoaded) return
        val ctx = com.example.deli.view.BaseApplication.get()
        val assets = ctx.assets
        val saveDir = java.io.File(G_CloudModelFilePath)
        if (!saveDir.exists()) saveDir.mkdirs()

        val manifestJson = assets.open("cloud_templates/manifest.json")
            .bufferedReader().use { it.readText() }
        val manifest = org.json.JSONArray(manifestJson)

        val prefs = ctx.getSharedPreferences("cloud_templates", android.content.Context.MODE_PRIVATE)
        // A missing value reads as 0, so with BUILT_IN_VERSION 3, both a first run and a stored 2
        // recopy every file and overwrite the existing copies.
        val needCopy = prefs.getInt("version", 0) != BUILT_IN_VERSION

        for (i in 0 until manifest.length()) {
            val obj = manifest.getJSONObject(i)
            val name = obj.getString("name")
            val category = obj.getString("category")
            // Saved under the manifest "name", while the asset is read from its "file" entry.
            val savedFile = java.io.File(saveDir, "$name")

            if (needCopy) {
                assets.open("cloud_templates/${obj.getString("file")}").use { input ->
                    savedFile.outputStream().use { output -> input.copyTo(output) }
                }
            }

            // Paths are registered even when no copy happens this run, relying on files copied
            // under the same version earlier.
            val templateList = rightData.getOrPut(category) { mutableListOf() }
            if (!templateList.contains(savedFile.absolutePath)) {
                templateList.add(savedFile.absolutePath)
            }
            if (!keysList.contains(category)) {
                keysList.add(category)
            }
        }

        // Stored only after every file was copied, so an exception mid-loop keeps the old version
        // and the next call copies again.
        if (needCopy) {
            prefs.edit().putInt("version", BUILT_IN_VERSION).apply()
        }
        builtInLoaded = true
    }

    private fun loadRemoteTemplates(): Boolean {
        if (remoteAttempted) return false
        remoteAttempted = true
        var loaded = false
        try {
            if (templateMap == null) {
                val json = HttpUtil.get(serverUrl(CLOUD_INDEX_URL))
                android.util.Log.e("TAG", "templateMap=$json")
                templateMap = Gson().fromJson(json?.trimStart(*charArrayOf()), object : TypeToken<Map<String, List<Map<String, String>>>>() {}.type)
            }

            val remoteData = mutableMapOf<String, MutableList<String>>()
            templateMap?.forEach { (category, templates) ->
                val paths = mutableListOf<String>()
                templates.forEach { template ->
                    val url = template["url"] ?: return@forEach
                    val fullUrl = if (url.contains("://")) serverUrl(url) else CLOUD_BASE_URL + url
                    val savePath = getSavePath(fullUrl)
                    // Recorded before downloading, so failed URLs are listed too.
                    urlsList.add(fullUrl)
                    paths.add(savePath)
                    // A failed download is logged and the loop goes on with the next file.
                    try {
                        FileDownloader.downloadFile(fullUrl, savePath)
                    } catch (e: Exception) {
                        android.util.Log.w("CloudModel", "download failed: $fullUrl", e)
                    }
                }
                remoteData[category] = paths
            }

            remoteData.forEach { (category, paths) ->
                val validPaths = paths.filter { java.io.File(it).let { f -> f.isFile && f.length() > 0 } }
                if (validPaths.isNotEmpty()) {
                    val templateList = rightData.getOrPut(category) { mutableListOf() }
                    templateList.addAll(validPaths.filter { !templateList.contains(it) })
                    if (!keysList.contains(category)) {
                        keysList.add(category)
                    }
                    // Set once any category has valid files, even when all of them were already
                    // listed.
                    loaded = true
                }
            }
        } catch (e: Exception) {
            android.util.Log.w("CloudModel", "load remote templates failed", e)
        }
        return loaded
    }

    suspend fun getData(list: List<String>): List<ModelListBean> {
        return withContext(Dispatchers.IO) {
            val data = mutableListOf<ModelListBean>()
            try {
                list.forEach {
                    // Each stream holds 5 LZMA property bytes, then an 8-byte size, then the
                    // compressed data. A short read or a rejected step skips only this file.
                    val ins = BlxLabel.getBlxCompressBuf(it) ?: return@forEach
                    val decoder = Decoder()

                    val localFileOutputStream = ByteArrayOutputStream()
                    val properties = ByteArray(5)
                    if (ins.read(properties, 0, 5) != 5)
                        return@forEach
                    if (!decoder.SetDecoderProperties(properties))
                        return@forEach


                    var outSize: Long = 0
                    for (i in 0..7) {
                        var curByte = ins.read()
                        if (curByte == -1)
                            return@forEach
                        // Little-endian: bytes 00 10 00 00 00 00 00 00 give 0x10 shl 8 = 4096.
                        outSize =  outSize or (curByte.toLong() shl 8 * i)  //小端序的解压后数据长度
                    }

                    val buffer = if (decoder.Code(ins, localFileOutputStream, outSize)) {
                        localFileOutputStream.toByteArray()
                    } else
                        return@forEach

                    // Every file overwrites the same path, and write failures are only printed, so
                    // parsing continues.
                    try {
                        FileOutputStream(
                            "${Environment.getExternalStorageDirectory().absolutePath}/Barlabel/Label/Local/test.xml"
                        ).use { it.write(buffer) }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    // A negative result means the XML could not be read, so the file adds nothing.
                    if (XmlLabelReader.ReadLabelXml(ByteArrayInputStream(buffer)) < 0)
                        return@forEach
                    var curLabID = 1

                    // Label IDs start at 1, and the loop stops at the first ID that is not a
                    // label. Each label with a page node yields one bean, so one file can give
                    // several beans with the same path, name and preview.
                    while (XmlLabelReader.seekLabel(curLabID) == XmlDefine.EnumNode.XML_LABEL) {
                        if (XmlLabelReader.seekLabelPage(curLabID) == XmlDefine.EnumNode.XML_PAGE_PAR) {
                            val bean = ModelListBean()
                            val pageAttribute = XmlLabelReader.parserPageAttribute()
                            bean.filePath = it
                            val num = pageAttribute.lineNumber
                            bean.lineNum = num
                            bean.bitmap = BlxLabel.getBlxPreview(it)
                            bean.name = File(it).nameWithoutExtension
                            // toInt truncates, so a 50.7 by 30.2 page gives "50x30mm".
                            bean.size = pageAttribute.width.toInt().toString() + "x" + pageAttribute.height.toInt().toString() + "mm"
                            data.add(bean)
                        }

                        ++curLabID
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            data
        }
    }

    /**
     * 保存路径
     */
    fun getSavePath(url: String): String {

        // Keeps the last two path segments and drops the slash between them. For
        // ".../uploads/cat/a.blx", the inner lastIndexOf finds the slash before "cat", giving
        // "cat/a.blx" and then "cata.blx", appended to G_CloudModelFilePath with no separator
        // added.
        val s = url.substring(url.lastIndexOf("/", url.lastIndexOf("/") - 1) + 1)
        val str = s.replace("/", "")
        return G_CloudModelFilePath + str
    }

    companion object {
        // The listed urls are taken as they are, or relative to the server the setting names.
        private val CLOUD_BASE_URL get() = serverUrl("")
        private const val CLOUD_INDEX_URL = "https://templates.example/uploads/soft/downloading.json"
        /**
         * Compared with the stored version, and any change recopies the bundled files on the next
         * load.
         */
        private const val BUILT_IN_VERSION = 3
    }
}
