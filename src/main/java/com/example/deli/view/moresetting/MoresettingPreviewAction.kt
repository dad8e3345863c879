package com.example.deli.view.moresetting

/** 预览用空操作 */
private object MoresettingPreviewAction : () -> Unit { override fun invoke() {} }
