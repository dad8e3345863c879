/*
 * A shared click handler for icon tool entries that does nothing.
 */
package com.example.deli.view.file

import com.example.deli.view.printdesign.bean.IconToolsBean

object IconToolsClickIgnore : (IconToolsBean) -> Unit {

    override fun invoke(p1: IconToolsBean) {
        // ignore
    }
}
