/*
 * Draws one TextBean onto a canvas whose origin is the cell's top-left corner. The text is laid
 * out at the bean's size, clipped to that box, shifted for vertical alignment, then painted, with
 * a per-character underline when the style asks for it. Save and restore wrap every step, so the
 * clip and shift never reach the caller.
 */
package com.ralbenex.sheets.ui.table.content

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import com.ralbenex.sheets.util.dp2px

class TextDecorator(private val textMeasurer: TextMeasurer) {

    /**
     * Values other than these three match no branch in draw, so no shift is applied and the text
     * renders like Top.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TextVAlignMode {
        companion object {
            const val Top = 0
            const val Middle = 1
            const val Bottom = 2
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class TextHAlignMode {
        companion object {
            const val Center = 0
            const val Left = 1
            const val Right = 2
        }
    }

    fun draw(canvas: Canvas, textBean: TextBean) {
        val measuredResult = textMeasurer.measure(
            text = textBean.textContent,
            style = textBean.textStyle,
            constraints = Constraints.fixed(textBean.width.toInt(), textBean.height.toInt()),
            skipCache = true
        )
        // Height of the laid-out lines, which may be smaller or larger than the box.
        val textHeight = measuredResult.multiParagraph.height
        canvas.save()
        canvas.clipRect(0F, 0F, textBean.width, textBean.height)
        when (textBean.textVAlign) {
            TextVAlignMode.Top -> canvas.translate(0F, 0F)
            TextVAlignMode.Middle -> {
                // E.g. box 40, text 20: shifts down 10. Text taller than the box gives a negative
                // shift, cut on both edges by the clip.
                val h =
                    (textBean.height / 2) - ((textHeight) / 2)
                canvas.translate(0F, h)
            }

            TextVAlignMode.Bottom -> {
                val h = (textBean.height) - ((textHeight))
                canvas.translate(0F, h)
            }
        }

        measuredResult.multiParagraph.paint(canvas)

        // Runs after the translate, so the lines follow the text's alignment shift.
        if (textBean.textStyle.textDecoration == TextDecoration.Underline) {
            for (i in 0 until textBean.textContent.length) {
                val bbx = measuredResult.getBoundingBox(i)
                // Keeps the glyph box's bottom edge and lifts its top to 2dp above it; the line
                // runs along that top, in the text colour.
                val rectBox = bbx.copy(
                    top = bbx.bottom - dp2px(2)
                )
                val start = rectBox.topLeft
                val end = rectBox.topRight
                canvas.drawLine(start, end, Paint().apply {
                    color = textBean.textStyle.color
                })
            }
        }

        canvas.restore()
    }
}
