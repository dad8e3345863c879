/*
 * App update against the label server (through the app's server setting): fetch reads the update
 * info, currentVersionCode is the installed package's version, download saves the package into the
 * cache folder with progress, verify compares its md5 and install hands it to the system installer
 * through the app's FileProvider. fetch and download block, so callers run them on an IO thread.
 */
package com.example.deli.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.core.content.pm.PackageInfoCompat
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

object UpdateManager {
    private const val SERVER = "http://203.0.113.10/"
    private const val UPDATE_URL = SERVER + "app/update.json"
    /**
     * One client serves every download, so its connection pool is shared across calls.
     */
    private val client = OkHttpClient()

    /**
     * 获取服务器上的版本信息，失败时返回 null
     */
    fun fetch(): UpdateInfo? {
        // Any failure gives null: HttpUtil.get returning null, a missing versionCode, versionName,
        // md5 or url key, or bad JSON. A missing changelog becomes an empty string.
        return try {
            val json = JSONObject(HttpUtil.get(serverUrl(UPDATE_URL)) ?: return null)
            UpdateInfo(
                json.getLong("versionCode"),
                json.getString("versionName"),
                json.optString("changelog"),
                json.getString("md5"),
                json.getString("url")
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The installed package's version as a Long, the same type as UpdateInfo.versionCode.
     */
    fun currentVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    /**
     * 下载安装包，onProgress 收到 0..100，失败时返回 null
     */
    fun download(context: Context, info: UpdateInfo, onProgress: (Int) -> Unit): File? {
        // The file is named after the url's last segment, so "app/a.apk" saves as
        // cache/update/a.apk. A url without '/' is used whole, and a second download of the same
        // name overwrites the first.
        val apk = File(File(context.cacheDir, "update"), info.url.substringAfterLast('/'))
        return try {
            val request = Request.Builder().url(serverUrl(SERVER + info.url)).build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // Turning an HTTP error into an IOException sends it to the catch below, which
                    // deletes the file and returns null.
                    throw IOException("Failed to download file: ${response.code}")
                }
                val body = response.body!!
                val total = body.contentLength()
                apk.parentFile?.mkdirs()
                body.byteStream().use { input ->
                    apk.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        var last = -1
                        var read = input.read(buffer)
                        while (read != -1) {
                            output.write(buffer, 0, read)
                            done += read
                            // With total 2,000,000 and done 1,000,000, progress is 50. When the
                            // length is unknown (-1), progress stays at last, -1, so onProgress
                            // never fires. done is a Long, so done * 100 does not overflow on
                            // large files.
                            val progress = if (total > 0) (done * 100 / total).toInt() else last
                            // Reporting only changes keeps the calls to at most 101, and they run
                            // on the caller's thread.
                            if (progress != last) {
                                last = progress
                                onProgress(progress)
                            }
                            read = input.read(buffer)
                        }
                    }
                }
            }
            // Returned only after both streams are closed, so the file is complete for verify.
            apk
        } catch (e: IOException) {
            e.printStackTrace()
            apk.delete()
            null
        }
    }

    fun verify(apk: File, md5: String): Boolean {
        val digest = MessageDigest.getInstance("MD5")
        apk.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read != -1) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        // Each byte becomes two lowercase hex digits (-1 formats as "ff"), giving 32 characters.
        // Case is ignored, so an uppercase md5 also matches.
        return digest.digest().joinToString("") { "%02x".format(it) }.equals(md5, ignoreCase = true)
    }

    /**
     * 交给系统安装器（需要清单里的 FileProvider：${packageName}.fileprovider）
     */
    fun install(context: Context, apk: File) {
        // The authority must match the manifest provider, and getUriForFile throws
        // IllegalArgumentException when the provider's paths don't cover apk's folder.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", apk)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // The read grant lets the installer open the content URI. NEW_TASK is needed when
            // context is not an Activity.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
