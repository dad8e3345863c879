/*
 * Holds an icon tool entry with a mutable icon and state and a fixed name and id. type defaults to
 * 0 and seleIcon to -1.
 */
package com.example.deli.view.printdesign.bean

data class IconToolsBean(
    var icon: Int,
    val name: String,
    val id: Int,
    var state: Int,
    val type: Int=0,
    var seleIcon: Int=-1)
