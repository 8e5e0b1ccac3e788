/*
 * Draws the sheet's left row-number column and a drag handle (the tuner) used to resize a selected
 * row. drawTitle paints the visible rows in SheetValidAreaDetector's range and marks selection by
 * display mode. In ROW_MODE it records the selected row in markIndex, and drawTunerPart then
 * places the handle at that row's summed height. Touches run touchDown, touchMove, touchUp:
 * touchDown either grabs the handle or returns the touched row index, touchMove shifts the handle
 * and writes the new row height into SheetProperty, and touchUp releases it and returns markIndex.
 * movableRect and markIndex are the state shared between drawing and touch handling.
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
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp

import com.ralbenex.sheets.visibleSwitcherSizePx
import com.ralbenex.sheets.ui.table.content.SheetValidAreaDetector
import com.ralbenex.sheets.ui.table.property.SheetProperty
import com.ralbenex.sheets.util.dp2pxNoCut
import com.ralbenex.sheets.util.px2dp
import com.ralbenex.sheets.util.RangeSize

import kotlin.math.min

/**
 * The SheetProperty is fetched through the lambda on every draw and touch, so the area follows
 * whichever sheet is current; a null result makes drawing skip everything and touch hit-tests
 * return -1.
 */
class RowTitleArea(
    startWidth: Float,
    startHeight: Float,
    private val getCurrentSheetProperty: () -> SheetProperty?
) : TitleBaseArea(startWidth, startHeight) {

    //可移动的尺寸控制Rect
    private var movableRect: Rect? by mutableStateOf(null)

    /**
     * The screen-space Y of the last accepted drag point. touchMove measures each step from it and
     * updates it only when a resize is accepted.
     */
    private var previousDownY = 0f

    /**
     * Yields 0 when there is no current sheet.
     */
    private fun getRowsSize(): Int {

        return getCurrentSheetProperty()?.rowHeightArray?.size ?: 0
    }

    override fun drawTitle(
        drawScope: DrawScope,
        size: Size,
        offset: Offset,
        selectRange: RangeSize,
        textMeasurer: TextMeasurer,
        displayMode: OperateAreaDisplayMode,

        ) {

        // 左侧的序号栏
        getCurrentSheetProperty()?.let { sheetProperty ->
            val scaleFactor = sheetProperty.displayData.scaleFactor

            // Multiplying size.height by this converts it to unscaled drawing units, e.g. 1200 px
            // at scale 2 gives 600.
            val reciprocalScaleFactor = 1 / scaleFactor
            with(drawScope) {
                // 先绘制背景

                drawIntoCanvas {
                    it.save()
                    // Clips to the column below the blank header corner so scrolled rows never
                    // paint over it.
                    it.clipRect(0f, startHeightPx, startWidthPx, size.height * reciprocalScaleFactor)

                    it.drawRect(0f, startHeightPx, startWidthPx, size.height * reciprocalScaleFactor, backgroundAreaPaint)

                    // 向下滚动的距离
                    it.translate(0f, -(offset.y - SheetValidAreaDetector.startOffset.y))
                    // 把起点移开空白区
                    it.translate(0f, startHeightPx)

                    // This inner save lets the per-row translations below be undone in one restore
                    // before the tuner is drawn.
                    it.save()
                    val mStartRowIndex = SheetValidAreaDetector.startRowIndex
                    // endRowIndex is inclusive while until is exclusive, hence +1; min keeps the
                    // loop inside rowHeightArray even if the detector reports more rows.
                    val mEndRowIndex = min(sheetProperty.rowHeightArray.size, SheetValidAreaDetector.endRowIndex + 1)

                    for (index in mStartRowIndex until mEndRowIndex) {
                        // Row heights are stored in dp; each row's height is both its cell height
                        // and the canvas step after drawing it.
                        val rowHeight = dp2pxNoCut(sheetProperty.rowHeightArray[index])

                        // （CELL_MODE）一个单元格时左边单元格占的区域也需要绘制的, 绘制选中时的渐变,才知道是哪行单元格被选中

                        val textColor = if (selectRange.contains(index)) {
                            // CELL_MODE shows a gradient only as a hint of the selected cell's row
                            // and clears markIndex, so no tuner is drawn.
                            if (displayMode == OperateAreaDisplayMode.CELL_MODE) {
                                drawRect(
                                    brush = Brush.horizontalGradient(
                                        listOf(
                                            Color.White, Color(0xFF0197FF)
                                        )
                                    ),
                                    topLeft = Offset(0f, 0f), size = Size(startWidthPx, rowHeight)
                                )
                                it.drawLine(Offset(startWidthPx, 0f), Offset(startWidthPx, rowHeight), titleLineAreaSelectedPaint)

                                // markIndex is only changed for selected rows; for rows outside
                                // selectRange it keeps whatever value it already had.
                                markIndex = NOT_ACTIVE
                                Color.Black
                            } else if (displayMode == OperateAreaDisplayMode.ROW_MODE) {
                                it.drawRect(0f, 0f, startWidthPx, rowHeight, titleLineAreaSelectedPaint)
                                // With several selected rows visible, the last one drawn wins, so
                                // the tuner attaches to the lowest selected visible row.
                                markIndex = index
                                Color.White
                            } else {
                                it.drawLine(Offset(startWidthPx, 0f), Offset(startWidthPx, rowHeight), titleLineAreaPaint)
                                markIndex = NOT_ACTIVE
                                Color.Black
                            }
                        }else{
                            it.drawLine(Offset(startWidthPx, 0f), Offset(startWidthPx, rowHeight), titleLineAreaPaint)
                            Color.Black
                        }

                        // Each row draws only its top border; the bottom border of the last row is
                        // added after the loop.
                        it.drawLine(Offset(0f, 0f), Offset(startWidthPx, 0f), titleLineAreaPaint)

                        // Titles are 1-based: index 0 is shown as "1".
                        val rowTitle = (index + 1).toString()
                        // 计算居中显示的offset
                        // 把行序号文字居中显示
                        val titleOffset = calculateOffset(textMeasurer, rowTitle, startWidthPx, rowHeight)
                        // The text is measured again with the chosen colour because
                        // calculateOffset only yields the centring position.
                        val textLayoutResult = textMeasurer.measure(
                            text = rowTitle,
                            style = TextStyle(color = textColor, fontSize = 12.sp),
                            overflow = TextOverflow.Clip,
                            softWrap = true,
                            maxLines = Int.MAX_VALUE,
                            constraints = textLayoutConstraints(size, titleOffset),
                            layoutDirection = LayoutDirection.Ltr,
                            density = drawScope
                        )
                        // The clip keeps glyphs within the measured layout bounds at the centred
                        // offset.
                        withTransform({
                            translate(titleOffset.x, titleOffset.y)
                            clip(textLayoutResult)
                        }) {
                            // drawContext.canvas is the same canvas as it, so the row translation
                            // applied so far also positions this text.
                            textLayoutResult.multiParagraph.paint(drawContext.canvas, blendMode = DrawScope.DefaultBlendMode)
                        }

                        // 这里需要移动到新坐标系
                        it.translate(0f, rowHeight)
                    }

                    // The canvas now sits at the bottom of the last drawn row, so this closes the
                    // column with a bottom border.
                    it.drawLine(Offset(0f, 0f), Offset(startWidthPx, 0f), titleLineAreaPaint)
                    it.restore()
                    it.restore()

                    it.save()

                    it.clipRect(0f, startHeightPx, startWidthPx, size.height * reciprocalScaleFactor)

                    // 刻度条的绘制需要按照整个内容竖方向绘画, 这里不是需要的绘制都是滚动显示的
                    it.translate(0f, -offset.y + visibleSwitcherSizePx)

                    // The tuner uses a separate translation from the absolute scroll offset
                    // because its rect is in whole-content coordinates, not relative to the first
                    // visible row.
                    drawTunerPart(it, sheetProperty)
                    it.restore()

                }
            }
        }
    }

    private fun drawTunerPart(
        canvas: Canvas,
        sheetProperty: SheetProperty,
    ) {

        // A negative markIndex (such as NOT_ACTIVE) means no row is marked for resizing, so
        // nothing is drawn.
        if (markIndex >= 0) {
            // While a drag is in progress the rect is left as touchMove moved it; otherwise it
            // snaps back to the row's stored summed height.
            if (!isTunerMoving.get()) {
                // 传递进来的单元格可能不可见,所以使用 rowSumHeight 计算rect
                val sumHeight = sheetProperty.rowSumHeight.getOrDefault(markIndex, 0f)
                movableRect = Rect(
                    Offset(0f, sumHeight),
                    Size(startWidthPx, tunerHeight)
                )
            }

            // The two short bars sit at two and three fifths-style steps of tunerBarAvgWidth and
            // tunerBarAvgHeight inside the handle.
            movableRect?.let { rect ->
                canvas.drawRect(rect, titleLineAreaSelectedPaint)

                // 在中间显示两条短横线
                canvas.drawLine(
                    Offset(2 * tunerBarAvgWidth, rect.top + 2 * tunerBarAvgHeight),
                    Offset(3 * tunerBarAvgWidth, rect.top + 2 * tunerBarAvgHeight),
                    backgroundAreaPaint
                )
                canvas.drawLine(
                    Offset(2 * tunerBarAvgWidth, rect.top + 3 * tunerBarAvgHeight),
                    Offset(3 * tunerBarAvgWidth, rect.top + 3 * tunerBarAvgHeight),
                    backgroundAreaPaint
                )
            }
        }

    }


    /**
     * Example: scaleFactor 2, previousDownY 100, position.y 140 gives diff 20; a top of 300 moves
     * to 320, and with a partial sum of 280 px the row becomes 40 px, converted to dp before
     * saving.
     */
    override fun touchMove(position: Offset, scaleFactor: Float) {

        movableRect?.let { rect ->
            getCurrentSheetProperty()?.let { sheetProperty ->
                // 点击的跟点击的是原来的距离,只用计算是缩放时间的比例差
                val diff = (position.y - previousDownY) / scaleFactor
                // 移动跟缩放需要区分开,所以需要暂存备用
                val originTop = this@RowTitleArea.movableRect!!.top
                // The original edges are kept so a rejected move can put the handle back.
                val originBottom = this@RowTitleArea.movableRect!!.bottom
                // 但是移动的距离实际距离是需要除以 scaleFactor 的
                this@RowTitleArea.movableRect = Rect(rect.left, rect.top + diff, rect.right, rect.bottom + diff)


                // 此时纵向高度已经在缩放比例,所以 改变的尺寸不需要除以 缩放比例
                val deltaHeight = dp2pxNoCut(sheetProperty.getPartialSumRowHeight(markIndex))
                // The handle's top minus the height of the rows above the marked one gives the
                // marked row's new height.
                val rowHeightPx = this@RowTitleArea.movableRect!!.top - deltaHeight
                val rowHeight = px2dp(rowHeightPx)
                // Heights under 5 dp are refused; previousDownY is not updated, so the next move
                // is still measured from the last accepted point.
                if (rowHeight < 5f) {
                    // 高度过小时恢复原来的位置
                    this@RowTitleArea.movableRect = Rect(rect.left, originTop, rect.right, originBottom)
                } else {
                    sheetProperty.changeRowHeight(markIndex, rowHeight)
                    // Flags that the sheet's row sizes changed, alongside writing the new height
                    // into SheetProperty.
                    isSizeChanged =true
                    previousDownY = position.y
                }


            }

        }


    }

    override fun touchDown(
        downX: Float,
        downY: Float,
        extra: Float,
        scaleFactor: Float
    ): Int {
        // relocateY maps the screen Y into content Y: remove the scaled header, unscale, add the
        // extra offset. E.g. scale 2, startHeightPx 40, downY 180, extra 50 gives (180 - 80) / 2 +
        // 50 = 100.
        val scaleFactorRevert = 1 / scaleFactor

        val startHeightPxScale = startHeightPx * scaleFactor

        // Only touches inside the scaled column width are handled; touches above it in the header
        // corner return -1.
        if (downX < startWidthPx * scaleFactor) {
            // 判断是否移动光标,这里的光标跟其他的不一样
            if (downY < startHeightPx * scaleFactor) {
                return -1
            }
            val relocateY = (downY - startHeightPxScale) * scaleFactorRevert + extra
            // A touch on the handle starts a resize and returns CHANGE_MODE instead of a row
            // index.
            if (movableRect != null && movableRect!!.yAxisContains(relocateY)) {
                isTunerMoving.set(true)
                previousDownY = downY
                return CHANGE_MODE
            }
            // Touching elsewhere in the column drops the handle until the next draw rebuilds it
            // from markIndex.
            this.movableRect = null

            getCurrentSheetProperty()?.let { sheetProperty ->

                return sheetProperty.getRowIndex(relocateY)

            }

        }
        return -1
    }

    /**
     * Runs the same hit test as touchDown but changes no state, returning true only when the touch
     * lands on the handle.
     */
    override fun isCursorReadyToChange(
        downX: Float,
        downY: Float,
        extra: Float,
        scaleFactor: Float
    ): Boolean {

        val scaleFactorRevert = 1 / scaleFactor

        val startHeightPxScale = startHeightPx * scaleFactor

        if (downX < startWidthPx * scaleFactor) {

            if (downY < startHeightPx * scaleFactor) {
                return false
            }
            val relocateY = (downY - startHeightPxScale) * scaleFactorRevert + extra
            if (movableRect != null && movableRect!!.yAxisContains(relocateY)) {
                return true
            }
        }
        return false
    }


    /**
     * Ends any drag so the next draw re-anchors the handle to the stored row height, and returns
     * the row that was being resized.
     */
    override fun touchUp(): Int {
        isTunerMoving.set(false)
        return markIndex
    }


}
