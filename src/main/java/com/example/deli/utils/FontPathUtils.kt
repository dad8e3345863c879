package com.example.deli.utils

/**
 * The folder downloaded fonts are kept in (fontPath); a font file's path is this plus its name.
 */
fun getFontPath(): String = fontPath
