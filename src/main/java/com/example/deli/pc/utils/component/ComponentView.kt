/*
 * A plain Android View subclass whose draw override only delegates to the base View drawing.
 */
package com.example.deli.pc.utils.component

import android.content.Context
import android.graphics.Canvas
import android.view.View

class ComponentView(
    context: Context
) : View(context) {

    override fun draw(canvas: Canvas) {
        super.draw(canvas) // 调用父类的方法，确保继承的View有绘制自己的逻辑
    }

}
