package com.example.deli.view.moresetting

/** 预览用空操作 */
private object MoresettingPreviewIntAction : (Int) -> Unit { override fun invoke(i: Int) {} }
