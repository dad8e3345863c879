/*
 * Kinds of component that a property bean's view field can name.
 */
package com.example.deli.view.printdesign.bean

enum class ViewType {
    TextVertical,
    TextBarCode,
    LineSolid,
    ShapSolid,
    TextQrCode,
    Image,
    Page,
}
