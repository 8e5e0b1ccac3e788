/*
 * Maps pointer positions on a spreadsheet view to row, column and cell indices, records the
 * resulting selection in the caller's DisplayData, and returns the selection's rectangle in sheet
 * coordinates. Screen points are shifted by the header size and the scroll offset. They are then
 * resolved by scanning the sheet's cumulative row-height and column-width maps within
 * SheetValidAreaDetector's index range. A header press selects a whole row or column, and a cell
 * press selects one cell widened to its merged block. recalculateCorrectSelectedArea dispatches on
 * the mode that the earlier press stored, so a press must come before any recalculation. Other
 * lookups fetch or create the cell at a point or below a cell, or pick the mouse cursor over the
 * title areas.
 */
package com.ralbenex.sheets.ui.table.delegate

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import com.ralbenex.sheets.visibleSwitcherSizePx
import com.ralbenex.sheets.ui.table.DisplayData
import com.ralbenex.sheets.ui.table.area.OperateAreaDisplayMode
import com.ralbenex.sheets.ui.table.area.TitleBaseArea
import com.ralbenex.sheets.ui.table.content.SheetValidAreaDetector
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.intent.CursorType
import com.ralbenex.sheets.ui.table.property.SheetProperty
import kotlin.math.max
import kotlin.math.min

/**
 * Holds no state of its own; every method reads the sheet's size maps and writes selection results
 * into the DisplayData it is given.
 */
class TableTouchDelegate {

    /**
     * 根据当前点击位置和当前视图显示偏移情况，找出合适的操作区域
     *
     * @param pointPosition Offset from pointer
     * @param displayData DisplayData
     * @param currentActiveSheet SheetProperty
     */
    fun calculateOperateArea(
        pointPosition: Offset,
        displayData: DisplayData,
        currentActiveSheet: SheetProperty,
        ifRightClick: Boolean,
    ): CombineOffset? {

        // Converts the screen point to sheet coordinates by dropping the header strip and adding
        // the scroll offset. With a header size of 30 and offset.x of 200, a pointer at x = 130
        // lands at sheet x = 300.
        val realOffset = Offset(
            x = pointPosition.x - visibleSwitcherSizePx + displayData.offset.x,
            y = pointPosition.y - visibleSwitcherSizePx + displayData.offset.y
        )

        // 判断是否点击了行标题
        return if (pointPosition.x < visibleSwitcherSizePx) {
            // The x test runs first, so a press in the top-left corner where both headers meet is
            // handled as a row-header press.
            calculatePressedRow(realOffset.y, displayData, currentActiveSheet)
        }

        // 判断是否点击了列标题
        else if (pointPosition.y < visibleSwitcherSizePx) {
            // Reached only when x is past the row header, so the top strip selects a column.
            calculatePressedCol(realOffset.x, displayData, currentActiveSheet)
        }

        // 点击了 Cells 区域中的某个位置
        else {
            // On a right click inside the current selection this returns null, and that null is
            // passed on unchanged.
            calculatePressedCell(realOffset, displayData, currentActiveSheet, ifRightClick)
        }
    }

    /**
     * 计算点击的行并高亮整行
     */
    private fun calculatePressedRow(
        pointY: Float,
        displayData: DisplayData,
        currentActiveSheet: SheetProperty,
    ): CombineOffset {
        // Stays 0 if the valid row range is empty, since the loop then never runs.
        var cellRowIndex = 0
        currentActiveSheet.rowSumHeight.apply {
            // Picks the first row in the range whose cumulative bottom edge lies beyond pointY,
            // and a point exactly on an edge belongs to the row below. Points past the last row
            // clamp to endRowIndex. For example, with bottoms {0:20, 1:40, 2:60}, pointY 45 picks
            // row 2. Each index in the range needs an entry, or the !! throws.
            for (rowIndex in SheetValidAreaDetector.startRowIndex..SheetValidAreaDetector.endRowIndex) {
                if (get(rowIndex)!! > pointY || rowIndex == SheetValidAreaDetector.endRowIndex) {
                    cellRowIndex = rowIndex
                    break
                }
            }
        }
        displayData.apply {
            // The row selection spans column 0 to colSumWidth.size - 1, which treats the map's
            // size minus one as the last column index.
            currentOperateMode = OperateAreaDisplayMode.ROW_MODE
            startCellLocation =
                IntOffset(0, cellRowIndex)
            endCellLocation = IntOffset(currentActiveSheet.colSumWidth.size - 1, cellRowIndex)
        }
        val x0 = 0f
        // The top edge is the previous row's cumulative bottom, or 0 for row 0; in the example
        // above, row 2 spans y 40 to 60.
        val y0 = currentActiveSheet.rowSumHeight.getOrDefault(cellRowIndex - 1, 0f)
        // The last value in the width map serves as the right edge, so the highlight covers the
        // full sheet width.
        val x1 = currentActiveSheet.colSumWidth.values.last()
        val y1 = currentActiveSheet.rowSumHeight.getOrDefault(cellRowIndex, 0f)
        return CombineOffset(Offset(x0, y0), Offset(x1, y1))
    }

    /**
     * 计算点击的列并高亮整列
     */
    private fun calculatePressedCol(
        pointX: Float,
        displayData: DisplayData,
        currentActiveSheet: SheetProperty,
    ): CombineOffset {
        // Mirrors the row scan: it takes the first column whose cumulative right edge exceeds
        // pointX, clamps to endColIndex, and keeps 0 if the range is empty.
        var cellColIndex = 0
        currentActiveSheet.colSumWidth.apply {
            for (colIndex in SheetValidAreaDetector.startColIndex..SheetValidAreaDetector.endColIndex) {
                if (get(colIndex)!! > pointX || colIndex == SheetValidAreaDetector.endColIndex) {
                    cellColIndex = colIndex
                    break
                }
            }
        }
        displayData.apply {
            currentOperateMode = OperateAreaDisplayMode.COL_MODE
            startCellLocation = IntOffset(cellColIndex, 0)
            // Selects every row of the column, ending at rowSumHeight.size - 1.
            endCellLocation = IntOffset(cellColIndex, currentActiveSheet.rowSumHeight.size - 1)
        }
        // The left edge is the previous column's cumulative right edge or 0, and the bottom is the
        // last value of the height map.
        val x0 = currentActiveSheet.colSumWidth.getOrDefault(cellColIndex - 1, 0f)
        val y0 = 0f
        val x1 = currentActiveSheet.colSumWidth.getOrDefault(cellColIndex, 0f)
        val y1 = currentActiveSheet.rowSumHeight.values.last()
        return CombineOffset(Offset(x0, y0), Offset(x1, y1))
    }

    /**
     * 计算当前 [DisplayData.startCell] 单元格和 [DisplayData.endCell] 相差多少个行和列，常用于
     * 单个单元格坐标的修改等
     *
     * @param isGetRow Boolean 获取单元格的行还列
     * @param displayData DisplayData
     */
    fun getMergerCellRowColSize(
        isGetRow: Boolean,
        displayData: DisplayData
    ) = (displayData.startCell?.run {
        displayData.endCell?.let {
            if (isGetRow) {
                it.row - row
            } else {
                it.col - col
            }
        }
    } ?: 0)


    /**
     * 给定行列值，高亮某单元格
     */
    fun calculatePressedCell(
        cellColIndex: Int,
        cellRowIndex: Int,
        displayData: DisplayData,
        currentActiveSheet: SheetProperty,
    ): CombineOffset {
        // Selecting a single cell clears endCellLocation, so the selection is just the cell at
        // startCellLocation.
        displayData.apply {
            currentOperateMode = OperateAreaDisplayMode.CELL_MODE
            startCellLocation = IntOffset(cellColIndex, cellRowIndex)
            endCellLocation = null
        }

        // sheetData must be non-null here. A missing row or cell falls through to the grid-based
        // rectangle below.
        currentActiveSheet.sheetData!!.allRowData[cellRowIndex]
            ?.allCellData
            ?.get(cellColIndex)
            ?.let {
                // A reference cell is resolved to the real cell it points at, so a press anywhere
                // in a merged block highlights the whole block from the real cell's stored
                // position and pixel size.
                val realCellData = if (it is CellData.RealCellData) it
                else (it as CellData.ReferenceCellData).realData

                realCellData.run {
                    val x0 = x
                    val y0 = y
                    val x1 = x + widthInPx
                    val y1 = y + heightInPx
                    return CombineOffset(Offset(x0, y0), Offset(x1, y1))
                }
            } ?: run {
            // With no cell data, the rectangle comes from the cumulative sizes: column n spans
            // colSumWidth[n-1] (or 0) to colSumWidth[n], and rows work the same way.
            val x0 = currentActiveSheet.colSumWidth.getOrDefault(cellColIndex - 1, 0f)
            val y0 = currentActiveSheet.rowSumHeight.getOrDefault(cellRowIndex - 1, 0f)
            val x1 = currentActiveSheet.colSumWidth.getOrDefault(cellColIndex, 0f)
            val y1 = currentActiveSheet.rowSumHeight.getOrDefault(cellRowIndex, 0f)
            return CombineOffset(Offset(x0, y0), Offset(x1, y1))
        }
    }

    /**
     * 根据当前点击位置，高亮具体的某个单元
     * 考虑到右键点击的情况，使用方法就有所区别，因此需要加上一个布尔型配置
     *
     * @param realOffset [Offset] 点击位置
     * @param displayData [DisplayData]
     * @param currentActiveSheet [SheetProperty]
     * @param ifRightClick [Boolean]
     */
    fun calculatePressedCell(
        realOffset: Offset,
        displayData: DisplayData,
        currentActiveSheet: SheetProperty,
        ifRightClick: Boolean,
    ): CombineOffset? {
        // lookingForCellLocation returns IntOffset(x = column, y = row), which is why the
        // destructuring is column first.
        val (cellColIndex, cellRowIndex) = lookingForCellLocation(currentActiveSheet, realOffset)

        // 鼠标右键点击
        if (ifRightClick) {
            // An existing selection runs from start to end, or covers only the start cell when
            // endCellLocation is null. A right click inside it returns null and leaves displayData
            // untouched, so the current selection stays. The containment test expects end to be at
            // or beyond start on both axes.
            displayData.run {
                startCellLocation?.let { start ->
                    val startX = start.x
                    val startY = start.y
                    var endX = startX
                    var endY = startY
                    endCellLocation?.let {
                        endX = it.x
                        endY = it.y
                    }
                    // For example, with a selection from (1,1) to (3,4), a right click at column
                    // 2, row 4 is inside, so null is returned.
                    if (startX <= cellColIndex
                        && cellColIndex <= endX
                        && startY <= cellRowIndex
                        && cellRowIndex <= endY
                    ) {
                        return null
                    }
                }
            }
        }

        // Left clicks, and right clicks outside the selection or with nothing selected, replace
        // the selection with the pressed cell.
        return calculatePressedCell(cellColIndex, cellRowIndex, displayData, currentActiveSheet)
    }


    /**
     * 重新计算用户选中的区域，主要为避免用户操作时选中的区域超出有效范围的情况
     *
     * 一般这会发生在选择了一个区域，里面有合并或引用单元格的情况
     *
     * @param displayData DisplayData
     * @param currentActiveSheet SheetProperty
     * @param leftTop Offset
     * @param rightBottom Offset
     */
    fun recalculateCorrectSelectedArea(
        displayData: DisplayData,
        currentActiveSheet: SheetProperty,
        leftTop: Offset,
        rightBottom: Offset,
    ) = when (displayData.currentOperateMode) {
        // The mode stored by the earlier press decides how the dragged rectangle is read: rows use
        // only its y span and columns only its x span.
        OperateAreaDisplayMode.ROW_MODE -> {
            recalculateCorrectSelectedRows(
                displayData, currentActiveSheet,
                topPosition = leftTop.y,
                bottomPosition = rightBottom.y,
            )
        }

        OperateAreaDisplayMode.COL_MODE -> {
            recalculateCorrectSelectedCols(
                displayData, currentActiveSheet,
                leftPosition = leftTop.x,
                rightPosition = rightBottom.x,
            )
        }

        OperateAreaDisplayMode.CELL_MODE -> {
            recalculateCorrectSelectedCells(
                displayData, currentActiveSheet,
                leftTop,
                rightBottom,
            )
        }

        else -> {
            // Any other mode is handled like CELL_MODE.
            recalculateCorrectSelectedCells(
                displayData, currentActiveSheet,
                leftTop,
                rightBottom,
            )
        }
    }

    /**
     * 重新计算行选择区域的[topPosition]和[bottomPosition]的合适位置
     * 因为在这个区域内可能存在着合并单元格和引用单元格，因此需要重新计算行范围
     *
     * @param displayData DisplayData
     * @param currentActiveSheet SheetProperty
     * @param topPosition Float 绝对坐标位置
     * @param bottomPosition Float 绝对坐标位置
     */
    private fun recalculateCorrectSelectedRows(
        displayData: DisplayData,
        currentActiveSheet: SheetProperty,
        topPosition: Float,
        bottomPosition: Float,
    ): CombineOffset {
        var topRowIndex = 0
        currentActiveSheet.rowSumHeight.apply {
            for (rowIndex in SheetValidAreaDetector.startRowIndex..SheetValidAreaDetector.endRowIndex) {
                // The top row uses a strict >, so a top edge lying exactly on a row boundary
                // starts at the row below it.
                if (get(rowIndex)!! > topPosition || rowIndex == SheetValidAreaDetector.endRowIndex) {
                    topRowIndex = rowIndex
                    break
                }
            }
        }

        var bottomRowIndex = 0
        currentActiveSheet.rowSumHeight.apply {
            for (rowIndex in SheetValidAreaDetector.startRowIndex..SheetValidAreaDetector.endRowIndex) {
                // The bottom row uses >=, so a bottom edge exactly on a boundary stays in the row
                // above. For example, with bottoms {0:20, 1:40, 2:60}, bottomPosition 40 gives row
                // 1, while topPosition 40 gives row 2.
                if (get(rowIndex)!! >= bottomPosition || rowIndex == SheetValidAreaDetector.endRowIndex) {
                    bottomRowIndex = rowIndex
                    break
                }
            }
        }

        displayData.apply {
            currentOperateMode = OperateAreaDisplayMode.ROW_MODE
            // Uses the same full-width span as a single row press, now covering topRowIndex
            // through bottomRowIndex.
            startCellLocation = IntOffset(0, topRowIndex)
            endCellLocation = IntOffset(currentActiveSheet.colSumWidth.size - 1, bottomRowIndex)
        }
        val x0 = 0f
        val y0 = currentActiveSheet.rowSumHeight.getOrDefault(topRowIndex - 1, 0f)
        val x1 = currentActiveSheet.colSumWidth.values.last()
        val y1 = currentActiveSheet.rowSumHeight.getOrDefault(bottomRowIndex, 0f)
        return CombineOffset(Offset(x0, y0), Offset(x1, y1))
    }

    /**
     * 重新计算列选择区域的[leftPosition]和[rightPosition]的合适位置
     * 因为在这个区域内可能存在着合并单元格和引用单元格，因此需要重新计算列范围
     *
     * @param displayData DisplayData
     * @param currentActiveSheet SheetProperty
     * @param leftPosition Float 绝对坐标位置
     * @param rightPosition Float 绝对坐标位置
     */
    private fun recalculateCorrectSelectedCols(
        displayData: DisplayData,
        currentActiveSheet: SheetProperty,
        leftPosition: Float,
        rightPosition: Float,
    ): CombineOffset {
        var leftColIndex = 0
        currentActiveSheet.colSumWidth.apply {
            for (colIndex in SheetValidAreaDetector.startColIndex..SheetValidAreaDetector.endColIndex) {
                if (get(colIndex)!! > leftPosition || colIndex == SheetValidAreaDetector.endColIndex) {
                    leftColIndex = colIndex
                    break
                }
            }
        }

        // As with rows, the right edge uses >=, so a position on a boundary stays in the column to
        // its left.
        var rightColIndex = 0
        currentActiveSheet.colSumWidth.apply {
            for (colIndex in SheetValidAreaDetector.startColIndex..SheetValidAreaDetector.endColIndex) {
                if (get(colIndex)!! >= rightPosition || colIndex == SheetValidAreaDetector.endColIndex) {
                    rightColIndex = colIndex
                    break
                }
            }
        }

        displayData.apply {
            currentOperateMode = OperateAreaDisplayMode.COL_MODE
            startCellLocation = IntOffset(leftColIndex, 0)
            endCellLocation = IntOffset(rightColIndex, currentActiveSheet.rowSumHeight.size - 1)
        }
        val x0 = currentActiveSheet.colSumWidth.getOrDefault(leftColIndex - 1, 0f)
        val y0 = 0f
        val x1 = currentActiveSheet.colSumWidth.getOrDefault(rightColIndex, 0f)
        val y1 = currentActiveSheet.rowSumHeight.values.last()
        return CombineOffset(Offset(x0, y0), Offset(x1, y1))
    }


    /**
     * 重新计算单元格选择区域的[leftTop]和[rightBottom]的合适位置
     * 因为在这个区域内可能存在着合并单元格和引用单元格，因此需要重新计算单元格范围
     *
     * @param displayData DisplayData
     * @param currentActiveSheet SheetProperty
     * @param leftTop Offset
     * @param rightBottom Offset
     */
    private fun recalculateCorrectSelectedCells(
        displayData: DisplayData,
        currentActiveSheet: SheetProperty,
        leftTop: Offset,
        rightBottom: Offset,
    ): CombineOffset? {

        // Needs an anchor cell in displayData.startCell; without one nothing changes and null is
        // returned.
        displayData.startCell?.let {
            // 左上角
            val (cellStartColIndex, cellStartRowIndex) =
                lookingForCellLocation(currentActiveSheet, leftTop)
            // 右下角
            val (cellEndColIndex, cellEndRowIndex) =
                (rightBottom - Offset(1f, 1f)).let { location ->
                    lookingForCellLocation(
                        currentActiveSheet, location
                    )
                }

            // The bottom-right corner was moved in by one pixel before lookup, so an edge on a
            // cell boundary does not reach the next cell. min/max then fold in the anchor, so
            // dragging up or left of it still gives an ordered range. For example, anchor column
            // 2, row 3 with corners at (4,1) and (5,2) gives columns 2 to 5 and rows 1 to 3.
            val realCellStartColIndex = min(it.col, cellStartColIndex)
            val realCellStartRowIndex = min(it.row, cellStartRowIndex)
            val realCellEndColIndex = max(it.col, cellEndColIndex)
            val realCellEndRowIndex = max(it.row, cellEndRowIndex)

            // Widens the range so that no merged block is cut by its border.
            val corners = lookingForWrappedCell(
                initStartColIndex = realCellStartColIndex,
                initStartRowIndex = realCellStartRowIndex,
                initEndColIndex = realCellEndColIndex,
                initEndRowIndex = realCellEndRowIndex,
                currentActiveSheet,
            )
            // CornerIndexes destructures as start column, start row, end column, end row, matching
            // its constructor call in lookingForWrappedCell.
            val (cellStartColIndexFinal, cellStartRowIndexFinal, cellEndColIndexFinal, cellEndRowIndexFinal) = corners

            // Pixel edges come from the cumulative maps: left is the total before the start
            // column, and right is the total through the end column.
            val x0 = currentActiveSheet.colSumWidth.getOrDefault(cellStartColIndexFinal - 1, 0f)
            val y0 = currentActiveSheet.rowSumHeight.getOrDefault(cellStartRowIndexFinal - 1, 0f)
            val x1 = currentActiveSheet.colSumWidth.getOrDefault(cellEndColIndexFinal, 0f)
            val y1 = currentActiveSheet.rowSumHeight.getOrDefault(cellEndRowIndexFinal, 0f)

            // 更新并取更大更小值
            displayData.apply {
                currentOperateMode = OperateAreaDisplayMode.CELL_MODE

                // Stores the widened, ordered range, replacing whatever the anchor press set.
                startCellLocation = IntOffset(cellStartColIndexFinal, cellStartRowIndexFinal)

                endCellLocation = IntOffset(cellEndColIndexFinal, cellEndRowIndexFinal)
            }

            return CombineOffset(Offset(x0, y0), Offset(x1, y1))
        }
        return null
    }

    /**
     * 查找包含区域内合并单元格和引用单元格在内的完整区域的【行列角标】
     *
     * @param initStartColIndex Int 开始查找的列角标位置
     * @param initStartRowIndex Int 开始查找的行角标位置
     * @param initEndColIndex Int 结束查找的列角标位置
     * @param initEndRowIndex Int 结束查找的行角标位置
     */
    private fun lookingForWrappedCell(
        initStartColIndex: Int,
        initStartRowIndex: Int,
        initEndColIndex: Int,
        initEndRowIndex: Int,
        currentActiveSheet: SheetProperty,
    ): CornerIndexes {
        // These bounds start as the requested range and only ever grow.
        var searchStartColIndex = initStartColIndex
        var searchStartRowIndex = initStartRowIndex
        var searchEndColIndex = initEndColIndex
        var searchEndRowIndex = initEndRowIndex

        // Kotlin ranges are fixed when a loop starts, so these loops cannot reach rows or columns
        // added by growth. The method restarts itself with the wider bounds instead.
        for (rowIndex in searchStartRowIndex..searchEndRowIndex) {
            for (colIndex in searchStartColIndex..searchEndColIndex) {

                var ifNeedMoreSearch = false

                currentActiveSheet.sheetData!!
                    .allRowData[rowIndex]
                    ?.allCellData
                    ?.get(colIndex)
                    ?.let {
                        when (it) {
                            is CellData.RealCellData -> {
                                // For a real cell, only its far edges, endRow and endCol, can
                                // widen the range.
                                if (it.endRow > searchEndRowIndex) {
                                    searchEndRowIndex = it.endRow
                                    ifNeedMoreSearch = true
                                }
                                if (it.endCol > searchEndColIndex) {
                                    searchEndColIndex = it.endCol
                                    ifNeedMoreSearch = true
                                }
                            }

                            is CellData.ReferenceCellData -> {
                                // A reference cell may belong to a block that starts above or left
                                // of the range, so all four sides of its real cell are compared.
                                if (it.realData.row < searchStartRowIndex) {
                                    searchStartRowIndex = it.realData.row
                                    ifNeedMoreSearch = true
                                }
                                if (it.realData.endRow > searchEndRowIndex) {
                                    searchEndRowIndex = it.realData.endRow
                                    ifNeedMoreSearch = true
                                }
                                if (it.realData.col < searchStartColIndex) {
                                    searchStartColIndex = it.realData.col
                                    ifNeedMoreSearch = true
                                }
                                if (it.realData.endCol > searchEndColIndex) {
                                    searchEndColIndex = it.realData.endCol
                                    ifNeedMoreSearch = true
                                }
                            }
                        }
                    }

                // Any growth abandons this pass and rescans the whole widened rectangle, and
                // recursion ends once a pass finds nothing new. For example, a range of rows 2 to
                // 3 that hits a reference whose real cell spans rows 1 to 4 is rescanned as rows 1
                // to 4, where further blocks may turn up.
                if (ifNeedMoreSearch) {
                    // 重新进行一次查找判断
                    return lookingForWrappedCell(
                        searchStartColIndex,
                        searchStartRowIndex,
                        searchEndColIndex,
                        searchEndRowIndex,
                        currentActiveSheet,
                    )
                }
            }
        }
        // Reached only after a full pass with no widening, so every real cell found in the range,
        // and every real cell behind a reference found there, lies inside the returned bounds.
        return CornerIndexes(
            searchStartColIndex,
            searchStartRowIndex,
            searchEndColIndex,
            searchEndRowIndex,
        )

    }

    /**
     * 根据【位置】找到【行列角标】
     *
     * @param currentActiveSheet SheetProperty
     * @param position Offset 位置
     */
    private fun lookingForCellLocation(
        currentActiveSheet: SheetProperty,
        position: Offset,
    ): IntOffset {
        // The row and column scans mirror calculatePressedRow and calculatePressedCol: a point is
        // clamped into the index range on both axes, and a point exactly on a boundary maps to the
        // following row or column.
        var cellRowIndex = 0
        var cellColIndex = 0

        currentActiveSheet.rowSumHeight
            .apply {
                for (rowIndex in SheetValidAreaDetector.startRowIndex..SheetValidAreaDetector.endRowIndex) {
                    if (get(rowIndex)!! > position.y || rowIndex == SheetValidAreaDetector.endRowIndex) {
                        cellRowIndex = rowIndex
                        break
                    }
                }
            }
        currentActiveSheet.colSumWidth
            .apply {
                for (colIndex in SheetValidAreaDetector.startColIndex..SheetValidAreaDetector.endColIndex) {
                    if (get(colIndex)!! > position.x || colIndex == SheetValidAreaDetector.endColIndex) {
                        cellColIndex = colIndex
                        break
                    }
                }
            }
        // x carries the column and y the row.
        return IntOffset(cellColIndex, cellRowIndex)
    }

    /**
     * 获取当前位置真实存在的（有效）[CellData.RealCellData]
     *
     * @param pointPosition Offset From Touch
     * @param displayData DisplayData
     * @param currentActiveSheet SheetProperty
     */
    fun getCell(
        pointPosition: Offset,
        displayData: DisplayData,
        currentActiveSheet: SheetProperty,
        insertCell: (row: Int, col: Int) -> CellData,
    ): CellData.RealCellData {
        // Uses the same screen-to-sheet conversion as calculateOperateArea but skips the header
        // checks, so every point resolves to some cell.
        val realOffset = Offset(
            x = pointPosition.x - visibleSwitcherSizePx + displayData.offset.x,
            y = pointPosition.y - visibleSwitcherSizePx + displayData.offset.y
        )
        val (cellColIndex, cellRowIndex) = lookingForCellLocation(currentActiveSheet, realOffset)

        // Unlike the calculatePressedCell lookup, this one tolerates a null sheetData and falls
        // back to insertCell.
        currentActiveSheet.sheetData?.allRowData?.get(cellRowIndex)
            ?.allCellData?.get(cellColIndex)?.let {
                val realCellData = if (it is CellData.RealCellData) it
                else (it as CellData.ReferenceCellData).realData
                return realCellData
            }

        // insertCell takes the row first and then the column, the reverse of the IntOffset order
        // above. Whatever it returns is resolved to its real cell.
        val cellData = insertCell(cellRowIndex, cellColIndex)
        val realCellData = if (cellData is CellData.RealCellData) cellData
        else (cellData as CellData.ReferenceCellData).realData

        return realCellData
    }

    /**
     * 获取当前单元格下方的下一个单元格，不存在时通过 [insertCell] 创建
     *
     * @param currentCellData RealCellData
     * @param displayData DisplayData
     * @param currentActiveSheet SheetProperty
     */
    fun getNextCell(
        currentCellData: CellData.RealCellData,
        displayData: DisplayData,
        currentActiveSheet: SheetProperty,
        insertCell: (row: Int, col: Int) -> CellData,
    ): CellData.RealCellData? {
        // The next cell sits just below the current cell's last row, in its first column, so a
        // merged cell spanning rows 3 to 4 leads to row 5. Returns null when that row index
        // reaches rowHeightArray.size; with 10 rows, a cell ending at row 9 has no next cell.
        if (currentCellData.endRow + 1 < currentActiveSheet.rowHeightArray.size) {
            val cellRowIndex = currentCellData.endRow + 1
            val cellColIndex = currentCellData.col

            // An existing entry is reused; otherwise insertCell creates one at that position, and
            // a reference result is resolved to its real cell.
            val cellData = currentActiveSheet.sheetData?.allRowData?.get(cellRowIndex)
                ?.allCellData?.get(cellColIndex)
                ?: insertCell(cellRowIndex, cellColIndex)
            val realCellData = if (cellData is CellData.RealCellData) cellData
            else (cellData as CellData.ReferenceCellData).realData

            return realCellData
        }
        return null
    }


    /**
     * 给定位置和光标类型，改变桌面的光标样式（鼠标样式）
     *
     * @param cursorType CursorType
     * @param position Offset
     * @param displayData DisplayData
     * @param updateCursor (CursorType) -> Unit
     */
    fun changeCursor(
        cursorType: CursorType,
        position: Offset,
        displayData: DisplayData,
        colTitleArea: TitleBaseArea,
        rowTitleArea: TitleBaseArea,
        updateCursor: (CursorType) -> Unit,
    ) {
        // Column and row cursors are checked against their own title area, using the matching
        // scroll axis and the scale factor. When isCursorReadyToChange returns true the cursor
        // becomes NORMAL, and otherwise the requested type is kept.
        when (cursorType) {
            CursorType.COL -> {
                val changeResult = colTitleArea.isCursorReadyToChange(
                    position.x,
                    position.y,
                    displayData.offset.x,
                    displayData.scaleFactor
                )
                updateCursor(if (changeResult) CursorType.NORMAL else cursorType)
            }

            CursorType.ROW -> {
                val changeResult = rowTitleArea.isCursorReadyToChange(
                    position.x,
                    position.y,
                    displayData.offset.y,
                    displayData.scaleFactor
                )
                updateCursor(if (changeResult) CursorType.NORMAL else cursorType)
            }

            else -> {
                // Any other cursor type is applied as given.
                updateCursor(cursorType)
            }
        }
    }

}
