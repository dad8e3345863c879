/*
 * Holds the form state for a new label template: machine and paper types, width and height, line
 * count and line spacing. All of it is kept as text in ObservableFields for data binding. The step
 * methods parse the current text, add or subtract one, and write it back. Line and spacing changes
 * then call lineNumberCall with 1 or 2. saveData records the width,height pair in shared
 * preferences under key_paper_hw, in a set loaded once when the view model is created.
 */
package com.example.deli.view.newtemplate

import androidx.databinding.ObservableField
import com.example.deli.view.BaseApplication
import com.example.deli.view.BaseViewModel
import com.example.deli.view.dialog.SelectDialogFragment
import com.velnetec.utils.SharedPreferencesUtil
import java.text.SimpleDateFormat
import java.util.Date

class NewTemplateViewModel : BaseViewModel() {

    var maxWidth: Int = 300
    var maxHeight: Int = 300*100
    var defaultWidth: Int = 80
    var defaultHeight: Int = 100

    /**
     * Computed once per view model from the creation time, as the date, an underscore, then the
     * time.
     */
    var name : String =  SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())



    /**
     * Set by the owner. It receives 1 after a line count change and 2 after a line spacing change;
     * the default does nothing.
     */
    var lineNumberCall: (span: Int) -> Unit = {

    }

    /**
     * Both start at the first entry of SelectDialogFragment's lists.
     */
    var machineType = ObservableField(SelectDialogFragment.machineTypeList[0])
    var pagerType = ObservableField(SelectDialogFragment.pagerTypeList[0])

    /**
     * The width and height steppers parse with toFloat, so after a step the text has a decimal,
     * e.g. "80" becomes "81.0".
     */
    var lableWidth = ObservableField(defaultWidth.toString())
    var lableHeight = ObservableField(defaultHeight.toString())


    var lableLine = ObservableField("1")
    var lableLineDistance = ObservableField("10")



    val sets = SharedPreferencesUtil.getSetByKey("key_paper_hw", BaseApplication.get()) ?: HashSet<String>()

    fun addLableWidth() {
        // The !! requires the field never to be null, and text that does not parse as a number
        // throws.
        lableWidth.set((lableWidth.get()!!.toFloat() + 1).toString())
    }

    fun reduceLableWidth() {
        var width = lableWidth.get()!!.toFloat()
        // Decrements only while the value is above zero.
        if (width > 0)
            lableWidth.set((width - 1).toString())
    }

    fun addLableHeight() {
        lableHeight.set((lableHeight.get()!!.toFloat() + 1).toString())

    }

    fun reduceLableHeight() {
        var height = lableHeight.get()!!.toFloat()
        if (height > 0)
            lableHeight.set((height - 1).toString())
    }

    fun addLableLine() {
        lableLine.set((lableLine.get()!!.toInt() + 1).toString())
        lineNumberCall(1)
    }

    fun reduceLableLine() {
        var line = lableLine.get()!!.toInt()
        if (line > 0) {
            lableLine.set((lableLine.get()!!.toInt() - 1).toString())
            lineNumberCall(1)
        }
    }

    fun addLableLineDistance() {
        lableLineDistance.set((lableLineDistance.get()!!.toInt() + 1).toString())
        lineNumberCall(2)
    }

    fun reduceLableLineDistance() {
        var lineDistance = lableLineDistance.get()!!.toInt()
        if (lineDistance > 0) {
            lableLineDistance.set((lableLineDistance.get()!!.toInt() - 1).toString())
            lineNumberCall(2)
        }
    }

    fun saveData() {
        // keep at most two saved sizes
        if (sets.size == 2) {
            sets.remove(sets.first())
        }
        sets.add(lableWidth.get() + "," + lableHeight.get())

        SharedPreferencesUtil.setSetByKey("key_paper_hw", sets, BaseApplication.get())
    }

}
