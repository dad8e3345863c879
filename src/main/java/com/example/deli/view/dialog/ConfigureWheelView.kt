/*
 * Links a WheelView to the shared list and index so its selection reaches SelectItemAction.
 */
package com.example.deli.view.dialog

import com.github.gzuliyujiang.wheelview.widget.WheelView
import kotlin.jvm.internal.Ref

/** Sets the [WheelView]'s [list] and starts tracking its [index]. */
internal class ConfigureWheelView(
    private val list: List<String>,
    private val index: Ref.IntRef,
) : (WheelView) -> Unit {

    override fun invoke(view: WheelView) {
        // The wheel must show the same list that SelectItemAction reads, so that positions match.
        view.data = list
        view.setOnWheelChangedListener(IndexTrackingListener(index))
    }
}
