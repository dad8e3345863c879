package com.example.deli.utils

import android.os.Environment

// SP 打印机信息
const val KEY_PAPER_HW = "key_paper_hw"
// SP 保存当前打开的标签名称
const val KEY_BOOK_NAME = "key_book_name"
const val KEY_BOOK_TYPE = "key_book_type"
const val KEY_BOOK_PRICE = "key_book_price" // 单价

val basePath = Environment.getExternalStorageDirectory().absolutePath + "/"

val fontPath = basePath + "BarLabel/font/"

val savePath = (basePath + "BarLabel/" + "BarCodeLabel/" + "Local/") // 标签保存路径

val saveImgPath = (basePath + "BarLabel/" + "BarCodeLabel/" + "Local/" + "Image/") // 图片保存路径

val G_LocalFilePath = (basePath + "BarLabel/" + "BarCodeLabel/" + "Label/" + "Local/") // 本地文件路径
val U_LocalFilePath = (basePath + "BarLabel/" + "BarCodeLabel/" + "Label/" + "UDisk/") // U盘文件路径
val G_PrintFilePath = (basePath + "BarLabel/" + "BarCodeLabel/" + "Label/" + "Print/") // 待打印文件存储路径

val G_PrintFilePath2 = (basePath + "BarLabel/" + "BarCodeLabel/" + "Label/" + "Image/" + "Print/") // 待打印图片文件存储路径

val G_PrintFilePath3 = (basePath + "BarLabel/" + "BarCodeLabel/" + "Label/" + "CloudModel/") // 云端模型文件路径
