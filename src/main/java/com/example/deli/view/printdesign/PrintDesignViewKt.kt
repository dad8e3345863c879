/*
 * Thin helpers read or assign Compose int and float state holders, and the preview composable gets
 * a MainViewModel and renders PrintDesignView with it.
 */
package com.example.deli.view.printdesign

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.example.deli.view.MainViewModel

/**
 * Reads through intValue, so the primitive holder is read without boxing.
 */
private fun showScaleValueDialogIntValue(state: MutableIntState): Int {
    return state.intValue
}

internal fun showScaleValueDialogFloatValue(state: MutableState<Float>): Float {
    return state.value
}

/**
 * Assigning the value makes composables that read this state recompose.
 */
internal fun showScaleValueDialogSetFloat(state: MutableState<Float>, value: Float) {
    state.value = value
}

internal fun showScaleValueDialogFloatCopy(state: MutableState<Float>): Float {
    return state.value
}

private fun showScaleValueDialogSetFloatPrivate(state: MutableState<Float>, value: Float) {
    state.value = value
}

/**
 * Unlike the MutableIntState reader, this generic holder stores a boxed Int.
 */
private fun showScaleValueDialogIntState(state: MutableState<Int>): Int {
    return state.value
}

private fun showScaleValueDialogSetIntState(state: MutableState<Int>, value: Int) {
    state.value = value
}

/**
 * 打印设计视图预览
 */
@Composable
fun previewPrintDesignView() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions reuse it.
    val viewModel = androidx.lifecycle.viewmodel.compose.viewModel<MainViewModel>()
    // 六个回调均为空实现，其余参数使用默认值
    PrintDesignView(
        {},
        { _, _, _ -> },
        { _, _ -> },
        { _ -> },
        {},
        {},
        mainViewModel = viewModel
    )
}
