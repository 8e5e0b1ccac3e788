/*
 * Draws a selection highlight on a canvas as a translucent filled rectangle with a solid outline,
 * skipped while the mode is NONE_MODE. resetPosition fixes an anchor rectangle, normalised so the
 * left-top corner holds the smaller coordinates. updatePosition then stretches only the painted
 * rectangle to cover the anchor plus one point. The painted corners are Compose snapshot state,
 * and the mode lives in a MutableStateFlow.
 */
package com.ralbenex.sheets.ui.table.area

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle

import com.ralbenex.sheets.theme.alpha_light_blue_1
import com.ralbenex.sheets.theme.light_blue_1
import com.ralbenex.sheets.ui.table.delegate.CombineOffset

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import kotlin.math.max
import kotlin.math.min

class OperateArea : IOperateArea {

    private val _currentMode = MutableStateFlow(OperateAreaDisplayMode.CELL_MODE)

    /**
     * draw reads this flow's value to decide whether anything is painted.
     */
    var currentMode = _currentMode

    private val paint = Paint().apply {
        color = alpha_light_blue_1
    }

    // 锚定区域，updatePosition 仅修改绘制区域
    private var _leftTop = Offset.Zero
    private var _rightBottom = Offset.Zero

    /**
     * Painted corners start equal to the anchor. resetPosition sets both, while updatePosition
     * changes only these.
     */
    private var _paintLeftTop by mutableStateOf(_leftTop)
    private var _paintRightBottom by mutableStateOf(_rightBottom)

    override fun draw(canvas: Canvas) {
        if (currentMode.value != OperateAreaDisplayMode.NONE_MODE) {


            // Colour and style are set again on every draw because the shared paint is left in
            // stroke state by the previous call.
            paint.color = alpha_light_blue_1
            paint.style = PaintingStyle.Fill
            canvas.drawRect(
                _paintLeftTop.x,
                _paintLeftTop.y,
                _paintRightBottom.x,
                _paintRightBottom.y,
                paint
            )

            paint.color = light_blue_1
            paint.style = PaintingStyle.Stroke
            canvas.drawRect(
                _paintLeftTop.x,
                _paintLeftTop.y,
                _paintRightBottom.x,
                _paintRightBottom.y,
                paint
            )

        }
    }

    override fun changeMode(mode: OperateAreaDisplayMode) {
        _currentMode.update { mode }
    }


    override fun resetPosition(newLeftTop: Offset, newRightBottom: Offset) {

        // Example: newLeftTop (50,10) and newRightBottom (20,40) give the anchor (20,10)-(50,40).
        _leftTop = Offset(min(newLeftTop.x, newRightBottom.x), min(newLeftTop.y, newRightBottom.y))
        _rightBottom =
            Offset(max(newLeftTop.x, newRightBottom.x), max(newLeftTop.y, newRightBottom.y))
        _paintLeftTop = _leftTop
        _paintRightBottom = _rightBottom
    }

    /**
     * Only the right-bottom anchor and its painted copy change; the left-top corner is kept.
     */
    override fun resetBottomPosition(newLeftTop: Offset, newRightBottom: Offset) {
        _rightBottom =
            Offset(max(newLeftTop.x, newRightBottom.x), max(newLeftTop.y, newRightBottom.y))
        _paintRightBottom = _rightBottom
    }


    override fun updatePosition(newPosition: Offset) {

        // Example: anchor (20,10)-(50,40) and point (70,5) give the painted rectangle
        // (20,5)-(70,40). A point inside leaves it equal to the anchor.
        val newLeftTopX = min(_leftTop.x, min(newPosition.x, _rightBottom.x))
        val newLeftTopY = min(_leftTop.y, min(newPosition.y, _rightBottom.y))

        val newRightBottomX = max(_leftTop.x, max(newPosition.x, _rightBottom.x))
        val newRightBottomY = max(_leftTop.y, max(newPosition.y, _rightBottom.y))

        _paintLeftTop = Offset(newLeftTopX, newLeftTopY)
        _paintRightBottom = Offset(newRightBottomX, newRightBottomY)

    }

    /**
     * Reports the painted corners, not the anchor.
     */
    override val displayOffset: CombineOffset
        get() = CombineOffset(_paintLeftTop, _paintRightBottom)

    override val paintLeftTop: Offset
        get() = _paintLeftTop

    override val paintRightBottom: Offset
        get() = _paintRightBottom
}
