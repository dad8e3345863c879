/*
 * Applies a picked font size to the selected file's path value along with the current component.
 * Nothing happens when no path is selected.
 */
package com.example.deli.view.file

import androidx.compose.runtime.MutableState
import com.example.deli.pc.utils.component.ComponentBase

internal class FontSizeListener(
    private val fragment: MainFileFragment,
    private val componentBaseDelegate: MutableState<ComponentBase?>
) : Function1<Float, Unit> {
    override fun invoke(fontSize: Float) {
        fragment.mainFileViewModel.filePathSelect?.value?.let {
            it.changeFontSize3(fontSize, componentBaseDelegate.value)
        }
    }
}
