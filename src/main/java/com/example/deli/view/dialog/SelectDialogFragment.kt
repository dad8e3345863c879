/*
 * A bottom picker of one settings list on a wheel: newInstance(type) chooses the list, setCall
 * receives the confirmed item. The companion holds the lists the whole app indexes and parses:
 * machine and paper types, print method, resolution (as "NNNdpi" and in dots per mm), speed,
 * density and tear method.
 */
package com.example.deli.view.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import kotlin.jvm.internal.Ref

class SelectDialogFragment : DialogFragment() {

    /**
     * Kept only in this instance, not in arguments, so a fragment recreated by the system has
     * DefaultCallLambda until setCall runs again.
     */
    var call: (String) -> Unit = DefaultCallLambda
        private set

    fun setCall(call: (String) -> Unit) {
        this.call = call
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireArguments throws when the fragment wasn't made by newInstance. A type without a
        // list, such as 3, gives an empty list.
        val list = listOfType(requireArguments().getInt("type"))
        // The same box goes to the wheel's update and to the confirm action, so a position stored
        // by one is read by the other. It starts at 0.
        val index = Ref.IntRef()
        return ComposeView(requireContext()).apply {
            setContent {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .clickable(onClick = NoOpAction)
                ) {
                    Row(Modifier.fillMaxWidth().padding(16.dp)) {
                        Text("取消", Modifier.clickable(onClick = DismissAction(this@SelectDialogFragment)))
                        Spacer(Modifier.weight(1f))
                        Text("确定", Modifier.clickable(onClick = SelectItemAction(this@SelectDialogFragment, list, index)), color = Color.Red)
                    }
                    // factory builds the wheel once, and update runs again on recomposition with
                    // the same list and index.
                    AndroidView(
                        factory = CreateWheelView,
                        modifier = Modifier.fillMaxWidth().height(200.dp),
                        update = ConfigureWheelView(list, index)
                    )
                }
            }
        }
    }

    /**
     * The dialog window exists by onStart, so width, height and bottom gravity are set here.
     * Without a dialog, nothing changes.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    companion object {
        val machineTypeList = listOf("c898", "c899", "d421", "d431")
        val pagerTypeList = listOf("连续纸", "间隙纸", "黑标纸")
        val printMethodList = listOf("热转印", "热敏")
        val resolutionList = listOf("203dpi", "300dpi")
        /**
         * Same order as resolutionList: "203dpi" at index 0 pairs with 8, and "300dpi" at 1 pairs
         * with 12.
         */
        val valueResolutionList = listOf("8", "12")
        /**
         * printSpeedList holds "1" to "6", and the density list holds 16 entries, "0" to "15".
         */
        val printSpeedList = (1..6).map { it.toString() }
        val printconcentrationList = (0..15).map { it.toString() }
        val tearPaperMethodList = listOf("不切纸", "每张切纸", "每批切纸")

        /**
         * The type goes into arguments, so it survives recreation and onCreateView reads it back.
         */
        fun newInstance(type: Int) = SelectDialogFragment().apply { arguments = bundleOf("type" to type) }

        private fun listOfType(type: Int): List<String> = when (type) {
            1 -> machineTypeList
            // Types 2 and 5 show the same paper list.
            2, 5 -> pagerTypeList
            4 -> printMethodList
            6 -> resolutionList
            7 -> printSpeedList
            8 -> printconcentrationList
            9 -> tearPaperMethodList
            else -> emptyList()
        }
    }
}
