/*
 * Deselects the design canvas's selected component, then hands the canvas rectangle and its
 * component list to the save callback.
 */
package com.example.deli.view.printdesign

import androidx.compose.ui.geometry.Rect
import com.example.deli.view.printdesign.bean.ViewBean
import com.example.deli.view.printdesign.intent.PrintDesignIntent
import com.example.deli.view.printdesign.vm.PrintDesignViewModel

internal class SaveLayoutAction(
    private val viewModel: PrintDesignViewModel,
    private val onSave: (Rect, List<ViewBean>) -> Unit
) : () -> Unit {
    override fun invoke() {
        // -1 means nothing is selected; it is cleared first so that no bean in the list passed to
        // onSave is still flagged as selected.
        if (viewModel.selectIndex.value != -1) {
            viewModel.viewList[viewModel.selectIndex.value].baseComponentProperBean.isSelect = false
            viewModel.selectIndex.value = -1
            viewModel.sendIntent(PrintDesignIntent.Refresh())
        }
        onSave(viewModel.boxRect.value, viewModel.viewList)
    }
}
