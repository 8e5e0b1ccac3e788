/*
 * Moves the sheet's selection with the arrow keys and scrolls the two free-scroll states so the
 * selection or a dragged pointer stays in view. onKeyMovement turns the current selection into a
 * target cell, gets that cell's rectangle from TableTouchDelegate, moves the operate area there
 * and then launches an animated scroll. onMove instead scrolls at once when the pointer lies
 * outside an inner edge zone. Both work through the shared coroutine scope.
 */
package com.ralbenex.sheets.ui.table.delegate

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.unit.IntOffset

import com.ralbenex.sheets.ui.table.DisplayData
import com.ralbenex.sheets.ui.table.area.IOperateArea
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.data.SheetDataHelper
import com.ralbenex.sheets.ui.table.freescroll.FreeScrollableState
import com.ralbenex.sheets.ui.table.property.SheetProperty
import com.ralbenex.sheets.util.dp2pxNoCut
import com.ralbenex.sheets.visibleSwitcherSizePx

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import unnamed.windowSize

class DirectionMovementDelegation(
    private val horizontalScrollState: FreeScrollableState,
    private val verticalScrollState: FreeScrollableState,
    private val scope: CoroutineScope
) {

    // 滚动到目标位置时额外留出的距离
    private val movementFactor = 60f.dp2pxNoCut()

    private var scrollJob: Job? = null

    // <editor-fold desc="键盘移动">
    fun onKeyMovement(
        key: Key,
        displayData: DisplayData,
        sheetDataHelper: SheetDataHelper,
        sheetProperty: SheetProperty,
        operateArea: IOperateArea,
        tableTouchDelegate: TableTouchDelegate
    ) {
        // If the end location is null or has no cell, the start cell stands in, so a single-cell
        // selection steps from its own bounds.
        val startCellData = getSolidCell(displayData.startCellLocation, sheetDataHelper)
        val endCellData = getSolidCell(displayData.endCellLocation, sheetDataHelper) ?: startCellData

        // Left and Up step from the start cell's row and col, but Right and Down step past the end
        // cell's endRow and endCol. For a selection spanning rows 3 to 5, Down gives row 6 and Up
        // gives row 2.
        val pressedRowIndex = startCellData?.realData?.row ?: return
        val pressedColIndex = startCellData.realData.col

        val endRow = endCellData?.realData?.endRow ?: return

        val endCol = endCellData.realData.endCol

        var row = pressedRowIndex
        var col = pressedColIndex

        // Any other key leaves row and col unchanged, so the start cell is selected and scrolled
        // to again.
        when(key) {
            Key.DirectionLeft -> {
                if (col > 0) {
                    col -= 1
                }
            }
            Key.DirectionRight -> {
                // At the last column (index 9 of 10) nothing moves, but the cell is still
                // recalculated and scrolled into view.
                if (endCol < sheetProperty.colWidthArray.size - 1) {
                    col = endCol + 1
                }
            }
            Key.DirectionUp -> {
                if (row > 0) {
                    row -= 1
                }
            }
            Key.DirectionDown -> {
                if (endRow < sheetProperty.rowHeightArray.size - 1) {
                    row = endRow + 1
                }
            }
        }

        // calculatePressedCell takes the column before the row.
        val (leftTop, rightBottom) = tableTouchDelegate.calculatePressedCell(col, row, displayData, sheetProperty)
        operateArea.resetPosition(leftTop, rightBottom)

        // The operate area is already repositioned before this, so the scroll runs after the
        // overlay has moved.
        scope.launch {
            scrollToCorrectPosition(displayData, leftTop, rightBottom)
        }
    }
    // </editor-fold>

    // <editor-fold desc="滚动方法">

    fun onMove(pointerOffset: Offset) {
        scope.launch {
            val detectedAreaRect = getMoveDetectedRect()
            if (pointerOffset.x < detectedAreaRect.left) {
                // The delta is negative past the left or top edge and positive past the right or
                // bottom edge. A pointer at x 10 with a 40 px inset scrolls by -30. Each call
                // launches its own unanimated scroll.
                horizontalScrollState.scrollBy(pointerOffset.x - detectedAreaRect.left)
            } else if (pointerOffset.x > detectedAreaRect.right) {
                horizontalScrollState.scrollBy(pointerOffset.x - detectedAreaRect.right)
            }
            if (pointerOffset.y < detectedAreaRect.top) {
                verticalScrollState.scrollBy(pointerOffset.y - detectedAreaRect.top)
            } else if (pointerOffset.y > detectedAreaRect.bottom) {
                verticalScrollState.scrollBy(pointerOffset.y - detectedAreaRect.bottom)
            }
        }
    }

    private fun getSolidCell(location: IntOffset?, sheetDataHelper: SheetDataHelper): CellData? {
        // fetchSolidCellData takes the row (y) first, then the column (x).
        return if (location != null) {
            sheetDataHelper.fetchSolidCellData(
                location.y,
                location.x
            )
        } else {
            null
        }
    }

    private suspend fun scrollToCorrectPosition(displayData: DisplayData, leftTop: Offset, rightBottom: Offset) {
        val currentDisplayArea = getCurrentDisplayArea(displayData)
        // For leftTop.x 100 and a visible left of 150, the scroll is -50 minus movementFactor,
        // which leaves a margin. Horizontal and vertical scrolls run one after another because
        // animateScrollBy suspends.
        if (leftTop.x < currentDisplayArea.left) {
            horizontalScrollState.animateScrollBy(leftTop.x - currentDisplayArea.left - movementFactor)
        } else if (rightBottom.x > currentDisplayArea.right) {
            horizontalScrollState.animateScrollBy(rightBottom.x - currentDisplayArea.right + movementFactor)
        }
        if (leftTop.y < currentDisplayArea.top) {
            verticalScrollState.animateScrollBy(leftTop.y - currentDisplayArea.top - movementFactor)
        } else if (rightBottom.y > currentDisplayArea.bottom) {
            verticalScrollState.animateScrollBy(rightBottom.y - currentDisplayArea.bottom + movementFactor)
        }
    }
    // </editor-fold>

    // <editor-fold desc="辅助方法">
    private fun getCurrentDisplayArea(displayData: DisplayData): Rect {
        // With no free-scroll state the area is Rect.Zero, so any cell whose rightBottom is
        // greater than zero triggers a forward scroll.
        if (displayData.freeScrollState == null) return Rect.Zero

        // Scroll values and window size are divided by scaleFactor to get content coordinates. A
        // scroll of 300 at scale 2 gives a left edge of 150.
        val factor = 1 / displayData.scaleFactor
        return Rect(
            displayData.freeScrollState!!.horizontalScrollState.value * factor,
            displayData.freeScrollState!!.verticalScrollState.value * factor,
            (displayData.freeScrollState!!.horizontalScrollState.value + windowSize.width) * factor,
            (displayData.freeScrollState!!.verticalScrollState.value + windowSize.height) * factor
        )
    }

    /**
     * Built from windowSize on each use, so it follows a resized window.
     */
    private fun getMoveDetectedRect() =
        Rect(
            Offset(visibleSwitcherSizePx, visibleSwitcherSizePx),
            Offset(
                windowSize.width - visibleSwitcherSizePx,
                windowSize.height - visibleSwitcherSizePx
            )
        )
    // </editor-fold>
}
