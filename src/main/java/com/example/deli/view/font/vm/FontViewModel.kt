/*
 * Font list and font download for FontListDialog. FetchList reads the server's download JSON
 * through FontRepository (RetrofitClient/ApiService, so the app's server setting applies) and
 * emits its font list ("ziti") as FontState.Users. download streams a font file into dir/fileName
 * and reports progress, success or failure to the listener on the main thread; a failed download
 * leaves no partial file behind, since the picker treats an existing file as downloaded.
 */
package com.example.deli.view.font.vm

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.deli.net.RetrofitClient
import com.example.deli.net.repo.FontRepository
import com.example.deli.view.font.intent.FontIntent
import com.example.deli.view.font.model.FontStruct
import com.example.deli.view.font.state.FontState
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class FontViewModel : ViewModel() {

    /**
     * onDownloading is called on the main thread through withContext. Success and failure run in
     * viewModelScope, whose dispatcher is the main thread.
     */
    interface OnDownloadListener {
        fun onDownloadSuccess(file: File)
        fun onDownloading(progressValue: Int)
        fun onDownloadFailed(e: Exception)
    }

    private val repository = FontRepository(RetrofitClient.service())
    private val client = OkHttpClient()

    // 用户意图 通道
    val userIntent = Channel<FontIntent>(Channel.UNLIMITED)

    // 状态变量
    private val _state = MutableSharedFlow<FontState>()
    /**
     * Starts as null until the first list arrives. Being a StateFlow, it skips a list equal to the
     * current one, so fetching an unchanged list twice shows no new emission.
     */
    val state = _state.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Must follow the declarations of userIntent and _state, since initializers run in order and
     * the launched collector may use both at once.
     */
    init {
        handleIntent()
    }

    //处理消息
    private fun handleIntent() {
        viewModelScope.launch {
            // consumeAsFlow allows a single collector, and intents are handled one after another,
            // so a pending fetch holds back later ones. The unlimited channel means send never
            // suspends.
            userIntent.consumeAsFlow().collect {
                when (it) {
                    is FontIntent.FetchList -> {
                        try {
                            // A null ziti list is emitted as an empty Users list, and each entry's
                            // fileUrl becomes remotePath.
                            val fonts = repository.getFontList().ziti ?: emptyList()
                            _state.emit(FontState.Users(fonts.map { bean -> FontStruct(bean.name, bean.fileUrl) }))
                        } catch (e: Exception) {
                            // A failure is only logged, so state keeps its previous value.
                            Log.e("FontViewModel", "font list failed", e)
                        }
                    }
                }
            }
        }
    }

    /**
     * 下载字体文件到 dir/fileName，进度为百分比
     */
    fun download(remotePath: String, dir: String, fileName: String, listener: OnDownloadListener) {
        viewModelScope.launch {
            // An existing file of the same name is overwritten.
            val file = File(dir, fileName)
            try {
                withContext(Dispatchers.IO) {
                    client.newCall(Request.Builder().url(remotePath).build()).execute().use { response ->
                        if (!response.isSuccessful) {
                            throw IOException("Failed to download file: ${response.code}")
                        }
                        val body = response.body!!
                        val total = body.contentLength()
                        file.parentFile?.mkdirs()
                        body.byteStream().use { input ->
                            file.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                var done = 0L
                                var last = -1
                                var read = input.read(buffer)
                                while (read != -1) {
                                    output.write(buffer, 0, read)
                                    done += read
                                    // With total 300 and done 100, progress is 33. An unknown
                                    // length (-1) keeps progress at -1, so onDownloading never
                                    // runs.
                                    val progress = if (total > 0) (done * 100 / total).toInt() else last
                                    if (progress != last) {
                                        last = progress
                                        // The IO loop waits for each main-thread callback, at most
                                        // 101 of them, since only changed percentages are sent.
                                        withContext(Dispatchers.Main) { listener.onDownloading(progress) }
                                    }
                                    read = input.read(buffer)
                                }
                            }
                        }
                    }
                }
                // Reached after the streams close and withContext returns to the main dispatcher,
                // so the file is complete.
                listener.onDownloadSuccess(file)
            } catch (e: Exception) {
                // Also runs when the file was never created; delete then just returns false.
                file.delete()
                listener.onDownloadFailed(e)
            }
        }
    }
}
