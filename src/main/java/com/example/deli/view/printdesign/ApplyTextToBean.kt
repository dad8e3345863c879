/*
 * Writes edited text into a component bean and into its first dependent surface, marking that
 * surface as constant data.
 */
package com.example.deli.view.printdesign

import com.example.deli.utils.xmlimpl.ExSurface
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean
import com.example.deli.view.printdesign.bean.BaseComponentProperBean
import com.example.deli.view.printdesign.bean.QrCodeComponentProperBean
import com.example.deli.view.printdesign.bean.TextComponentProperBean

internal class ApplyTextToBean(
    private val bean: BaseComponentProperBean
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Only the text, QR code and barcode bean types take the text here; any other bean type
        // keeps its own fields unchanged.
        when (bean) {
            is TextComponentProperBean -> bean.text = text
            is QrCodeComponentProperBean -> bean.codeString = text
            is BarCodeComponentProperBean -> bean.text = text
        }
        // The break limits the update to the first surface in dependList, and an empty list leaves
        // every surface untouched.
        for (surface in bean.dependList) {
            surface.ObjContent = text
            surface.type = ExSurface.CONSTDATA
            break
        }
    }
}
