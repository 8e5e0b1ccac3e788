/*
 * Provides a shared base for the table's title strips: subclasses draw titles, test hits and
 * handle drags, while this class holds the converted sizes, the paints, the tapped index and a
 * moving flag. A gesture is meant to reach detectTouch after a press: it loops over pointer
 * events, sends drags to touchMove until a pointer lifts, then calls touchUp and hands the lift
 * position to onUp. markIndex can be written only by subclasses and is cleared by resetArea. The
 * text helpers center labels and build constraints and clipping for measured text.
 */
package com.ralbenex.sheets.ui.table.area

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawTransform
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import com.ralbenex.sheets.theme.greyD7
import com.ralbenex.sheets.util.RangeSize
import com.ralbenex.sheets.util.dp2px
import com.ralbenex.sheets.util.dp2pxNoCut
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt

abstract class TitleBaseArea(private val startWidth: Float, private val startHeight: Float) {

    companion object {
        // 未选中状态
        const val NOT_ACTIVE = -1

        // 表格大小变化状态，无指针按下状态
        const val CHANGE_MODE = -2
    }

    // 标记点击的区域
    var markIndex: Int = NOT_ACTIVE
        protected set

    /**
     * Although lazy, this is computed while the object is built, because the tunerBarAvgWidth
     * initializer reads it.
     */
    protected val startWidthPx: Float by lazy { dp2px(startWidth) }
    protected val startHeightPx: Float by lazy { dp2px(startHeight) }

    protected val tunerWidth: Float = dp2pxNoCut(20f)
    protected val tunerHeight: Float = dp2pxNoCut(20f)
    /**
     * A fifth of the tuner height, used as the spacing of the tuner's bars.
     */
    protected val tunerBarAvgHeight: Float = tunerHeight / 5f
    protected val tunerBarAvgWidth: Float = startWidthPx / 5f

    // 行列宽高改变
    protected var isTunerMoving: AtomicBoolean = AtomicBoolean(false)

    var isSizeChanged = false

    /**
     * Gives a read-only view of the atomic flag that subclasses toggle during resizing.
     */
    val movingMode: Boolean
        get() = isTunerMoving.get()

    protected val backgroundAreaPaint: Paint = Paint().apply {
        color = Color.White
        strokeWidth = 2f
    }

    protected val titleLineAreaPaint: Paint = Paint().apply {
        color = greyD7
        strokeWidth = 1f
    }

    protected val titleLineAreaSelectedPaint =
        Paint().apply {
            color = Color(0xFF0197FF)
            strokeWidth = 10F
        }

    abstract fun drawTitle(
        drawScope: DrawScope,
        size: Size,
        offset: Offset,
        selectRange: RangeSize,
        textMeasurer: TextMeasurer,
        displayMode: OperateAreaDisplayMode
    )

    /**
     * Centers text in a width by height box: half the text size is taken from half the box, and
     * each axis is clamped at 0.
     */
    protected fun calculateOffset(
        textMeasurer: TextMeasurer,
        content: String,
        width: Float,
        height: Float
    ): Offset {
        val dx = width / 2
        val dy = height / 2
        // IntSize division truncates, so for a 61 by 21 text it gives 30 by 10, and a 100 by 40
        // box yields an offset of (20, 10).
        val textWidth = textMeasurer.measure(content).size / 2
        return Offset(
            x = max(dx - textWidth.width, 0f),
            y = max(dy - textWidth.height, 0f)
        )
    }

    /**
     * Consumes every change in the Initial pass so that later passes see them as consumed.
     */
    inline fun detectTouch(
        awaitPointerEvent: (pass: PointerEventPass) -> PointerEvent,
        scaleFactor: Float,
        isMove: Boolean,
        onUp: (Offset) -> Unit
    ) {
        var isUpPress = false
        var event: PointerEvent
        do {
            event = awaitPointerEvent(PointerEventPass.Initial)
            event.changes.forEach {
                it.consume()
                if (it.pressed) {
                    if (isMove) {
                        touchMove(it.position, scaleFactor)
                    }
                    // This only skips to the next change, because a pressed change must not end
                    // the loop.
                    return@forEach
                }
                // Any released change ends the loop once the current event has been fully
                // processed.
                isUpPress = true
            }
        } while (!isUpPress)

        touchUp()
        // The position comes from the first change of the final event, the one that contained the
        // release.
        onUp.invoke(event.changes[0].position)
    }

    /**
     * Both edges are inclusive, so a point exactly on top or bottom counts as inside.
     */
    protected fun Rect.yAxisContains(downY: Float): Boolean {
        return (top <= downY && downY <= bottom)
    }

    protected fun Rect.xAxisContains(downX: Float): Boolean {
        return (left <= downX && downX <= right)
    }

    abstract fun isCursorReadyToChange(
        downX: Float,
        downY: Float,
        extra: Float,
        scaleFactor: Float
    ): Boolean

    abstract fun touchMove(position: Offset, scaleFactor: Float)

    abstract fun touchDown(downX: Float, downY: Float, extra: Float, scaleFactor: Float): Int

    abstract fun touchUp(): Int

    fun resetArea() {
        markIndex = NOT_ACTIVE
    }

    protected fun DrawScope.textLayoutConstraints(size: Size, topLeft: Offset): Constraints {
        // An unspecified or NaN size gives a minimum of 0 and a maximum of the space left past
        // topLeft; for example, a 200 wide scope at x 50 allows 150.
        val (minWidth: Int, maxWidth: Int) = if (size == Size.Unspecified || size.width.isNaN()) {
            0 to ceil(this.size.width - topLeft.x).roundToInt()
        } else {
            // A given size is rounded up and fixed, so a width of 12.3 becomes exactly 13.
            ceil(size.width).roundToInt().let {
                it to it
            }
        }
        val (minHeight: Int, maxHeight: Int) = if (size == Size.Unspecified || size.height.isNaN()) {
            0 to ceil(this.size.height - topLeft.y).roundToInt()
        } else {
            ceil(size.height).roundToInt().let {
                it to it
            }
        }
        return Constraints(
            minWidth = minWidth,
            maxWidth = maxWidth,
            minHeight = minHeight,
            maxHeight = maxHeight
        )
    }

    fun DrawTransform.clip(textLayoutResult: TextLayoutResult) {
        // Clips only when text overflows and its overflow mode is not Visible, using the layout's
        // own size from the origin.
        if (textLayoutResult.hasVisualOverflow && textLayoutResult.layoutInput.overflow != TextOverflow.Visible) {
            clipRect(
                right = textLayoutResult.size.width.toFloat(),
                bottom = textLayoutResult.size.height.toFloat(),
            )
        }
    }
}
