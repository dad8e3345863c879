/*
 * Holds the shared Ref.IntRef that SelectItemAction later reads to pick which list item is
 * reported.
 */
package com.example.deli.view.dialog

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import com.github.gzuliyujiang.wheelview.widget.WheelView
import kotlin.jvm.internal.Ref

/** Updates [index] when an element in the wheel is selected. */
class IndexTrackingListener(private val index: Ref.IntRef) : OnWheelChangedListener {

    /**
     * The value is stored without a bounds check, and SelectItemAction uses it directly as an
     * index into list.
     */
    override fun onWheelSelected(view: WheelView?, element: Int) {
        index.element = element
    }

    /**
     * Only selection changes the index; scrolling and the callbacks below leave it unchanged.
     */
    override fun onWheelScrolled(view: WheelView?, offset: Int) {

    }

    override fun onWheelScrollStateChanged(view: WheelView?, state: Int) {

    }

    override fun onWheelLoopFinished(view: WheelView?) {

    }
}
