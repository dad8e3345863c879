/*
 * One font the server lists: its file name (with extension) and the address it downloads from.
 */
package com.example.deli.view.font.model

data class FontStruct(val name: String, val remotePath: String)
