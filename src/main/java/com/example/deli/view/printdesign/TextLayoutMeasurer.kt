/*
 * Used as a text-layout callback. It stores the laid-out height on the bean in unscaled units. For
 * alignment 3 it computes per-character letter spacing and writes it to shared mutable state, so
 * the text is drawn again with that spacing.
 */
package com.example.deli.view.printdesign

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import com.example.deli.utils.PixelUtils
import com.example.deli.view.BaseApplication
import com.example.deli.view.printdesign.bean.TextComponentProperBean
import java.math.BigDecimal
import java.math.RoundingMode

internal class TextLayoutMeasurer(
    private val bean: TextComponentProperBean,
    private val scaleDelegate: MutableState<Float>,
    private val alignmentDelegate: MutableState<Int>,
    private val dmPDelegate: MutableState<Int>,
    private val letterSpacingDelegate: MutableState<Int>
) : (TextLayoutResult) -> Unit {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        // Dividing by the current scale keeps the stored height independent of zoom.
        bean.height = textLayoutResult.size.height.toFloat() / scaleDelegate.value
        var fontSpace = 0
        // Alignment 3: spread the width left over by the glyphs evenly between the characters
        if (!bean.text.isNullOrEmpty() && alignmentDelegate.value == 3) {
            // Example: width 300, 10 characters each estimated at 25 px, so the remainder is 50
            // and each gap gets 5 px before conversion to sp.
            val remain = BigDecimal(
                (textLayoutResult.size.width - bean.fontSize * 0.3527f * scaleDelegate.value * dmPDelegate.value * textLayoutResult.layoutInput.text.text.length).toString()
            )
            fontSpace = PixelUtils.px2sp(
                BaseApplication.get(), remain.divide(
                    BigDecimal.valueOf(textLayoutResult.layoutInput.text.text.length.toLong()), 2, RoundingMode.HALF_DOWN
                ).toFloat()
            )
        }
        letterSpacingDelegate.value = fontSpace
        // Without alignment 3, fontSpace stays 0, so this gives -1 and the next line clamps it to
        // 0.
        letterSpacingDelegate.value = letterSpacingDelegate.value - 1
        if (letterSpacingDelegate.value < 0) letterSpacingDelegate.value = 0
    }
}
