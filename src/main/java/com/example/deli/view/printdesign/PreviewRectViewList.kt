/*
 * A private callback that takes a rect, a mutable view list and an id. Its empty body leaves the
 * list unchanged.
 */
package com.example.deli.view.printdesign

import androidx.compose.ui.geometry.Rect

import com.example.deli.view.printdesign.bean.ViewBean

import kotlin.jvm.functions.Function3

private object PreviewRectViewList :
    Function3<Rect, MutableList<ViewBean>, Int, Unit> {
    override fun invoke(
        rect: Rect,
        viewList: MutableList<ViewBean>,
        lastSelectedId: Int
    ) {
    }
}
