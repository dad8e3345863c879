package com.example.deli.view.dialog

import androidx.compose.runtime.MutableIntState

// OffsetDateDialogSelect类定义，实现了一个可调用的对象
private class OffsetDateDialogSelect(

    // 一个可变的整数状态，用于存储当前选中的索引
    private val index: MutableIntState,

    // 表示该类所对应的具体位置
    private val position: Int

    // 实现了Kotlin中的Function0接口，表示返回一个空值
) : () -> Unit {

    // 覆写Function0接口中的invoke方法，用于触发选中事件
    override fun invoke() {
        // 将指定的位置赋给索引值，完成选择操作
        index.value = position
    }
}
