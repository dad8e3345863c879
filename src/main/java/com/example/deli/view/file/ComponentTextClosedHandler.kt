/*
 * Forwards the text from a closing component text editor to the selected file-path handler for the
 * component held in shared state, first making sure the text carries a triple carriage-return
 * marker.
 */
package com.example.deli.view.file

import androidx.compose.runtime.MutableState
import com.example.deli.pc.utils.component.ComponentBase
import com.example.deli.pc.utils.workarea.WorkareaView

class ComponentTextClosedHandler(
    private val componentBaseDelegate: MutableState<ComponentBase?>,
    private val fragment: MainFileFragment
) : (String) -> Unit {

    override fun invoke(p1: String) {
        componentBaseDelegate.value?.let {
            var content = p1
            // The test is contains, not endsWith, so "ab" becomes "ab\r\r\r" while "a\r\r\rb"
            // passes through unchanged.
            if (!content.contains("\r\r\r")) {
                content += "\r\r\r"
            }
            fragment.mainFileViewModel.filePathSelect?.value?.onComponentTextContentClosed(
                componentBaseDelegate.value,
                content
            )
        }
    }
}
