/*
 * Draws the column header strip of the current sheet and lets the user drag a tuner handle to
 * resize a marked column. drawTitle paints each visible column with its title from
 * CellDataConvertor and highlights selected columns according to the display mode. In column mode
 * it records a selected column in markIndex, and drawTunerPart uses that to place movableRect.
 * Touch handling runs touchDown, then touchMove while the tuner is held, then touchUp. Screen
 * coordinates are divided by the scale factor to match the unscaled drawing space.
 */
package com.ralbenex.sheets.ui.table.area

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp

import com.ralbenex.sheets.ui.table.content.SheetValidAreaDetector
import com.ralbenex.sheets.ui.table.property.SheetProperty
import com.ralbenex.sheets.util.CellDataConvertor
import com.ralbenex.sheets.util.RangeSize
import com.ralbenex.sheets.util.dp2pxNoCut
import com.ralbenex.sheets.util.px2dp
import com.ralbenex.sheets.visibleSwitcherSizePx

/**
 * 控制列标题区域
 */
class ColTitleArea(startWidth: Float,
                   startHeight: Float,
                   private val getCurrentSheetProperty: () -> SheetProperty?) : TitleBaseArea(startWidth, startHeight) {

    /**
     * Hit area and drawn position of the resize tuner in unscaled header space. It is Compose
     * state, so changes made by the touch handlers redraw the header. It is null until a column is
     * marked, and again after a press lands off it.
     */
    private var movableRect: Rect? by mutableStateOf<Rect?>(null)
    /**
     * Screen x of the last accepted drag point; touchMove measures each delta from it.
     */
    private var previousDownX = 0f
    private fun getColsSize(): Int {
        return getCurrentSheetProperty()?.colWidthArray?.size ?: 0
    }


    override fun drawTitle(drawScope: DrawScope,
                           size: Size,
                           offset: Offset,
                           selectRange: RangeSize,
                           textMeasurer: TextMeasurer,
                           displayMode: OperateAreaDisplayMode) {
        // Nothing is drawn when no sheet is current.
        getCurrentSheetProperty()?.let { sheet ->

            drawScope.drawContext.canvas.run {
                save()

                // Multiplying widths from size by this brings them into unscaled units; a 1000 px
                // view at scale 2 gives a 500 unit strip.
                val inverseScaleFactor = 1 / sheet.displayData.scaleFactor

                // Clips to the header band right of the row-title corner, so columns scrolled left
                // do not paint over that corner.
                clipRect(startWidthPx, 0f, size.width * inverseScaleFactor, startHeightPx)

                drawRect(startWidthPx, 0f, size.width * inverseScaleFactor, startHeightPx, backgroundAreaPaint)
                // Shifts by the first visible column's start minus the scroll offset, so the loop
                // can begin at startColIndex from this origin.
                translate(SheetValidAreaDetector.startOffset.x - offset.x, 0f)

                translate(startWidthPx, 0f)
                save()
                val colList = sheet.colWidthArray

                // Each column is drawn at the current origin, and the origin then moves right by
                // that column's width, so columns lie edge to edge.
                for (i in SheetValidAreaDetector.startColIndex..SheetValidAreaDetector.endColIndex) {
                    // Widths are stored in dp and converted to pixels here.
                    val colWidth = dp2pxNoCut(colList[i])

                    var titleColor = Color.Black

                    if (selectRange.contains(i)) {
                        when (displayMode) {
                            OperateAreaDisplayMode.CELL_MODE -> {
                                val colorsList = listOf(Color.White, Color(0xFF0197FF))

                                drawScope.drawRect(brush = Brush.verticalGradient(colors = colorsList),
                                    topLeft = Offset(0f, 0f),
                                    size = Size(colWidth, startHeightPx))

                                drawLine(Offset(0f, startHeightPx), Offset(colWidth, startHeightPx), titleLineAreaSelectedPaint)

                                // Cell selection hides the tuner.
                                markIndex = NOT_ACTIVE
                            }

                            OperateAreaDisplayMode.COL_MODE -> {
                                titleColor = Color.White
                                drawRect(
                                    0f, 0f, colWidth, startHeightPx, titleLineAreaSelectedPaint
                                )
                                // Every selected visible column overwrites markIndex, so the
                                // rightmost visible selected column carries the tuner.
                                markIndex = i
                            }

                            else -> {
                                drawLine(Offset(0f, startHeightPx), Offset(colWidth, startHeightPx), titleLineAreaPaint)
                                markIndex = NOT_ACTIVE
                            }
                        }

                    } else {
                        drawLine(Offset(0f, startHeightPx), Offset(colWidth, startHeightPx), titleLineAreaPaint)
                    }

                    // Left border of each column; the line after the loop closes the right edge of
                    // the last column.
                    drawLine(Offset(0f, 0f), Offset(0f, startHeightPx), titleLineAreaPaint)
                    val colTitle = CellDataConvertor.getColTitle(i)

                    val titleOffset = calculateOffset(textMeasurer, colTitle, colWidth, startHeightPx)

                    // The draw context's size is saved before the title is painted and put back
                    // afterwards.
                    try {
                        val textLayoutResult = textMeasurer.measure(colTitle, TextStyle(titleColor, 12.sp), TextOverflow.Clip, true, Int.MAX_VALUE, drawScope.textLayoutConstraints(size, titleOffset), LayoutDirection.Ltr, drawScope)
                        drawScope.drawContext.run {
                            val lastSize = this.size
                            canvas.save()
                            transform.translate(titleOffset.x, titleOffset.y)
                            transform.clip(textLayoutResult)
                            textLayoutResult.multiParagraph.paint(canvas, blendMode = DrawScope.DefaultBlendMode)
                            canvas.restore()

                            this.size = lastSize
                        }
                    } catch (e: Exception) {
                        // a title that cannot be laid out is simply not drawn
                    }

                    translate(colWidth, 0f)
                }
                drawLine(Offset(0f, 0f), Offset(0f, startHeightPx), titleLineAreaPaint)

                // Undoes both saves above, returning to the unshifted canvas before the tuner
                // pass.
                restore()
                restore()

                save()
                clipRect(startWidthPx, 0f, size.width * inverseScaleFactor, startHeightPx)
                // The tuner pass translates by the scroll offset and visibleSwitcherSizePx instead
                // of the column start offset.
                translate(-offset.x + visibleSwitcherSizePx, 0f)

                drawTunerPart(this, sheet)
                restore()
            }
        }
    }

    private fun drawTunerPart(canvasView: Canvas, sheetProperty: SheetProperty) {
        // A negative markIndex skips the tuner.
        if (markIndex >= 0) {
            // During a drag the rect keeps the position that touchMove gave it. Otherwise it snaps
            // to the colSumWidth value for the marked column, or to 0 when that value is missing.
            if (!isTunerMoving.get()) {
                val lastWidth = sheetProperty.colSumWidth.getOrDefault(markIndex, 0f)
                movableRect = Rect(lastWidth, 0f, lastWidth + tunerWidth, startHeightPx)
            }
            movableRect?.let {
                canvasView.run {
                    drawRect(it, titleLineAreaSelectedPaint)

                    // Two grip marks sit at 1.2 and 1.8 bar widths from the tuner's left edge and
                    // run from 4 to 6 bar heights.
                    drawLine(Offset(it.left + (1.2f * tunerBarAvgWidth), 4.toFloat() * tunerBarAvgHeight),
                        Offset(it.left + (1.2f * tunerBarAvgWidth), 6.toFloat() * tunerBarAvgHeight), backgroundAreaPaint)

                    drawLine(Offset(it.left + (1.8f * tunerBarAvgWidth), 4.toFloat() * tunerBarAvgHeight),
                        Offset(it.left + (1.8f * tunerBarAvgWidth), 6.toFloat() * tunerBarAvgHeight), backgroundAreaPaint)
                }
            }

        }
    }

    override fun touchMove(position: Offset, scaleFactor: Float) {
        movableRect?.let { rect ->
            getCurrentSheetProperty()?.let { sheetProperty ->
                val differ = (position.x - previousDownX) / scaleFactor

                // Kept so that a move which would make the column too narrow can be rolled back.
                val reservedLeft = rect.left
                val reservedRight = rect.right

                // The screen delta is divided by the scale; at scale 2, a finger move from x 100
                // to x 140 shifts the rect by 20 units.
                movableRect = Rect(rect.left + differ, rect.top, rect.right + differ, rect.bottom)

                val targetIndex = markIndex

                val beforeWidth = dp2pxNoCut(sheetProperty.getPartialSumColWidth(targetIndex))

                // The new width is the tuner's left edge minus the width of the preceding columns,
                // converted to dp. For example, a left edge at 320 px with 200 px before it gives
                // 120 px.
                val afterWidth = px2dp(movableRect!!.left - beforeWidth)
                // Widths under 5 dp are refused. The rect goes back and previousDownX is left
                // unchanged, so the next delta still counts from the last accepted point.
                if (afterWidth < 5) {
                    movableRect = Rect(reservedLeft, rect.top, reservedRight, rect.bottom)
                    return
                }
                sheetProperty.changeColWidth(markIndex, afterWidth)

                isSizeChanged = true

                previousDownX = position.x
            }
        }
    }

    /**
     * Returns -1 when the press is outside the header or over the row-title corner. It returns
     * CHANGE_MODE when the press hits the tuner, and otherwise the index from getColIndex.
     */
    override fun touchDown(downX: Float, downY: Float, extra: Float, scaleFactor: Float): Int {
        val inverseScaleFactor = 1 / scaleFactor
        val realStartWidthPx = startWidthPx * scaleFactor
        if (downY < startHeightPx * scaleFactor) {
            if (downX < startWidthPx * scaleFactor) {
                return -1
            }
            // Converts screen x to header x. At scale 2, with startWidthPx 40, downX 180 and extra
            // 50, the result is (180 - 80) * 0.5 + 50 = 100.
            val downOffsetX = (downX - realStartWidthPx) * inverseScaleFactor + extra

            if (movableRect?.xAxisContains(downOffsetX) == true) {
                isTunerMoving.set(true)
                previousDownX = downX
                return CHANGE_MODE
            } else {
                // A press off the tuner drops it; drawing rebuilds it while a column is still
                // marked.
                movableRect = null
            }

            val index = getCurrentSheetProperty()?.getColIndex(downOffsetX) ?: return -1

            return index
        }

        return -1
    }

    /**
     * Runs the same hit test as touchDown but changes no state.
     */
    override fun isCursorReadyToChange(downX: Float, downY: Float, extra: Float, scaleFactor: Float): Boolean {
        val inverseScaleFactor = 1 / scaleFactor
        val realStartWidthPx = startWidthPx * scaleFactor
        if (downY < startHeightPx * scaleFactor) {
            if (downX < startWidthPx * scaleFactor) {
                return false
            }
            val downOffsetX = (downX - realStartWidthPx) * inverseScaleFactor + extra
            return movableRect?.xAxisContains(downOffsetX) == true
        }

        return false
    }

    /**
     * Ends any drag and returns the marked column, which may be NOT_ACTIVE.
     */
    override fun touchUp(): Int {
        isTunerMoving.set(false)
        return markIndex
    }


}
