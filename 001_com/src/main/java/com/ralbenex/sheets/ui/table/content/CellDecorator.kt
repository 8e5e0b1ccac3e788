/*
 * Paints a cell in local coordinates, with its top-left corner at the origin. It can draw a filled
 * background with an optional dashed inner outline, the default grid border, or only the edges
 * named in borderPosition. All methods share one Paint and set its style, width and color before
 * they draw. The dashed paths clear the path effect afterwards, so later strokes are solid.
 */
package com.ralbenex.sheets.ui.table.content

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.PathEffect
import com.ralbenex.sheets.borderWidth
import com.ralbenex.sheets.theme.borderLineColor
import com.ralbenex.sheets.theme.light_blue_1
import com.ralbenex.sheets.util.Tags
import com.ralbenex.sheets.util.dp2px
import com.ralbenex.sheets.util.dp2pxNoCut

class CellDecorator {

    /**
     * Inset for the dashed outline, which keeps it inside the cell edges rather than on the grid
     * lines.
     */
    private val dashGap = dp2pxNoCut(1.8f)

    private val paint = Paint().apply {
        style = PaintingStyle.Fill
        strokeWidth = dp2px(1f)
    }

    fun draw(canvas: Canvas, cellBgBean: CellBgBean) {
        canvas.save()
        // Nothing is painted, not even the dashed outline, when the cell has no background hex.
        if (cellBgBean.bgColorHex.isNotEmpty()) {
            paint.style = PaintingStyle.Fill
            paint.color = cellBgBean.bgColor
            canvas.drawRect(0f, 0f, cellBgBean.width, cellBgBean.height, paint)
            if (cellBgBean.ifDash) {
                paint.color = light_blue_1
                paint.style = PaintingStyle.Stroke
                paint.strokeWidth = borderWidth / 2
                // Four units on and four off; the effect is cleared right after so that solid
                // strokes drawn later are not dashed.
                paint.pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f, 4f), 0f)
                canvas.drawRect(dashGap, dashGap, cellBgBean.width - dashGap, cellBgBean.height - dashGap, paint)
                paint.pathEffect = null
            }
        }
        canvas.restore()
    }

    fun drawDefaultBorder(canvas: Canvas, cellBgBean: CellBgBean) {
        canvas.save()
        paint.style = PaintingStyle.Stroke
        paint.strokeWidth = borderWidth
        paint.color = borderLineColor
        // The clip is widened by borderWidth on every side because a stroke centred on the cell
        // edge spills half its width outside the cell.
        canvas.clipRect(
            Rect(
                -borderWidth,
                -borderWidth,
                cellBgBean.width + borderWidth,
                cellBgBean.height + borderWidth
            )
        )
        canvas.drawRect(Rect(0f, 0f, cellBgBean.width, cellBgBean.height), paint)
        canvas.restore()
    }

    fun drawBorder(canvas: Canvas, cellBgBean: CellBgBean, noDash: Boolean = false) {
        paint.style = PaintingStyle.Stroke
        paint.strokeWidth = borderWidth
        drawBorderLines(
            canvas,
            cellBgBean.borderPosition,
            cellBgBean.borderColor,
            cellBgBean.width,
            cellBgBean.height
        )
    }

    /**
     * Draws the same dashed inset outline as the ifDash branch of draw, but for any size and
     * without a background.
     */
    fun drawOperateBorder(canvas: Canvas, width: Float, height: Float) {
        paint.color = light_blue_1
        paint.style = PaintingStyle.Stroke
        paint.strokeWidth = borderWidth / 2
        paint.pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f, 4f), 0f)
        canvas.drawRect(dashGap, dashGap, width - dashGap, height - dashGap, paint)
        paint.pathEffect = null
    }

    private fun drawBorderLines(
        canvas: Canvas,
        borderPosition: ArrayList<Int>,
        borderColor: Color,
        width: Float,
        height: Float
    ) {
        paint.style = PaintingStyle.Stroke
        paint.strokeWidth = borderWidth
        // All border entries are merged into one bit mask, and each edge below is drawn only when
        // all of its tag's bits are set.
        val borderTag: Int = getBorderPositionTags(borderPosition)
        paint.color = borderColor
        // left
        if (borderTag and Tags.BorderSpecific.LeftTag == Tags.BorderSpecific.LeftTag) canvas.drawLine(
            Offset.Zero,
            Offset(0f, height),
            paint
        )
        // right
        if (borderTag and Tags.BorderSpecific.RightTag == Tags.BorderSpecific.RightTag) canvas.drawLine(
            Offset(width, 0f),
            Offset(width, height),
            paint
        )
        // top
        if (borderTag and Tags.BorderSpecific.TopTag == Tags.BorderSpecific.TopTag) canvas.drawLine(
            Offset.Zero,
            Offset(width, 0f),
            paint
        )
        // bottom
        if (borderTag and Tags.BorderSpecific.BottomTag == Tags.BorderSpecific.BottomTag) canvas.drawLine(
            Offset(0f, height),
            Offset(width, height),
            paint
        )
    }

    /**
     * ORs the entries together: an empty list gives 0, so no edge is drawn, and repeated entries
     * change nothing.
     */
    private fun getBorderPositionTags(borderPosition: ArrayList<Int>): Int {
        var result = 0
        for (i in borderPosition) {
            result = result or i
        }
        return result
    }

}
