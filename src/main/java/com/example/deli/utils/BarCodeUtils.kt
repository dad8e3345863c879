/*
 * Declares the BarCodeUtils singleton, which has no members or state.
 */
package com.example.deli.utils

object BarCodeUtils
