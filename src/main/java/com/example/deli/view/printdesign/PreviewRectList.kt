/*
 * A private callback that takes a rect and a mutable view list. Its empty body leaves the list
 * unchanged.
 */
package com.example.deli.view.printdesign

import androidx.compose.ui.geometry.Rect

import com.example.deli.view.printdesign.bean.ViewBean

import kotlin.jvm.functions.Function2

private object PreviewRectList :
    Function2<Rect, MutableList<ViewBean>, Unit> {
    override fun invoke(
        rect: Rect,
        viewList: MutableList<ViewBean>
    ) {
    }
}
