/*
 * Turns sheet layout data into drawing calls on a Compose canvas. It keeps the column widths and
 * row heights and delegates to a SheetPainter rebuilt by setPaintingTarget. Every public painting
 * method is a no-op until setPaintingTarget has run. The agent also holds an optional overview
 * bitmap and the scale used to shrink the sheet into it. Viewport changes are forwarded so the
 * painter can refresh the cells it draws.
 */
package com.ralbenex.sheets.ui.table.content

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint

import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.data.SheetData
import com.ralbenex.sheets.ui.table.data.SheetDataHelper

import kotlin.math.floor
import kotlin.math.min

/**
 * 这里负责生成 bitmap
 */
class PaintingAgent(private val textStyleHolder: TextStyleHolder) {

    companion object {
        // 概览图较长一边的像素尺寸
        const val maxSize = 3000
    }

    /**
     * Downscaled picture of the whole sheet; it stays null until generateOverviewBitmap runs.
     */
    private var painting: ImageBitmap? = null

    private var sheetPainter: SheetPainter? = null

    private var colWidthArray: List<Float>? = null
    private var rowHeightArray: List<Float>? = null

    /**
     * Factor the sheet was shrunk by when drawn into painting; paintingOverview divides by it to
     * restore full size.
     */
    private var initScale = 1f // 模拟初始化的放大缩小

    fun setPaintingTarget(
        colWidthArray: List<Float>,
        rowHeightArray: List<Float>,
        sheetData: SheetData,
        colSumWidth: Map<Int, Float>,
        rowSumHeight: Map<Int, Float>,
    ) {
        this.colWidthArray = colWidthArray
        this.rowHeightArray = rowHeightArray
        // A new painter is built on every call, so any per-viewport cell data held by the previous
        // one is discarded.
        sheetPainter = SheetPainter(
            colWidthArray,
            rowHeightArray,
            sheetData,
            colSumWidth,
            rowSumHeight,
            textStyleHolder
        )
    }

    fun reset() {
        sheetPainter?.reset()
    }

    private fun generateOverviewBitmap(widthSum: Float, heightSum: Float) {
        if (colWidthArray != null && rowHeightArray != null) {
            // The longer side gets maxSize pixels and the other side keeps the aspect ratio. For
            // example, 6000 by 1500 gives a 3000 by 750 bitmap with initScale 0.5. Equal sums take
            // the else branch.
            if (widthSum > heightSum) {
                val ratio =
                    heightSum / widthSum
                painting = ImageBitmap(
                    maxSize,
                    floor((maxSize * ratio)).toInt()
                )
                // Capped at 1 so small sheets are not enlarged. For example, 1200 by 600 gives a
                // 3000 by 1500 bitmap, but initScale is 1.
                initScale =
                    min(
                        maxSize / widthSum,
                        1f
                    )
                generateRuntimeOverview(checkNotNull(painting), this.initScale)
            } else {

                val ratio =
                    widthSum / heightSum
                painting = ImageBitmap(
                    floor((maxSize * ratio)).toInt(),
                    maxSize
                )
                initScale =
                    min(
                        maxSize / heightSum,
                        1f
                    )

                generateRuntimeOverview(checkNotNull(painting), this.initScale)
            }
        }
    }


    private fun generateRuntimeOverview(
        targetContent: ImageBitmap,
        scale: Float
    ) {
        val canvas = Canvas(targetContent)
        canvas.scale(scale, scale)
        sheetPainter?.paintEverything(canvas)
    }


    fun viewPortPaintingDefault(canvas: Canvas) {
        // 将裁剪过后的画板进行绘制
        sheetPainter?.paintCellViewPortAreaDefault(canvas)
    }

    fun viewPortPaintingContent(canvas: Canvas) {
        // 将裁剪过后的画板进行绘制, 包含了文本，超链接,,,
        sheetPainter?.paintCellViewPortAreaContent(canvas)
    }

    /**
     * 绘制旧数据源区域
     */
    fun paintCopySrcArea(canvas: Canvas, copySrcArea: CopySrcArea?,  sheetDataHelper: SheetDataHelper) {
        if (copySrcArea != null) {
            // The start cell supplies the left and top edges, and the end cell supplies the right
            // and bottom edges. The border's size is the span between them.
            val startCellData = sheetDataHelper.fetchSolidCellData(copySrcArea.startRow, copySrcArea.startCol)

            val endCell = sheetDataHelper.fetchSolidCellData(copySrcArea.endRow, copySrcArea.endCol)

            val endX = endCell.realData.x + endCell.realData.widthInPx
            val endY = endCell.realData.y + endCell.realData.heightInPx

            sheetPainter?.drawOperateBorder(canvas, copySrcArea.startCol, copySrcArea.startRow, endX - startCellData.realData.x, endY - startCellData.realData.y)
        }
    }


    fun paintBg(canvas: Canvas, leftOffset: Float, topOffset: Float) {

        // Offsets are negated so the grid moves left and up as the view scrolls. Rows and columns
        // are drawn from index 0 to the detector's end indices.
        sheetPainter?.paintBg(
            canvas,
            -leftOffset,
            -topOffset,
            0,
            SheetValidAreaDetector.endRowIndex,
            0,
            SheetValidAreaDetector.endColIndex
        )
    }

    /**
     * 视图发生变化了，需要将 cellView 更新
     */
    fun onViewPortChanged(startOffset: Offset, scale: Float) = sheetPainter?.onViewPortChanged(startOffset, scale)


    private fun paintingOverview(
        canvas: Canvas,
        visibleArea: VisibleArea
    ) {
        canvas.save()
        // 平移到可视区域的左上角
        canvas.translate(
            -visibleArea.leftTop.x,
            -visibleArea.leftTop.y
        )
        // Scaling by the inverse of initScale draws the shrunken bitmap back at sheet size, after
        // the translate has moved the visible area's corner to the origin.
        canvas.scale(1f / initScale, 1f / initScale)
        painting?.let {
            canvas.drawImage(it, Offset.Zero, Paint())
        }
        canvas.restore()
    }

    fun getCellPaintingHeight(cellData: CellData.RealCellData): Float? {
        return sheetPainter?.getCellPaintingHeight(cellData)
    }


    fun getCellPaintingWidth(cellData: CellData.RealCellData): Float? {
        return sheetPainter?.getCellPaintingWidth(cellData)
    }
}
