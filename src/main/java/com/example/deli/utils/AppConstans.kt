/*
 * Holds shared-preference key names and the storage folders used for labels, fonts, images and
 * print jobs, all built on the external storage root. It also holds an optional server base that
 * serverUrl puts in place of a fixed URL's scheme and host. serverUrl trims trailing slashes from
 * SERVER_URL and then appends whatever follows the first slash after the scheme, so the path and
 * query carry over. A URL with no path gives SERVER_URL plus a single slash.
 */
package com.example.deli.utils

import android.os.Environment

// SP 打印机信息
const val KEY_PAPER_HW = "key_paper_hw"
// SP 保存当前打开的标签名称
const val KEY_BOOK_NAME = "key_book_name"
const val KEY_BOOK_TYPE = "key_book_type"
const val KEY_BOOK_PRICE = "key_book_price" // 单价

/**
 * Ends with a slash, so every path below appends folder names directly; all of them are computed
 * once, when this file's values are first initialized.
 */
val basePath = Environment.getExternalStorageDirectory().absolutePath + "/"

val fontPath = basePath + "BarLabel/font/"

val savePath = (basePath + "BarLabel/" + "BarCodeLabel/" + "Local/") // 标签保存路径

val saveImgPath = (basePath + "BarLabel/" + "BarCodeLabel/" + "Local/" + "Image/") // 图片保存路径

val G_LocalFilePath = (basePath + "BarLabel/" + "BarCodeLabel/" + "Label/" + "Local/") // 本地文件路径
val U_LocalFilePath = (basePath + "BarLabel/" + "BarCodeLabel/" + "Label/" + "UDisk/") // U盘文件路径
val G_PrintFilePath = (basePath + "BarLabel/" + "BarCodeLabel/" + "Label/" + "Print/") // 待打印文件存储路径

/**
 * BitmapUtils.saveBitmapToAlbum empties this folder of everything except .blx files before each
 * save.
 */
val G_PrintImageFilePath = (basePath + "BarLabel/" + "BarCodeLabel/" + "Label/" + "Image/" + "Print/") // 待打印图片文件存储路径

val G_CloudModelFilePath = (basePath + "BarLabel/" + "BarCodeLabel/" + "Label/" + "CloudModel/") // 云端模型文件路径

// 服务器地址：代码里的每个服务器地址都经由 serverUrl；为空时用代码里的固定地址，
// 测试和本机运行把它设为 http://127.0.0.1:<端口>（也可用 -Ddeli.server=... 给出）
var SERVER_URL: String = System.getProperty("deli.server") ?: ""

// 把固定地址的协议和主机换成 SERVER_URL，路径不变；SERVER_URL 为空时原样返回
fun serverUrl(url: String): String =
    if (SERVER_URL.isEmpty()) url else SERVER_URL.trimEnd('/') + "/" + url.substringAfter("://").substringAfter('/', "")
