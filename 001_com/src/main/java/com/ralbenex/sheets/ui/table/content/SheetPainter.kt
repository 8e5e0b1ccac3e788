/*
 * Draws the sheet onto a Canvas: the grid lines, each visible cell's background and borders, its
 * text, and the copy-source frame. Every cell is placed by summing dp2pxNoCut of the widths and
 * heights before its start index, then translating the canvas there. Which cells are visible comes
 * from SheetPainterDataDelegate, which onViewPortChanged updates and reset clears. Cells are drawn
 * in two passes, defaults and then content, so text and configured borders land over backgrounds.
 * Measurement methods run the shared textMeasurer over a cell's text bean.
 */
package com.ralbenex.sheets.ui.table.content

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.unit.Constraints

import com.ralbenex.sheets.borderWidth
import com.ralbenex.sheets.theme.borderLineColor
import com.ralbenex.sheets.ui.table.textMeasurer
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.data.SheetData
import com.ralbenex.sheets.util.dp2pxNoCut

/**
 * 主要就是绘制的流程
 * 负责将 cellPainterDataList 中的所有cell进行绘制 -> 同样是对paintingHelper 的进行封装包装使用
 */
class SheetPainter(
    private val colWidthArray: List<Float>, // 不做改变
    private val rowHeightArray: List<Float>, // 不做改变
    private val sheetData: SheetData, // 不做改变 装饰
    private val colSumWidth: Map<Int, Float>, // 不做改变
    private val rowSumHeight: Map<Int, Float>,
    private val textStyleHolder: TextStyleHolder,
) {

    private val _cellDecorator = CellDecorator()
    /**
     * checkNotNull makes construction throw if textMeasurer has not been set.
     */
    private val _textDecorator = TextDecorator(checkNotNull(textMeasurer))
    private val _sheetPainterDataDelegate = SheetPainterDataDelegate(
        textStyleHolder,
        sheetData, colSumWidth, rowSumHeight
    ) // 在onViewportChanged中变化

    /**
     * A single Paint shared by the grid drawing; paintBg switches it to stroke style and border
     * colour every time it draws.
     */
    private val paint = Paint().apply {
        this.style = PaintingStyle.Fill
        strokeWidth = 1f
    }

    fun reset() {
        _sheetPainterDataDelegate.reset()
    }

    fun onViewPortChanged(
        startOffset: Offset, scale: Float
    ) = _sheetPainterDataDelegate.onViewPortChanged(startOffset, scale)

    fun paintEverything(canvas: Canvas) {
        val startColIndex = 0
        val startRowIndex = 0
        val endColIndex = colWidthArray.size - 1
        val endRowIndex = rowHeightArray.size - 1
    }


    /**
     * 绘制网格线
     */
    fun paintBg(
        // 迭代器的指针位移替代法 - 我只能想得办法，开始位置使用左上角就行了
        canvas: Canvas,
        paintStartX: Float,
        paintStartY: Float,
        startRowIndex: Int,
        endRowIndex: Int,
        startColIndex: Int,
        endColIndex: Int,
    ) {
        var startX = paintStartX
        var startY = paintStartY

        canvas.save()
        paint.style = PaintingStyle.Stroke
        paint.strokeWidth = borderWidth
        paint.color = borderLineColor

        // 首先绘制边界线
        canvas.drawRect(
            startX,
            startY,
            colSumWidth.values.last() + startX,
            rowSumHeight.values.last() + startY,
            paint
        )

        // Each row gets a line at its top edge, and startY then grows by that row's converted
        // height. With heights 20 and 30, lines fall at startY and startY + 20; the bottom edge
        // comes from the frame.
        for (rowIndex in startRowIndex..endRowIndex) {

            // rowIndex must be a valid index into rowHeightArray, or this throws.
            val height = dp2pxNoCut(rowHeightArray[rowIndex])

            // 绘制一条横线 位置 y 0 height height 然后颜色，，，,
            canvas.save()
            canvas.translate(0f, startY)
            canvas.drawLine(Offset.Zero, Offset(colSumWidth.values.last(), 0f), paint)
            canvas.restore()

            startY += height
        }

        // Vertical lines follow the same pattern as the rows, one at each column's left edge.
        for (i in startColIndex..endColIndex) {

            val width = dp2pxNoCut(colWidthArray[i])

            // 绘制一条竖线
            canvas.save()
            canvas.translate(startX, 0f)
            canvas.drawLine(Offset.Zero, Offset(0f, rowSumHeight.values.last()), paint)
            canvas.restore()

            startX += width
        }
        canvas.restore()
    }


    fun paintCellViewPortAreaDefault(canvas: Canvas) {

        // 这里是负责绘制cell，需要走放大缩小的逻辑，
        synchronized(_sheetPainterDataDelegate.cellViewData) {
            _sheetPainterDataDelegate.cellViewData.forEach { cell ->
                var x = 0f
                var y = 0f

                // 计算一个偏移量，，,
                for (j in 0 until cell.cellBean.colRangeData.startIndex) {
                    x += dp2pxNoCut(colWidthArray[j])
                }

                for (j in 0 until cell.cellBean.rowRangeData.startIndex) {
                    y += dp2pxNoCut(rowHeightArray[j])
                }

                canvas.save()
                canvas.translate(x, y)

                // 绘制背景 + 边框线
                _cellDecorator.draw(canvas, _sheetPainterDataDelegate.getBgBean(cell))
                _cellDecorator.drawDefaultBorder(canvas, _sheetPainterDataDelegate.getBgBean(cell))
                canvas.restore()

            }
        }
    }

    fun paintCellViewPortAreaContent(canvas: Canvas) {

        // 这里是负责绘制cell，需要走放大缩小的逻辑，
        synchronized(_sheetPainterDataDelegate.cellViewData) {
            _sheetPainterDataDelegate.cellViewData.forEach { cell ->
                var x = 0f
                var y = 0f

                // 计算一个偏移量，，,
                for (j in 0 until cell.cellBean.colRangeData.startIndex) {
                    x += dp2pxNoCut(colWidthArray[j])
                }

                for (j in 0 until cell.cellBean.rowRangeData.startIndex) {
                    y += dp2pxNoCut(rowHeightArray[j])
                }

                canvas.save()
                canvas.translate(x, y)

                // 绘制超链接，文字 等等
                _textDecorator.draw(canvas, _sheetPainterDataDelegate.getTextBean(cell))

                // 绘制设置的边框线
                _cellDecorator.drawBorder(canvas, _sheetPainterDataDelegate.getBgBean(cell))
                canvas.restore()

            }
        }
    }

    /**
     * 绘制选择框，需要计算宽高，通过 cell 还有 index拿到实际数据，然后进行绘制
     */
    fun drawOperateBorder(canvas: Canvas, startColIndex: Int, startRowIndex: Int, width: Float, height: Float) {
        // 在对应的位置绘制一个选择框
        var x = 0f
        var y = 0f
        // 计算一个偏移量，，,
        for (j in 0 until startColIndex) {
            x += dp2pxNoCut(colWidthArray[j])
        }

        for (j in 0 until startRowIndex) {
            y += dp2pxNoCut(rowHeightArray[j])
        }

        canvas.save()
        canvas.translate(x, y)
        _cellDecorator.drawOperateBorder(canvas, width, height)
        canvas.restore()

    }

    fun getCellPaintingHeight(cellData: CellData.RealCellData):Float? {
        val textBean = _sheetPainterDataDelegate.getTextBean(cellData)
        // A fixed width equal to the text bean's width makes the text wrap, so the result is the
        // wrapped height. It is null when textMeasurer is null.
        val layoutResult =
            textMeasurer?.measure(
                text = textBean.textContent,
                style = textBean.textStyle,
                constraints = Constraints.fixedWidth(textBean.width.toInt()),
            )
        return layoutResult?.multiParagraph?.height
    }


    fun getCellPaintingWidth(cellData: CellData.RealCellData): Float? {
        val textBean = _sheetPainterDataDelegate.getTextBean(cellData)
        // Fixing the height and leaving the width free gives the natural width of the text at the
        // cell's height.
        val layoutResult =
            textMeasurer?.measure(
                text = textBean.textContent,
                style = textBean.textStyle,
                constraints = Constraints.fixedHeight(textBean.height.toInt()),
            )
        return layoutResult?.multiParagraph?.width
    }
}
