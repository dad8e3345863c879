/*
 * Converts between dp, sp and pixels using the display metrics of a given Context, which defaults
 * to BaseApplication.get(). Each conversion has two overloads that differ only in parameter order,
 * so callers can pass the value first and leave out the Context.
 */
package com.example.deli.utils

import android.content.Context
import android.util.TypedValue
import com.example.deli.view.BaseApplication

object PixelUtils {
    /**
     * dp to pixel
     */
    fun dpToPx(dp: Float, context : Context = BaseApplication.get()): Int {
        // applyDimension multiplies dp by the display density and toInt truncates, so 10 dp at
        // density 2.75 gives 27.5 and then 27.
        val r = context.resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            r.displayMetrics
        ).toInt()
    }


    /**
     * dp to pixel
     */
    fun dpToPx(context : Context = BaseApplication.get(),dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * pixel to dp
     */
    fun pxToDp(context : Context = BaseApplication.get(),px: Int): Float {
        // 160 dpi is the baseline density
        return px / (context.resources.displayMetrics.densityDpi / 160f)
    }


    /**
     * Divides by densityDpi over 160 and returns an unrounded Float, so 100 px at 320 dpi gives 50
     * dp.
     */
    fun pxToDp(px:Float,context : Context = BaseApplication.get()):Float{
        return px / (context.resources.displayMetrics.densityDpi / 160f)
    }

    /**
     * px to sp, using the screen's scaled density
     */
    fun px2sp(context : Context = BaseApplication.get() ,pxValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        // Adding 0.5 before toInt rounds positive results to the nearest whole number: 40 px at
        // scaledDensity 3 gives 13.83 and then 14.
        return (pxValue / fontScale + 0.5f).toInt()
    }

    fun px2sp(pxValue: Float,context : Context = BaseApplication.get()): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (pxValue / fontScale + 0.5f).toInt()
    }

    /**
     * sp to px, using the screen's scaled density
     */
    fun sp2px(context : Context = BaseApplication.get(),spValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        // Uses the same rounding in the other direction: 14 sp at scaledDensity 3 gives 42.5,
        // which becomes 42.
        return (spValue * fontScale + 0.5f).toInt()
    }

    fun sp2px(spValue: Float,context : Context = BaseApplication.get()): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    /**
     * Rotates the vector (x, y) by angleDeg degrees about the origin, e.g. (1, 0) by 90 gives (0, 1).
     */
    fun rotationTransform(x: Float, y: Float, angleDeg: Float): Pair<Float, Float> {
        val rad = Math.toRadians(angleDeg.toDouble())
        val cos = Math.cos(rad)
        val sin = Math.sin(rad)
        return (x * cos - y * sin).toFloat() to (x * sin + y * cos).toFloat()
    }
}
