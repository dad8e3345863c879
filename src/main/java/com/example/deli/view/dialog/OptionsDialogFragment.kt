/*
 * Shows a bottom sheet built from the dialog_options layout with two options. Each option closes
 * the sheet and then runs the callback the caller passed in.
 */
package com.example.deli.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.example.deli.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

// 自定义对话框Fragment，显示分享和修改大小的选项
class OptionsDialogFragment(
    // 点击分享选项时的回调函数
    private val onShareClick: () -> Unit,
    // 点击修改大小选项时的回调函数
    private val onSizeChangeClick: () -> Unit
    // 继承自BottomSheetDialogFragment类，使用R.layout.dialog_options作为布局文件
) : BottomSheetDialogFragment(R.layout.dialog_options) {

    // 在视图创建后设置分享和修改大小选项的点击事件监听器
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base class handles its own setup before the option listeners are attached.
        super.onViewCreated(view, savedInstanceState)

        // 获取分享选项和修改大小选项的视图控件
        val shareOption = view.findViewById<TextView>(R.id.option_share)
        // Both views come from the inflated layout, so the layout must contain these ids as
        // TextViews.
        val sizeOption = view.findViewById<TextView>(R.id.option_size)

        // 设置分享选项点击事件监听器
        shareOption.setOnClickListener {
            // 关闭对话框
            dismiss()
            // 执行分享操作
            onShareClick()
        }

        // 设置修改大小选项点击事件监听器
        sizeOption.setOnClickListener {
            // 关闭对话框
            dismiss()
            // 执行修改大小操作
            onSizeChangeClick()
        }
    }
}
