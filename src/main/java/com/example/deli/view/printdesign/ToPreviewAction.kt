/*
 * Opens the preview by hiding the design page and clearing any selection. It then passes the
 * canvas rectangle, the component list and the view model's scale to the preview callback.
 */
package com.example.deli.view.printdesign

import androidx.compose.ui.geometry.Rect
import com.example.deli.view.printdesign.bean.ViewBean
import com.example.deli.view.printdesign.intent.PrintDesignIntent
import com.example.deli.view.printdesign.vm.PrintDesignViewModel

internal class ToPreviewAction(
    private val setPageVisible: (Boolean) -> Unit,
    private val viewModel: PrintDesignViewModel,
    private val toPreview: (Rect, List<ViewBean>, Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The page is hidden before anything else, even when no component is selected.
        setPageVisible(false)
        if (viewModel.selectIndex.value != -1) {
            viewModel.viewList[viewModel.selectIndex.value].baseComponentProperBean.isSelect = false
            viewModel.selectIndex.value = -1
            viewModel.sendIntent(PrintDesignIntent.Refresh())
        }
        toPreview(viewModel.boxRect.value, viewModel.viewList, viewModel.scale)
    }
}
