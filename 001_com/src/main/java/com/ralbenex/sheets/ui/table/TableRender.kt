/*
 * Paints the sheet view on a Compose draw scope in two passes. When titles are shown, it first
 * draws the row and column title areas inside an offscreen layer. It then draws the scrolled cell
 * content, clipped to the area right of and below the title bars. Scroll positions come from the
 * free scroll state in the view model's display data, and the selection in that data sets the row
 * and column spans the titles receive. Content painting goes to the painting agent and the operate
 * area in a fixed order, so later layers draw over earlier ones.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.ralbenex.sheets.visibleSwitcherSizePx
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.freescroll.FreeScrollState
import com.ralbenex.sheets.util.RangeSize
import kotlin.math.max
import kotlin.math.min

/**
 * Renders from the view model's display data, and nothing is drawn while that data or its scroll
 * state is null.
 */
class TableRender(private val tableViewModel: TableScreenViewModel) : RenderDelegate {

    /**
     * Starts as a no-op, so invalidate calls made before a callback is registered have no effect.
     */
    private var invalidateCallback: () -> Unit = {}
    /**
     * Default paint passed to saveLayer, so the title layer is composited with its settings.
     */
    private val titleAlphaPaint = Paint()
    /**
     * Held in Compose snapshot state. When false, the title pass is skipped and the content clip
     * starts at zero instead of at the title bar edge.
     */
    var isDisplayTitle by mutableStateOf(true)

    override fun DrawScope.draw() {
        val drawScope = this
        val freeScrollState = tableViewModel.displayData?.freeScrollState ?: return
        val nativeCanvas = drawScope.drawContext.canvas
        val displayData = tableViewModel.displayData ?: return
        // 标题高度
        val switcherBarHeight = visibleSwitcherSizePx
        val scaleFactor = displayData.scaleFactor
        // The title clip is the scope size multiplied by this inverse, so with a scale factor of 2
        // a 1000 px wide scope clips to 500.
        val originalFactor = 1.0f / scaleFactor
        if (isDisplayTitle) {
            nativeCanvas.save()
            try {
                // 裁剪显示区域
                nativeCanvas.clipRect(
                    0f,
                    0f,
                    drawScope.size.width * originalFactor,
                    drawScope.size.height * originalFactor
                )
                // 单独绘制透明背景
                nativeCanvas.saveLayer(
                    Rect(
                        0f,
                        0f,
                        drawScope.size.width * originalFactor,
                        drawScope.size.height * originalFactor
                    ), titleAlphaPaint
                )
                // The inner restore pops the layer and the outer one pops the first save, so each
                // save is matched even if title drawing throws.
                try {
                    // 渲染标题区域
                    val titleBox = tableViewModel.rowTitleArea
                    // Both title areas get the same offset, with horizontal scroll as x and
                    // vertical scroll as y.
                    val offset = Offset(
                        freeScrollState.horizontalScrollState.value.toFloat(),
                        freeScrollState.verticalScrollState.value.toFloat(),
                    )
                    val rowRange = getRowRangeSize(displayData)

                    // textMeasurer is force-unwrapped here, so it must be set before titles are
                    // drawn or this throws.
                    titleBox.drawTitle(
                        drawScope,
                        drawScope.size,
                        offset,
                        rowRange,
                        textMeasurer!!,
                        displayData.currentOperateMode
                    )

                    val colTitleBox = tableViewModel.colTitleArea
                    val colOffset = Offset(
                        freeScrollState.horizontalScrollState.value.toFloat(),
                        freeScrollState.verticalScrollState.value.toFloat(),
                    )
                    val colRange = getColRangeSize(displayData)

                    colTitleBox.drawTitle(
                        drawScope,
                        drawScope.size,
                        colOffset,
                        colRange,
                        textMeasurer!!,
                        displayData.currentOperateMode
                    )
                } finally {
                    nativeCanvas.restore()
                }
            } finally {
                nativeCanvas.restore()
            }
        }
        nativeCanvas.save()
        try {
            val contentClipSize =
                getContentClipSize(tableViewModel, switcherBarHeight, freeScrollState)
            // With a bar of 40, maxWidth 1000 and horizontal scroll 200, the x bounds come out as
            // 40 to 840. min and max keep left from passing right when the sheet is scrolled past
            // its end, and left drops to 0 when titles are hidden.
            val clipLeft = if (isDisplayTitle) min(switcherBarHeight, contentClipSize.x) else 0f
            val clipTop = if (isDisplayTitle) min(switcherBarHeight, contentClipSize.y) else 0f
            val clipRight = max(switcherBarHeight, contentClipSize.x)
            val clipBottom = max(switcherBarHeight, contentClipSize.y)
            val clipOperation = ClipOp.Intersect
            with(drawScope.drawContext) {
                // Read before the transforms so it can be put back after the restore.
                val previousSize = this.size
                // Second save, paired with the restore below, so the clip and translations apply
                // only to the content pass.
                canvas.save()

                transform.clipRect(clipLeft, clipTop, clipRight, clipBottom, clipOperation)
                // The background is painted in a space shifted only by the bar, and the scroll
                // values are passed in for the agent to apply.
                transform.translate(switcherBarHeight, switcherBarHeight)

                tableViewModel.paintingAgent.paintBg(
                    nativeCanvas,
                    freeScrollState.horizontalScrollState.value.toFloat(),
                    freeScrollState.verticalScrollState.value.toFloat(),
                )

                // Undoes the bar shift before the combined shift below.
                transform.translate(-switcherBarHeight, -switcherBarHeight)

                // Shifting by the bar minus the scroll places sheet coordinates on screen: with
                // scroll 200 and a bar of 40, sheet x 200 lands at screen x 40.
                val left = switcherBarHeight - freeScrollState.horizontalScrollState.value
                val top = switcherBarHeight - freeScrollState.verticalScrollState.value
                transform.translate(
                    left,
                    top
                )
                // Order matters: default painting, then content, then the copy source area, then
                // the operate area, each drawn over the ones before.
                tableViewModel.paintingAgent.viewPortPaintingDefault(nativeCanvas)
                tableViewModel.paintingAgent.viewPortPaintingContent(nativeCanvas)

                // Null when there is no workbook, active sheet or copy source, and passed on as
                // is.
                tableViewModel.paintingAgent.paintCopySrcArea(
                    nativeCanvas,
                    tableViewModel.workBook?.currentActiveSheet?.copySrcArea,
                    tableViewModel.sheetDataHelper
                )
                tableViewModel.operateArea.draw(nativeCanvas)
                transform.translate(
                    -left,
                    -top
                )

                canvas.restore()
                // Puts back the size read before the transforms.
                this.size = previousSize
            }
        } finally {
            nativeCanvas.restore()
        }
    }

    override fun changeSize(size: Size) {

    }

    /**
     * Forwards to the registered callback, which the host uses to request a redraw.
     */
    override fun invalidate() {
        invalidateCallback()
    }

    override fun setInvalidationCallback(callback: () -> Unit) {
        invalidateCallback = callback
    }

    /**
     * Returns the selection's rows as a start and a count. With an end location, rows run from
     * start.y to end.y inclusive, so 3 to 7 gives RangeSize(3, 5). Without one, a real cell gives
     * its own span from row to endRow, a reference cell gives its real cell's span, and no cell
     * gives a single row. No start location gives EMPTY.
     */
    private fun getRowRangeSize(displayData: DisplayData): RangeSize {
        val startLocation = displayData.startCellLocation
        return if (startLocation !== null) {
            val endLocation = displayData.endCellLocation
            if (endLocation !== null) {
                RangeSize(startLocation.y, endLocation.y - startLocation.y + 1)
            } else {
                val startCell = displayData.startCell
                if (startCell !== null) {
                    when (startCell) {
                        is CellData.RealCellData -> {
                            RangeSize(
                                startCell.row,
                                startCell.endRow - startCell.row + 1
                            )
                        }

                        else -> {
                            // Any cell that is not a real cell is cast to a reference cell, so any
                            // other subtype would throw here.
                            val realData = (startCell as CellData.ReferenceCellData).realData
                            RangeSize(
                                realData.row,
                                realData.endRow - realData.row + 1
                            )
                        }
                    }
                } else {
                    RangeSize(startLocation.y, 1)
                }

            }
        } else {
            RangeSize.EMPTY
        }
    }

    /**
     * Same rules as the row range, using x and the column fields.
     */
    private fun getColRangeSize(displayData: DisplayData): RangeSize {
        val startLocation = displayData.startCellLocation
        return if (startLocation !== null) {
            val endLocation = displayData.endCellLocation
            if (endLocation !== null) {
                RangeSize(startLocation.x, endLocation.x - startLocation.x + 1)
            } else {
                val startCell = displayData.startCell
                if (startCell !== null) {
                    when (startCell) {
                        is CellData.RealCellData -> {
                            RangeSize(
                                startCell.col,
                                startCell.endCol - startCell.col + 1
                            )
                        }

                        else -> {
                            val realData = (startCell as CellData.ReferenceCellData).realData
                            RangeSize(
                                realData.col,
                                realData.endCol - realData.col + 1
                            )
                        }
                    }
                } else {
                    RangeSize(startLocation.x, 1)
                }

            }
        } else {
            RangeSize.EMPTY
        }
    }

    /**
     * Returns the on-screen position of the sheet's right and bottom edges: the content size minus
     * the scroll plus the bar size, for example 1000 - 200 + 40 = 840.
     */
    private fun getContentClipSize(
        tableViewModel: TableScreenViewModel,
        switcherSize: Float,
        freeScrollState: FreeScrollState,
    ): Offset {
        // Force-unwrapped, which holds because draw calls this only after checking that display
        // data is non-null.
        val maxHeight = tableViewModel.displayData!!.maxHeight
        val maxWidth = tableViewModel.displayData!!.maxWidth

        return Offset(
            maxWidth - freeScrollState.horizontalScrollState.value + switcherSize,
            maxHeight - freeScrollState.verticalScrollState.value + switcherSize
        )
    }


}
