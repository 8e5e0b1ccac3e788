/*
 * Carries out the sheet's structural edits: inserting, appending and deleting rows and columns,
 * resizing rows and columns to fit their content, and merging or unmerging cells. Each operation
 * follows the same order: change the cells through the SheetDataHelper, recompute the running
 * width or height sums in the display data's sheetProperty, flag SheetValidAreaDetector that the
 * structure changed, then call the invalidate callback. The undoable actions also build an
 * ArrangementTransition and hand it to pushUndo, snapshotting the affected cells before the data
 * is changed. Calls that receive an explicit index, cell or location skip that undo record.
 */
package com.ralbenex.sheets.ui.table.controller

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.table.DisplayData
import com.ralbenex.sheets.ui.table.content.SheetValidAreaDetector
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.data.OperateDataType
import com.ralbenex.sheets.ui.table.data.SheetDataHelper
import com.ralbenex.sheets.ui.table.transition.ArrangementTransition
import com.ralbenex.sheets.ui.table.transition.ArrangementTransitionMode
import com.ralbenex.sheets.util.ToastUtil
import com.ralbenex.sheets.util.dp2pxNoCut
import com.ralbenex.sheets.util.px2dp
import kotlin.math.max

/**
 * The display data is replaceable through changeDisplayData, while the helper and the three
 * callbacks stay fixed. getCellWidthHeight returns a measured size with x as width and y as
 * height, which this class converts with px2dp before storing it.
 */
class RankController(
    private var _displayData: DisplayData?,
    private val _sheetDataHelper: SheetDataHelper,

    private val pushUndo: (ArrangementTransition) -> Unit,
    private val getCellWidthHeight: (CellData.RealCellData) -> Offset,
    private val invalidate: (Int) -> Unit,
) {

    /**
     * Later calls act on the new display data. With null, the methods that start from a null-safe
     * read of the display data do nothing, but a call with an explicit row or column still reaches
     * a non-null assertion.
     */
    fun changeDisplayData(currentDisplayData: DisplayData?) {
        this._displayData = currentDisplayData
    }

    /**
     * 在上方插入一行
     */
    fun insertTopRow(row: Int? = null) {
        // An explicit row wins over the selection's starting row, and if neither is available
        // nothing happens.
        val targetRow = row ?: _displayData?.startCellLocation?.y
        targetRow?.let { safeRow ->
            _sheetDataHelper.insertData(OperateDataType.RowOperation(safeRow))
            // update row height
            _displayData!!.sheetProperty.updateRowSumHeight(max(safeRow - 1, 0))
            // update data range
            SheetValidAreaDetector.setDataStructureChange(true)
            // Each structural operation passes its own code to invalidate, and appends and resizes
            // pass -1.
            invalidate(3)
            // when is action -> write in undo history
            if (row == null) {
                pushUndo(
                    ArrangementTransition(
                        0,
                        mode = ArrangementTransitionMode.TOP,
                        operateIndex = safeRow,
                        displayData = _displayData!!,
                        sheetDataHelper = _sheetDataHelper,
                        rankController = this,
                    )
                )
            }
        }
    }

    /**
     * 在下方插入一行
     */
    fun insertBottomRow() {
        // The anchor row is the bottom of the selection, taken from the merged extent of endCell,
        // then of startCell, then from the plain start location. For example, if the selection
        // ends on a merge covering rows 3 to 5, the new row goes in at index 6.
        val row = _displayData?.let {
            it.endCell?.realData?.endRow ?: it.startCell?.realData?.endRow ?: it.startCellLocation?.y
        }
        row?.let { safeRow ->
            _sheetDataHelper.insertData(OperateDataType.RowOperation(safeRow + 1))
            // The sums are recomputed from the anchor row, so for an insert at index 6 this starts
            // at 5. The max keeps index 0 as the floor.
            _displayData!!.sheetProperty.updateRowSumHeight(max(safeRow, 0))
            SheetValidAreaDetector.setDataStructureChange(true)
            invalidate(2)
            pushUndo(
                ArrangementTransition(
                    0,
                    mode = ArrangementTransitionMode.BOTTOM,
                    operateIndex = safeRow + 1,
                    displayData = _displayData!!,
                    sheetDataHelper = _sheetDataHelper,
                    rankController = this,
                )
            )
        }
    }

    /**
     * 追加一行
     */
    fun appendRow() {
        // Inserting at an index equal to the row count puts the new row after the last one, so ten
        // rows get a new row at index 10. No undo record is written.
        val rowCount = _displayData?.sheetProperty?.rowHeightArray?.size
        rowCount?.let { safeRowCount ->
            _sheetDataHelper.insertData(OperateDataType.RowOperation(safeRowCount))
            _displayData!!.sheetProperty.updateRowSumHeight(max(safeRowCount, 0))
            SheetValidAreaDetector.setDataStructureChange(true)
            invalidate(-1)
        }
    }

    /**
     * 在左方插入一列
     */
    fun insertLeftCol(col: Int? = null) {
        // This mirrors insertTopRow for columns. The start location's x is the column, and the
        // sums are recomputed from the column to the left, never below 0.
        val targetCol = col ?: _displayData?.startCellLocation?.x
        targetCol?.let { safeCol ->
            _sheetDataHelper.insertData(OperateDataType.ColumnOperation(safeCol))
            _displayData!!.sheetProperty.updateColSumWidth(max(safeCol - 1, 0))
            SheetValidAreaDetector.setDataStructureChange(true)
            invalidate(4)
            if (col == null) {
                pushUndo(
                    ArrangementTransition(
                        0,
                        mode = ArrangementTransitionMode.LEFT,
                        operateIndex = safeCol,
                        displayData = _displayData!!,
                        sheetDataHelper = _sheetDataHelper,
                        rankController = this,
                    )
                )
            }
        }
    }

    /**
     * 在右方插入一列
     */
    fun insertRightCol() {
        // The anchor column is the right edge of the selection, found the same way as in
        // insertBottomRow, and the new column goes in just after it.
        val col = _displayData?.let {
            it.endCell?.realData?.endCol ?: it.startCell?.realData?.endCol ?: it.startCellLocation?.x
        }
        col?.let { safeCol ->
            _sheetDataHelper.insertData(OperateDataType.ColumnOperation(safeCol + 1))
            _displayData!!.sheetProperty.updateColSumWidth(max(safeCol, 0))
            SheetValidAreaDetector.setDataStructureChange(true)
            invalidate(5)
            pushUndo(
                ArrangementTransition(
                    0,
                    mode = ArrangementTransitionMode.RIGHT,
                    operateIndex = safeCol + 1,
                    displayData = _displayData!!,
                    sheetDataHelper = _sheetDataHelper,
                    rankController = this,
                )
            )
        }
    }

    /**
     * 追加一列
     */
    fun appendCol() {
        // This appends after the last column without writing an undo record.
        val colCount = _displayData?.sheetProperty?.colWidthArray?.size
        colCount?.let { safeColCount ->
            _sheetDataHelper.insertData(OperateDataType.ColumnOperation(safeColCount))
            _displayData!!.sheetProperty.updateColSumWidth(max(safeColCount, 0))
            SheetValidAreaDetector.setDataStructureChange(true)
            invalidate(-1)
        }
    }

    /**
     * 选中删除一行
     */
    fun deleteRow(row: Int? = null) {
        // A delete is refused with a toast when only one row is left, so the sheet always keeps at
        // least one row.
        val targetRow = row ?: _displayData?.startCellLocation?.y
        targetRow?.let { safeRow ->
            if (_displayData!!.sheetProperty.rowHeightArray.size > 1) {
                if (row == null) {
                    // The snapshot has to be taken before deleteData runs, because afterwards the
                    // row's cells are gone. fetchSolidCellData is called for each column of the
                    // row, and both realData and its cellBean go through copy() before being
                    // stored.
                    val transition = ArrangementTransition(
                        0,
                        mode = ArrangementTransitionMode.DELETE_ROW,
                        operateIndex = safeRow,
                        displayData = _displayData!!,
                        sheetDataHelper = _sheetDataHelper,
                        rankController = this,
                    )
                    // read the data before operation -> write in transition
                    for (i in 0 until transition.displayData.sheetProperty.colWidthArray.size) {
                        transition.reservedData.add(
                            transition.sheetDataHelper.fetchSolidCellData(
                                transition.operateIndex,
                                i
                            ).realData.copy().also { copyData ->
                                copyData.cellBean = copyData.cellBean.copy()
                            }
                        )
                    }
                    pushUndo(transition)
                }

                // The undo record, when one is made, is already pushed at this point, so the
                // history holds the row as it was before the delete.
                _sheetDataHelper.deleteData(OperateDataType.RowOperation(safeRow))
                _displayData!!.sheetProperty.updateRowSumHeight(max(safeRow - 1, 0))
                SheetValidAreaDetector.setDataStructureChange(true)
                // The valid area's last row index is moved back by one to match the removed row.
                SheetValidAreaDetector.endRowIndex -= 1
                invalidate(1)
            } else {
                ToastUtil.showToast(Res.string.last_delete_error)
            }
        }
    }

    /**
     * 选中删除一列
     */
    fun deleteCol(col: Int? = null) {
        // This mirrors deleteRow for columns. The snapshot walks every row of the column, and at
        // least one column must remain.
        val targetCol = col ?: _displayData?.startCellLocation?.x
        targetCol?.let { safeCol ->
            if (_displayData!!.sheetProperty.colWidthArray.size > 1) {
                if (col == null) {
                    val transition = ArrangementTransition(
                        0,
                        mode = ArrangementTransitionMode.DELETE_COL,
                        operateIndex = safeCol,
                        displayData = _displayData!!,
                        sheetDataHelper = _sheetDataHelper,
                        rankController = this,
                    )
                    // read the data before operation -> write in transition
                    for (i in 0 until transition.displayData.sheetProperty.rowHeightArray.size) {
                        transition.reservedData.add(
                            transition.sheetDataHelper.fetchSolidCellData(
                                i,
                                transition.operateIndex
                            ).realData.copy().also { copyData ->
                                copyData.cellBean = copyData.cellBean.copy()
                            }
                        )
                    }
                    pushUndo(transition)
                }
                _sheetDataHelper.deleteData(OperateDataType.ColumnOperation(safeCol))
                _displayData!!.sheetProperty.updateColSumWidth(max(safeCol - 1, 0))
                SheetValidAreaDetector.setDataStructureChange(true)
                // This shrinks the valid area's last column index to match the removed column.
                SheetValidAreaDetector.endColIndex -= 1
                invalidate(0)
            } else {
                ToastUtil.showToast(Res.string.last_delete_error)
            }
        }
    }


    /**
     * 自动换行
     */
    fun wordWrap() {
        // Without a selected cell nothing happens.
        val selectedCellData = _displayData?.startCell ?: return

        // The measured size is written in dp at the start location, both for its column width and
        // its row height, replacing the old values whether they were larger or smaller.
        val (newCellWidth, newCellHeight) = getCellWidthHeight(selectedCellData.realData)
        _displayData!!.startCellLocation?.let {
            _displayData!!.sheetProperty.colWidthArray[it.x] = px2dp(newCellWidth)
            _displayData!!.sheetProperty.rowHeightArray[it.y] = px2dp(newCellHeight)

            // The sums are recomputed from the start cell's col and row minus one, clamped to 0.
            // The helper then receives the updated arrays and sums.
            _displayData!!.sheetProperty.updateColSumWidth(max(_displayData!!.startCell!!.col - 1, 0))
            _displayData!!.sheetProperty.updateRowSumHeight(max(_displayData!!.startCell!!.row - 1, 0))

            _sheetDataHelper.updateWidthHeight(
                _displayData!!.sheetProperty.colWidthArray,
                _displayData!!.sheetProperty.rowHeightArray,
                _displayData!!.sheetProperty.colSumWidth,
                _displayData!!.sheetProperty.rowSumHeight,
            )
            SheetValidAreaDetector.setDataStructureChange(true)
            invalidate(-1)
        }
    }

    /**
     * 适应单列宽度
     * @param targetValue 当执行undo或redo时，内容本身的宽度已经确定了，所以不再重新测量计算。
     */
    fun adaptColumnWidth(targetValue: Float?, targetCell: CellData? = null) {
        // The cell to measure is chosen in this order: targetCell, then startCell, then the solid
        // cell at the start location. When the first two are null, startCellLocation must be set.
        if (_displayData == null) return
        val selectedCellData = targetCell ?: _displayData!!.startCell ?: _sheetDataHelper.fetchSolidCellData(
            _displayData!!.startCellLocation!!.y, // startCell为空时，按起始位置获取单元格
            _displayData!!.startCellLocation!!.x
        )
        selectedCellData?.let {
            // A given targetValue is used as it is. Otherwise the measured width is used, in the
            // same unit that px2dp then converts.
            val finalContentWidth = targetValue ?: getCellWidthHeight(it.realData).x
            // The width is stored only when a start location exists, and it is indexed by the
            // chosen cell's col rather than by that location.
            _displayData!!.startCellLocation?.let { location ->
                _displayData!!.sheetProperty.colWidthArray[it.col] = px2dp(finalContentWidth)
                _displayData!!.sheetProperty.updateColSumWidth(it.col - 1)
                _sheetDataHelper.updateWidthHeight(
                    _displayData!!.sheetProperty.colWidthArray,
                    _displayData!!.sheetProperty.rowHeightArray,
                    _displayData!!.sheetProperty.colSumWidth,
                    _displayData!!.sheetProperty.rowSumHeight,
                )
                SheetValidAreaDetector.setDataStructureChange(true)
                invalidate(-1)
            }
        }
    }

    /**
     * This is the row counterpart of adaptColumnWidth. It picks the cell the same way, uses
     * targetValue in place of the measured height when given, and stores the result at the cell's
     * row.
     */
    fun adaptRowHeight(targetValue: Float?, targetCell: CellData? = null) {
        if (_displayData == null) return
        val selectedCellData = targetCell ?: _displayData!!.startCell ?: _sheetDataHelper.fetchSolidCellData(
            _displayData!!.startCellLocation!!.y, // startCell为空时，按起始位置获取单元格
            _displayData!!.startCellLocation!!.x
        )
        selectedCellData?.let {
            val finalContentHeight = targetValue ?: getCellWidthHeight(it.realData).y
            _displayData!!.startCellLocation?.let { location ->
                _displayData!!.sheetProperty.rowHeightArray[it.row] = px2dp(finalContentHeight)
                // The sums are recomputed from the row above, clamped to 0.
                _displayData!!.sheetProperty.updateRowSumHeight(max(it.row - 1, 0))
                _sheetDataHelper.updateWidthHeight(
                    _displayData!!.sheetProperty.colWidthArray,
                    _displayData!!.sheetProperty.rowHeightArray,
                    _displayData!!.sheetProperty.colSumWidth,
                    _displayData!!.sheetProperty.rowSumHeight,
                )
                SheetValidAreaDetector.setDataStructureChange(true)
                invalidate(-1)
            }
        }
    }

    /**
     * This grows row heights to fit the cells in the selection rectangle. When there is no end
     * location, only the start cell is checked. If the end lies before the start on either axis,
     * the range is empty and no cell is visited.
     */
    fun adaptCellData() {
        _displayData?.let {
            val startCellLocation = it.startCellLocation
            if (startCellLocation != null) {
                val endCellLocation = it.endCellLocation
                val startCellCol = startCellLocation.x
                val startCellRow = startCellLocation.y
                val endCellCol = endCellLocation?.x ?: startCellCol
                val endCellRow = endCellLocation?.y ?: startCellRow
                for (row in startCellRow..endCellRow) {
                    for (col in startCellCol..endCellCol) {
                        _sheetDataHelper.fetchSolidCellData(row, col).realData.let { cellData ->
                            val (_, newH) = getCellWidthHeight(cellData.realData)
                            var ifHeightChanged = false
                            // Heights only grow. The stored dp height is converted to px for the
                            // comparison. For example, a row of 20 dp holding content measured at
                            // the px equivalent of 30 dp becomes 30 dp, while content measuring 15
                            // dp leaves it unchanged.
                            if (newH > dp2pxNoCut(it.sheetProperty.rowHeightArray[cellData.row])) {
                                ifHeightChanged = true
                                it.sheetProperty.rowHeightArray[cellData.row] = px2dp(newH)
                            }
                            // The sums and the helper update run only when startCell is set. They
                            // are recomputed from the start cell's row, not the changed cell's
                            // row, and the helper is updated after each cell.
                            it.startCell?.let { startCell ->
                                if (ifHeightChanged) {
                                    it.sheetProperty.updateRowSumHeight(max(startCell.row - 1, 0))
                                }
                                _sheetDataHelper.updateWidthHeight(
                                    it.sheetProperty.colWidthArray,
                                    it.sheetProperty.rowHeightArray,
                                    it.sheetProperty.colSumWidth,
                                    it.sheetProperty.rowSumHeight,
                                )
                            }
                        }
                    }
                }
                SheetValidAreaDetector.setDataStructureChange(true)
                invalidate(-1)
            }
        }
    }

    /**
     * This fits every row in the sheet to its tallest cell. Heights never shrink, and column
     * widths are not changed.
     */
    fun adaptAll() {
        _displayData?.let {
            // colData不变，只更新rowData
            val endCellCol = it.sheetProperty.colWidthArray.size - 1
            val endCellRow = it.sheetProperty.rowHeightArray.size - 1
            // Heights are written into a copy, and each cell is compared with the tallest height
            // found so far for its row (at first the row's own height), so a row ends at the
            // height of its tallest cell.
            val newRowHeightArray = it.sheetProperty.rowHeightArray.clone() as ArrayList<Float>
            for (row in 0..endCellRow) {
                for (col in 0..endCellCol) {
                    _sheetDataHelper.fetchSolidCellData(row, col).realData.let { cellData ->
                        val (_, newH) = getCellWidthHeight(cellData.realData)
                        // Each comparison is made against the copy, so a later cell in the same
                        // row must beat any height already raised by an earlier cell.
                        if (newH > dp2pxNoCut(newRowHeightArray[cellData.row])) {
                            newRowHeightArray[cellData.row] = px2dp(newH)
                        }
                    }
                }
            }
            // The existing list is refilled in place rather than replaced, so anything else
            // holding this rowHeightArray reference sees the new heights.
            it.sheetProperty.rowHeightArray.clear()
            it.sheetProperty.rowHeightArray.addAll(newRowHeightArray)
            // Both sums are recomputed from index 0, because any row may have changed.
            it.sheetProperty.updateColSumWidth(0)
            it.sheetProperty.updateRowSumHeight(0)
            it.sheetProperty.reactive()
            SheetValidAreaDetector.setDataStructureChange(true)
            invalidate(-1)
        }
    }

    /**
     * 对选取范围内的每个单元格调用 fetchSolidCellData，使其全部成为实体单元格
     * 用于 merge()
     */
    private fun insertCellToSelect() {
        // The selection needs both a start and an end location, otherwise nothing is done. Only
        // cells with rows and columns inside both ranges are visited.
        _displayData?.let {
            it.startCellLocation?.let { startLocation ->
                it.endCellLocation?.let { endLocation ->
                    for (row in startLocation.y..endLocation.y) {
                        for (col in startLocation.x..endLocation.x) {
                            _sheetDataHelper.fetchSolidCellData(row, col)
                        }
                    }

                }
            }
        }
    }

    /**
     * 合并单元格
     *
     */
    fun merge(
        /*合并开始位置*/
        targetStartCellData: CellData? = null,
        /*合并结束位置*/
        targetEndCellData: CellData? = null,
        /*是否强制加入历史记录*/
        forcePush: Boolean = false,
    ) {
        // insertCellToSelect always works on the current selection, even when target cells are
        // passed in.
        _displayData?.let {
            // 获取选区内的全部单元格
            insertCellToSelect()
            val startCellData = targetStartCellData ?: it.startCell
            val endCellData = targetEndCellData ?: it.endCell
            if (startCellData != null && endCellData != null) {
                // An undo record is written only when merging the current selection, or when
                // forcePush is set, as pasteMerge does for each pasted merge.
                if (targetStartCellData == null || forcePush) {
                    val transition = ArrangementTransition(
                        0,
                        mode = ArrangementTransitionMode.MERGE,
                        operateIndex = 0,
                        sheetDataHelper = _sheetDataHelper,
                        displayData = _displayData!!,
                        rankController = this,
                    )
                    // The locations are stored as (col, row), so x is the column and y is the row.
                    transition.startLocation = IntOffset(startCellData.col, startCellData.row)
                    transition.endLocation = IntOffset(endCellData.col, endCellData.row)
                    // Every cell of the rectangle is snapshotted in row-major order before
                    // mergeCells changes them.
                    for (row in startCellData.row..endCellData.row) {
                        for (col in startCellData.col..endCellData.col) {
                            transition.reservedData.add(
                                transition.sheetDataHelper.fetchSolidCellData(row, col).realData.copy().also { copyData ->
                                    copyData.cellBean = copyData.cellBean.copy()
                                }
                            )
                        }
                    }
                    pushUndo(transition)
                }
                _sheetDataHelper.mergeCells(startCellData.realData, endCellData.realData)
                // With forcePush, the structure flag and the redraw are not done by this call.
                if (!forcePush) {
                    SheetValidAreaDetector.setDataStructureChange(true)
                    invalidate(-1)
                }
            }
        }
    }

    /**
     * 粘贴合并单元格
     * @param srcData 源合并单元格列表
     */
    fun pasteMerge(srcData: List<CellData.RealCellData>) {
        // srcData must not be empty, because first() throws on an empty list. Its first entry is
        // the origin that all offsets are measured from.
        _displayData?.let { displayData ->
            // -----------------------------------生成目标合并单元格 -----------------------------------
            val srcStartCell = srcData.first()

            // 去重，防止同一个合并单元格中的多个单元格被添加到 srcData 中
            val readyMergeSet = LinkedHashSet<CellData.RealCellData>()
            // Cells are keyed by "row-col", so only the first entry per position counts. Of those,
            // only cells with isCrossData are merged again.
            val location = LinkedHashSet<String>()
            srcData.forEach {
                val key = "${it.row}-${it.col}"
                if (!location.contains(key)) {
                    location.add(key)
                    if (it.isCrossData) {
                        readyMergeSet.add(it)
                    }
                }
            }

            readyMergeSet.forEach {
                // Each merge keeps its offset from the source origin, measured from the paste
                // start. For example, with the origin at row 2, col 1, a merge at row 3, col 2
                // spanning 2 rows and 3 columns, and a paste starting at row 10, col 5, the new
                // merge starts at row 11, col 6 and ends at row 12, col 8.
                val rowGap = it.row - srcStartCell.row
                val colGap = it.col - srcStartCell.col
                val startCellRow = displayData.startCellLocation!!.y + rowGap
                val startCellCol = displayData.startCellLocation!!.x + colGap
                val endCellRow =
                    startCellRow + it.realData.cellBean.rowRangeData.rangeLength - 1 // 范围长度包含起始单元格本身，所以需要减 1
                val endCellCol = startCellCol + it.realData.cellBean.colRangeData.rangeLength - 1
                // Every pasted merge goes through merge with forcePush, so each one pushes its own
                // undo record.
                merge(
                    _sheetDataHelper.fetchSolidCellData(
                        startCellRow,
                        startCellCol
                    ),
                    _sheetDataHelper.fetchSolidCellData(
                        endCellRow,
                        endCellCol
                    ),
                    forcePush = true
                )
            }
        }
    }

    /**
     * 取消合并单元格
     */
    fun unmerge(mergedLocation: IntOffset? = null) {
        // Nothing happens without a selected start cell, even when mergedLocation is given.
        _displayData?.let {
            it.startCell?.let { startCell ->
                if (mergedLocation == null) {
                    val transition = ArrangementTransition(
                        0,
                        mode = ArrangementTransitionMode.UNMERGE,
                        operateIndex = 0,
                        sheetDataHelper = _sheetDataHelper,
                        displayData = _displayData!!,
                        rankController = this
                    )
                    // The undo record spans from the start cell to the end of its merged extent,
                    // taken from realData's endCol and endRow.
                    transition.startLocation = IntOffset(startCell.col, startCell.row)
                    transition.endLocation = IntOffset(startCell.realData.endCol, startCell.realData.endRow)
                    pushUndo(transition)
                }
                // mergedLocation is read as (x = column, y = row) and is resolved to the cell
                // found at that position. Without it, the start cell is unmerged.
                val targetCellData = mergedLocation?.let { offset ->
                    _sheetDataHelper.fetchSolidCellData(
                        offset.y,
                        offset.x
                    ).realData ?: startCell.realData
                } ?: startCell.realData
                _sheetDataHelper.unmerge(targetCellData)
                SheetValidAreaDetector.setDataStructureChange(true)
                invalidate(-1)
            }
        }
    }

    /**
     * Each cell in the set is unmerged with no undo record. The structure flag and the redraw are
     * repeated once per cell, and an empty set does nothing.
     */
    fun unmergeSetData(dataSet: Set<CellData.RealCellData>) {
        dataSet.forEach {
            _sheetDataHelper.unmerge(it)
            SheetValidAreaDetector.setDataStructureChange(true)
            invalidate(-1)
        }
    }
}
