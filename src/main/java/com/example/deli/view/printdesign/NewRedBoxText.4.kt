/*
 * Top-level pairs of functions get and set the value of a caller-supplied Compose MutableState
 * holding a Float, Boolean, Offset, String or FontFamily. No function keeps state of its own: the
 * caller owns each MutableState and passes the same instance to the matching read and write pair.
 * A read of state.value inside a composition or snapshot observer is recorded, so a later write
 * through the paired setter makes that reader recompose.
 */
package com.example.deli.view.printdesign

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.font.FontFamily

// Read and write accessors for the Compose state holders behind BarCodeRedBox's
// delegated properties.

internal fun readFloat(state: MutableState<Float>): Float = state.value

/**
 * Assigning state.value is a snapshot write, which invalidates every composition that read this
 * state.
 */
private fun writeFloat(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readBoolean(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readBoolean2(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean2(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFloat2(state: MutableState<Float>): Float = state.value

private fun writeFloat2(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readFloat3(state: MutableState<Float>): Float = state.value

private fun writeFloat3(state: MutableState<Float>, value: Float) {
    state.value = value
}

internal fun readFloat4(state: MutableState<Float>): Float = state.value

internal fun writeFloat4(state: MutableState<Float>, value: Float) {
    state.value = value
}

internal fun readFloat5(state: MutableState<Float>): Float = state.value

internal fun writeFloat5(state: MutableState<Float>, value: Float) {
    state.value = value
}

/**
 * Offset is a value class holding both coordinates, so this returns x and y together from one
 * read.
 */
internal fun readOffset(state: MutableState<Offset>): Offset {
    return state.value
}

internal fun writeOffset(state: MutableState<Offset>, value: Offset) {
    state.value = value
}

private fun readFloat6(state: MutableState<Float>): Float = state.value

private fun writeFloat6(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readFloat7(state: MutableState<Float>): Float = state.value

private fun writeFloat7(state: MutableState<Float>, value: Float) {
    state.value = value
}

/**
 * String and FontFamily states have only getters in this file, with no matching setter beside
 * them.
 */
private fun readString(state: MutableState<String>): String = state.value

private fun readString2(state: MutableState<String>): String = state.value

private fun readFontFamily(state: MutableState<FontFamily>): FontFamily = state.value

/**
 * readFloat8 is internal while writeFloat8 is private, so other code in the module can call this
 * reader but cannot reach its writer.
 */
internal fun readFloat8(state: MutableState<Float>): Float = state.value

private fun writeFloat8(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readFloat9(state: MutableState<Float>): Float = state.value

private fun writeFloat9(state: MutableState<Float>, value: Float) {
    state.value = value
}
