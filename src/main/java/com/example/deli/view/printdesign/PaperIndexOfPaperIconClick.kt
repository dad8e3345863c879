/*
 * Turns a list and an index into a no-argument click handler; each click passes list[index] to
 * onIconClick and throws if the index is out of range.
 */
package com.example.deli.view.printdesign

import com.example.deli.view.printdesign.bean.IconToolsBean

private class PaperIndexOfPaperIconClick(
    private val onIconClick: (IconToolsBean) -> Unit,
    private val list: List<IconToolsBean>,
    private val index: Int,
) : () -> Unit {
    override fun invoke()  = onIconClick(
        list[index]
    )
}
