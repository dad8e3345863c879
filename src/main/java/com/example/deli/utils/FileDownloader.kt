/*
 * Runs blocking HTTP transfers over one shared OkHttpClient. downloadFile writes a URL's whole
 * body to a path, but skips the request when a non-empty file is already there. uploadFile posts a
 * local file as a multipart form to the upload endpoint, after passing that URL through serverUrl.
 * Both return true on success and false on an HTTP error or IOException. Android forbids network
 * calls on the main thread, so callers must run them on another thread.
 */
package com.example.deli.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

object FileDownloader {
    /**
     * Both methods share this one client, so its connection pool and threads are reused.
     */
    private val client = OkHttpClient()
    /**
     * 下载文件
     * @param url 文件下载地址
     * @param savePath 保存文件的路径
     */
    fun downloadFile(url: String, savePath: String): Boolean {
        val file = File(savePath)

        // 检查目标文件夹是否存在，不存在则创建它
        val directory = file.parentFile
        if (directory != null && !directory.exists()) {
            directory.mkdirs()
        }

        // 如果目标文件已存在且不为空，则不下载
        if (file.exists() && file.length() > 0) {
            // Returns false here as well, so false can mean either skipped or failed.
            return false
        }

        // The URL is used exactly as given and is not passed through serverUrl.
        val request = Request.Builder()
            .url(url)
            .build()

        return try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // Throwing inside use closes the response first, and the catch below then
                    // turns the exception into false.
                    throw IOException("Failed to download file: ${response.code}")
                }

                // bytes() holds the whole body in memory and writes it in a single call.
                val fileOutputStream = FileOutputStream(file)
                fileOutputStream.use { stream ->
                    stream.write(response.body!!.bytes()) // 使用 Kotlin 的 use 方法确保流被正确关闭
                }
            }
            true
        } catch (e: IOException) {
            // Only IOException is caught; any other exception reaches the caller.
            e.printStackTrace()
            false
        }
    }

    /**
     * 上传文件
     * @param filePath 文件的本地路径
     * @param fileName 文件名
     */
    fun uploadFile(filePath: String, fileName: String): Boolean {
        val file = File(filePath)

        if (!file.exists()) {
            return false // 文件不存在时返回失败，由调用方提示
        }

        // The file is read from disk when the request is sent, not now. fileName labels the file
        // part and is repeated in a separate fileName field.
        val fileBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            // 这里的file参数名，要根据服务端的实现修改
            .addFormDataPart("file", fileName, fileBody)
            .addFormDataPart("fileName", fileName) // 加入文件名信息
            .build()

        // Success only needs a 2xx status, and the response body is never read.
        val request = Request.Builder()
            // 这里是上传的目标地址
            .url(serverUrl("http://203.0.113.10/file/upload"))
            .post(requestBody)
            .build()

        return try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw IOException("Failed to upload file: ${response.code}")
                }
            }

            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }



}
