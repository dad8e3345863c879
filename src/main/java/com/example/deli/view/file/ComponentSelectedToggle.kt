/*
 * Stores the chosen component, which may be null, in shared state and flips page visibility.
 */
package com.example.deli.view.file

import androidx.compose.runtime.MutableState
import com.example.deli.pc.utils.component.ComponentBase

class ComponentSelectedToggle(
    private val setPageVisible: (Boolean) -> Unit,
    private val pageVisible: Boolean,
    private val componentBaseDelegate: MutableState<ComponentBase?>
) : (ComponentBase?) -> Unit {

    override fun invoke(p1: ComponentBase?) {
        componentBaseDelegate.value = p1
        // pageVisible is captured at construction, so every call on one instance passes the same
        // negated value.
        setPageVisible(!pageVisible)
    }
}
