/*
 * A function object that forwards a chosen font name to changeFontName on the selected file, for
 * the component held in componentBase. Nothing happens when filePathSelect or its value is null.
 */
package com.example.deli.view.file

import androidx.compose.runtime.MutableState
import com.example.deli.pc.utils.component.ComponentBase

class FontNameChangeHandler(
    private val fragment: MainFileFragment, private val componentBase: MutableState<ComponentBase?>
) : (String) -> Unit {

    override fun invoke(it: String) {
        fragment.mainFileViewModel.filePathSelect?.value?.changeFontName(componentBase.value, it)
    }

}
