/*
 * Holds the print-settings screen's values as Compose mutable states, so composables that read
 * them redraw when they change. Choice settings start at the first entry of their option list.
 * Numeric settings are stored as decimal strings, and each plus or minus method parses the string,
 * shifts it by one and writes it back.
 */
package com.example.deli.view.moresetting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.example.deli.view.BaseViewModel
import com.example.deli.view.dialog.SelectDialogFragment

class MoresettingViewModel : BaseViewModel() {

    /** 可选的连接方式 */
    private val linkMethod = arrayOf("蓝牙", "WIFI", "USB")
    /** 当前连接方式 */
    val currentLinkMethod = mutableStateOf(linkMethod[0])

    /** 当前连接方式 from MainViewModel.connectType (0 蓝牙, 1 USB, 2 WIFI) */
    fun setLinkMethod(connectType: Int) { currentLinkMethod.value = linkMethod[intArrayOf(0, 2, 1)[connectType]] }
    /** 打印方式 */
    val printMethod = mutableStateOf(SelectDialogFragment.printMethodList[0])
    /** 纸张类型 */
    val pagerType = mutableStateOf(SelectDialogFragment.pagerTypeList[0])
    /** 打印分辨率，默认值取 resolutionList 首项 */
    val resolution = mutableStateOf(SelectDialogFragment.resolutionList[0])
    /** 打印速度 */
    val printSpeed = mutableStateOf("6")
    /** 打印浓度 */
    val printconcentration = mutableStateOf("6")
    /** 撕纸方式 */
    val tearPaperMethod = mutableStateOf(SelectDialogFragment.tearPaperMethodList[0])
    /** 标签间距 */
    var lableDistance = mutableStateOf("1")
    /** 多排打印行数 */
    var lineNumber = mutableStateOf("1")
    /** 多排打印列距 */
    var lineDistance = mutableStateOf("1")

    /** 标签间距 +1 */
    fun addLableDistance() { lableDistance.value = (lableDistance.value.toInt() + 1).toString() }

    /** 标签间距 -1 */
    fun reduceLableDistance() { if (lableDistance.value.toInt() > 1) lableDistance.value = (lableDistance.value.toInt() - 1).toString() }

    /** 多排打印行数 +1 */
    fun addMultipleColumnPrinting() { lineNumber.value = (lineNumber.value.toInt() + 1).toString() }

    /** 多排打印行数 -1（不小于 1） */
    fun reduceMultipleColumnPrinting() {
        // The value is parsed again on each call, and the guard keeps the row count at 1 or above:
        // "3" becomes "2", and "1" stays "1".
        if (lineNumber.value.toInt() > 1) {
            lineNumber.value = (lineNumber.value.toInt() - 1).toString()
        }
    }

    /** 多排打印列距 +1 */
    fun addColumnSpacing() { lineDistance.value = (lineDistance.value.toInt() + 1).toString() }

    /** 多排打印列距 -1（不小于 1） */
    fun reduCecolumnSpacing() {
        // The column spacing has the same floor of 1: "2" becomes "1", and further calls change
        // nothing.
        if (lineDistance.value.toInt() > 1) {
            lineDistance.value = (lineDistance.value.toInt() - 1).toString()
        }
    }
}
