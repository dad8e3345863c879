/*
 * Runs blocking HTTP GETs over one shared OkHttpClient. get returns the body text on success. A
 * failed status or an IOException instead gives a readable message string, so callers cannot tell
 * errors from content by type. downloadFile URL-encodes the file name into the query of the
 * download endpoint, after passing that URL through serverUrl, and streams the response into a
 * local file.
 */
package com.example.deli.utils

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLEncoder
import okhttp3.OkHttpClient
import okhttp3.Request

object HttpUtil {
    private val client = OkHttpClient()

    /**
     * 发起GET请求并获取响应内容
     * @param url 请求地址
     * @return 响应内容，失败时返回错误信息
     */
    fun get(url: String): String? {
        val request = Request.Builder()
            .url(url)
            .build()

        return try {
            client.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                response.body?.string() // 使用Kotlin的安全调用操作符
            } else {
                "Request failed with status: ${response.code}"
            }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            "Error during request: ${e.message}"
        }
    }

    /**
     * 下载文件
     * @param fileName 文件名称
     * @param savePath 保存路径
     * @return 下载是否成功
     */
    fun downloadFile(fileName: String, savePath: String): Boolean {
        // 确保 URL 与服务端一致
        val downloadUrl = serverUrl("http://203.0.113.10/file/download?fileName=${URLEncoder.encode(fileName, "UTF-8")}")
        Log.e("haha", downloadUrl)
        val request = Request.Builder()
            .url(downloadUrl)
            .build()

        return try {
            client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("Failed to download file: ${response.code}")
            }

            // Unlike FileDownloader.downloadFile, this overwrites any file already at savePath,
            // and it creates folders only after a successful status.
            val file: File = File(savePath)
            val parentDir = file.parentFile
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs() // 创建目录，如果不存在的话
            }

            // 将响应体写入文件
            val inputStream = response.body!!.byteStream()
            // copyTo streams the body through a small buffer, so large files are never held in
            // memory all at once.
            FileOutputStream(file).use { outputStream ->
                inputStream.copyTo(outputStream) // 使用Kotlin扩展函数复制
            }

            true
            }
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
}
