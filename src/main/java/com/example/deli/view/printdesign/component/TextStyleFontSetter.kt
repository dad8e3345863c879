/*
 * Acts as a (String) -> Unit callback that stores the given font name in the bean's font field.
 */
package com.example.deli.view.printdesign.component

import com.example.deli.view.printdesign.bean.TextComponentProperBean

internal class TextStyleFontSetter(private val bean: TextComponentProperBean) :
    Function1<String, Unit> {
    override fun invoke(font: String) {
        bean.font = font
    }

}
