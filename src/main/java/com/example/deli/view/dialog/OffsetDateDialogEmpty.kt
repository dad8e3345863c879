package com.example.deli.view.dialog

// 定义一个对象，表示空的偏移日期对话框监听器
internal object OffsetDateDialogEmpty : () -> Unit {

    // 重写invoke成员函数
    override fun invoke() {
        // 空实现，表示不执行任何操作
    }
}
