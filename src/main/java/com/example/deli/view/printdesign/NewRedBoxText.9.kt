/*
 * Reads and writes Compose MutableState cells holding Boolean, Float, Offset, String, Int and
 * FontFamily values, one cell per call, passed in by the caller. Nothing is stored here, so a read
 * and a write share data only when given the same cell. A read made during composition subscribes
 * that scope to the cell, and a write invalidates the subscribed scopes so they recompose.
 */
package com.example.deli.view.printdesign

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.font.FontFamily

// Small top-level helpers that read and write Compose state cells used by the red box text UI.
private fun readBoolean145(state: MutableState<Boolean>): Boolean = state.value

/**
 * Whether writing a value equal to the current one triggers recomposition depends on the mutation
 * policy the cell was created with.
 */
private fun writeBoolean146(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Internal accessors can be called anywhere in the module, while private ones can be called only
 * from this file.
 */
internal fun readFloat148(state: MutableState<Float>): Float = state.value

private fun writeFloat149(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readFloat151(state: MutableState<Float>): Float = state.value

private fun writeFloat152(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readFloat154(state: MutableState<Float>): Float = state.value

private fun writeFloat155(state: MutableState<Float>, value: Float) {
    state.value = value
}

internal fun readFloat157(state: MutableState<Float>): Float = state.value

internal fun writeFloat158(state: MutableState<Float>, value: Float) {
    state.value = value
}

internal fun readOffset160(state: MutableState<Offset>): Offset = state.value

/**
 * Offset is an immutable value, so changing one axis means writing a whole new Offset, for example
 * current.copy(x = 10f), which replaces the old one.
 */
internal fun writeOffset161(state: MutableState<Offset>, value: Offset) {
    state.value = value
}

internal fun readFloat163(state: MutableState<Float>): Float = state.value

private fun writeFloat164(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readString166(state: MutableState<String>): String = state.value

internal fun readFloat169(state: MutableState<Float>): Float = state.value

internal fun writeFloat170(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readFloat172(state: MutableState<Float>): Float = state.value

private fun writeFloat173(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readString175(state: MutableState<String>): String = state.value

internal fun readInt178(state: MutableState<Int>): Int = state.value

private fun writeInt179(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readFontFamily181(state: MutableState<FontFamily>): FontFamily = state.value

internal fun readInt184(state: MutableState<Int>): Int = state.value

internal fun writeInt185(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readFloat187(state: MutableState<Float>): Float = state.value

private fun writeFloat188(state: MutableState<Float>, value: Float) {
    state.value = value
}

/**
 * Returns the value in the current snapshot, so a read inside an uncommitted snapshot sees that
 * snapshot's pending writes.
 */
internal fun readInt190(state: MutableState<Int>): Int = state.value

private fun writeInt191(state: MutableState<Int>, value: Int) {
    state.value = value
}
