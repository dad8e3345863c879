/*
 * Copies one file to another path in 1 KB chunks and returns true only when the whole copy
 * finishes. Before copying it makes sure the print folder G_PrintFilePath exists, whatever the
 * target path is. A source that is missing, is not a regular file or cannot be read is logged and
 * gives false. Exceptions are printed and also give false.
 */
package com.example.deli.utils

import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object FileUtils {
    /**
     * 复制文件
     * @param oldPathName String 原文件路径 如：c:/fqf.txt
     * @param newPathName String 复制后路径 如：f:/fqf.txt
     * @return boolean
     */
    fun copyFile(oldPathName: String?, newPathName: String?): Boolean {
            try {
                // A null path makes File throw NullPointerException, which the catch below turns
                // into false.
                val oldFile = File(oldPathName)
                val file = File(G_PrintFilePath)
                if (!file.exists()) {
                    // mkdir creates only the last folder level and does nothing when a parent
                    // folder is missing.
                    file.mkdir()
                }
                if (!oldFile.exists()) {
                    Log.e("copyFile", "copyFile:  oldFile not exist.")
                    return false
                } else if (!oldFile.isFile) {
                    Log.e("copyFile", "copyFile:  oldFile not file.")
                    return false
                } else if (!oldFile.canRead()) {
                    Log.e("copyFile", "copyFile:  oldFile cannot read.")
                    return false
                }
                // use closes both streams even on failure, and FileOutputStream truncates any
                // existing target file.
                FileInputStream(oldPathName).use { fileInputStream ->
                FileOutputStream(newPathName).use { fileOutputStream ->
                val buffer = ByteArray(1024)
                var byteRead: Int
                // read returns -1 at the end of the stream; the stored count makes sure only the
                // bytes actually read are written.
                while (-1 != fileInputStream.read(buffer).also { byteRead = it }) {
                    fileOutputStream.write(buffer, 0, byteRead)
                }
                fileOutputStream.flush()
                }
                }
                return true
            }catch (e: Exception){
                e.printStackTrace()
            }
           return false
    }
}
