/*
 * Builds a new, empty WheelView on each call, which ConfigureWheelView then fills with data.
 */
package com.example.deli.view.dialog

import android.content.Context
import com.github.gzuliyujiang.wheelview.widget.WheelView

/** Creates a [WheelView] for [context]. */
internal object CreateWheelView : (Context) -> WheelView {

    override fun invoke(context: Context) = WheelView(context)
}
