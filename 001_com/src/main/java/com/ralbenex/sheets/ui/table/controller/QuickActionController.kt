/*
 * QuickActionController runs copy, cut, paste and clear on a sheet's selected cells. copy and cut
 * each reset the buffer, fill it with copies of the selected cells and report the bounding area
 * through updateOperateArea. paste first checks the target against merged cells and appends rows
 * or columns as needed. It then hands the buffer to textPaste, and after a cut on the same sheet
 * it clears the source cells that lie outside the pasted area. The buffer, cutMode and
 * cutDisplayData carry state from one call to the next: a cut's buffer is emptied by its paste,
 * while a copy's buffer stays for repeated pastes.
 */
package com.ralbenex.sheets.ui.table.controller

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.IntOffset

import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.bean.CellBean
import com.ralbenex.sheets.ui.table.DisplayData
import com.ralbenex.sheets.ui.table.content.SheetValidAreaDetector
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.data.SheetDataHelper
import com.ralbenex.sheets.util.ToastUtil

import io.github.aakira.napier.Napier

import kotlin.math.max
import kotlin.math.min

/**
 * _displayData is read at call time and can be swapped with changeDisplayData; paste does nothing
 * while it is null.
 */
class QuickActionController(
    private var _displayData: DisplayData?,
    private val _sheetDataHelper: SheetDataHelper,
    private val updateOperateArea: (Int, Int, Int, Int) -> Unit,
    private val textClear: () -> Unit,
    private val textPaste: (List<CellData.RealCellData>, IntOffset, Boolean) -> Unit,
    private val appendRow: () -> Unit,
    private val appendCol: () -> Unit,
    private val invalidate: () -> Unit
) {

    /**
     * Holds copies of the cells from the last copy or cut; because it is a snapshot state list,
     * isPasteble recomputes whenever it changes.
     */
    private val tempSavedFactorData = mutableStateListOf<CellData.RealCellData>()

    /**
     * Walks the selection rectangle row by row, inclusive at both ends, and falls back to a single
     * cell when there is no end location. For example, start (x=1, y=2) and end (x=2, y=3) give
     * four cells in the order (2,1), (2,2), (3,1), (3,2). It returns null only when there is no
     * display data.
     */
    private fun fetchOperateCells(): List<CellData.RealCellData>? {
        _displayData?.run {
            val cellBeanArrayList = ArrayList<CellData.RealCellData>()
            val startRow = startCellLocation?.y ?: -1
            val startCol = startCellLocation?.x ?: -1
            val endRow = endCellLocation?.y ?: startRow
            val endCol = endCellLocation?.x ?: startCol
            for (row in startRow..endRow) {
                for (col in startCol..endCol) {
                    cellBeanArrayList.add(_sheetDataHelper.fetchSolidCellData(row, col).realData)
                }
            }
            return cellBeanArrayList
        }
        return null
    }

    /**
     * Set by cut and cleared by copy; paste reads it to decide whether to clear the sources and
     * empty the buffer.
     */
    private var cutMode = false
    // The sheet the cut was taken from: pasted on another sheet, the cut cells stay as they are.
    private var cutDisplayData: DisplayData? = null
    // 已选择的单元格是否可以被粘贴
    val isPasteble by derivedStateOf { tempSavedFactorData.isNotEmpty() }

    /**
     * The buffer is kept, so cells copied on one sheet can be pasted on another.
     */
    fun changeDisplayData(currentDisplayData: DisplayData?) {
        this._displayData = currentDisplayData
    }

    fun paste() {
        // 开始进行粘贴
        _displayData?.run {
            if (checkIfValidForPaste(this)) {
                startCellLocation?.run start@{

                    tempSavedFactorData.firstOrNull()?.run {
                        val srcFirstData = this

                        // These track the largest offset of any buffered cell's end from the first
                        // buffered cell. With the first cell at row 2, col 3 and a cell ending at
                        // row 4, col 5, both offsets are 2 and pasteRange becomes IntOffset(2, 2),
                        // with x as the column and y as the row.
                        var tempEndRowIndex = 0
                        var tempEndColIndex = 0
                        tempSavedFactorData.forEach {
                            val srcRowIndexOffset = it.endRow - srcFirstData.row
                            val srcColIndexOffset = it.endCol - srcFirstData.col

                            val destRowIndex = this@start.y + srcRowIndexOffset
                            val destColIndex = this@start.x + srcColIndexOffset

                            tempEndRowIndex = max(tempEndRowIndex, srcRowIndexOffset)
                            tempEndColIndex = max(tempEndColIndex, srcColIndexOffset)

                            // appendRow is called once for each buffered cell whose destination
                            // row is at or past the current row count, and the column check works
                            // the same way with appendCol.
                            if (destRowIndex >= sheetProperty.rowHeightArray.size) {
                                appendRow()
                            }
                            if (destColIndex >= sheetProperty.colWidthArray.size) {
                                appendCol()
                            }
                        }
                        val pasteRange = IntOffset(tempEndColIndex, tempEndRowIndex)
                        // A copy of the buffer: recording the pasted merges may empty it.
                        val srcData = tempSavedFactorData.toList()
                        // The last argument is true only for a cut pasted onto the sheet it was
                        // taken from.
                        textPaste(srcData, pasteRange, cutMode && cutDisplayData === _displayData)

                        if (cutMode) {
                            // 清除原数据: on the cut's own sheet, but not the cells just pasted
                            // (from the anchor over pasteRange, or the selection for one cell)
                            val pasteEnd = endCellLocation.takeIf { srcData.size == 1 } ?: (this@start + pasteRange)
                            if (cutDisplayData === _displayData) srcData.forEach {
                                val fetchCellData =
                                    _sheetDataHelper.fetchSolidCellData(it.row, it.col)
                                // A source cell is cleared only when its top-left lies outside the
                                // protected area, so an overlapping cut and paste does not wipe
                                // out what was just written.
                                if (it.row !in this@start.y..pasteEnd.y || it.col !in this@start.x..pasteEnd.x) fetchCellData.realData.cellBean.clear()
                            }

                            // Emptying the buffer lets a cut be pasted only once.
                            tempSavedFactorData.clear()
                            sheetProperty.copySrcArea = null
                        }
                    }
                }
                // The structure flag and invalidate run on every paste that passes the check, even
                // when the buffer is empty.
                SheetValidAreaDetector.isDataStructureChange = true
                invalidate()
            } else {
                ToastUtil.showToast(Res.string.merge_error)
            }
        }
    }

    /**
     * 检查被粘贴区域和粘贴的数据单元是否符合
     */
    private fun checkIfValidForPaste(displayData: DisplayData): Boolean {
        // Returns true when there is no anchor or the buffer is empty. Each buffered cell is
        // placed at the anchor plus its offset from the first buffered cell, and every cell its
        // span covers there is inspected.
        displayData.startCellLocation?.run start@{
            // Building a set means equal buffer entries are checked only once.
            val items = tempSavedFactorData.toSet()
            tempSavedFactorData.firstOrNull()?.run {
                val firstData = this
                val hashSet = linkedSetOf<CellData.RealCellData>()

                // 比对粘贴区域和目标区域是否一致
                items.forEach { cellState ->
                    val srcRowIndexOffset = cellState.row - firstData.row
                    val srcColIndexOffset = cellState.col - firstData.col

                    val iSrcRowLength = cellState.endRow - cellState.row
                    val iSrcColLength = cellState.endCol - cellState.col

                    val destRowIndex = this@start.y + srcRowIndexOffset
                    val destColIndex = this@start.x + srcColIndexOffset

                    val realSrcRowLength = cellState.cellBean.rowRangeData.rangeLength
                    val realSrcColLength = cellState.cellBean.colRangeData.rangeLength

                    for (iRowIndex in 0..iSrcRowLength) {
                        for (iColIndex in 0..iSrcColLength) {
                            // 读取新区域的数据
                            val destCellData =
                                _sheetDataHelper.fetchCellData(
                                    destRowIndex + iRowIndex,
                                    destColIndex + iColIndex
                                )
                            destCellData?.run destCellData@{
                                val destRealData = this
                                if (destRealData is CellData.RealCellData) {

                                    // 存在合并单元格，且和存在的数据不是第一个点的合并单元格
                                    if (destRealData.realData.isCrossData && !(iRowIndex == 0 && iColIndex == 0 && realSrcRowLength == destRealData.realData.cellBean.rowRangeData.rangeLength && realSrcColLength == destRealData.realData.cellBean.colRangeData.rangeLength)) {
                                        return false
                                    }
                                    // These bounds compare the destination cell's coordinates with
                                    // the source cell's own rows and columns, not with the
                                    // destination span.
                                    if(destRealData.row > cellState.row && destRealData.row < cellState.endRow){
                                        if(destRealData.col > cellState.col && destRealData.col < cellState.endCol){
                                            return false
                                        }
                                    }
                                } else {
                                    // For any other kind of cell, the paste is refused if its span
                                    // is longer than the source's in either direction, or if the
                                    // source-side cell at the same offset is of a different
                                    // CellData class.
                                    if (destRealData.realData.cellBean.colRangeData.rangeLength > cellState.realData.cellBean.colRangeData.rangeLength) {
                                        return false
                                    }
                                    if (destRealData.realData.cellBean.rowRangeData.rangeLength > cellState.realData.cellBean.rowRangeData.rangeLength) {
                                        return false
                                    }
                                    _sheetDataHelper.fetchCellData(
                                        cellState.row + iRowIndex, cellState.col + iColIndex
                                    )?.run {
                                        if (this.javaClass != destRealData.javaClass) {
                                            return false
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Rebuilds the destination cells with releaseNewRectList and lets ifAllowPasting judge them;
     * it returns true when there is no anchor or the buffer is empty.
     */
    private fun checkIfValidForPasteBySpans(displayData: DisplayData): Boolean {
        displayData.run {
            if (startCellLocation != null) {
                val location = startCellLocation!!
                if (tempSavedFactorData.size > 0) {
                    val copyList = tempSavedFactorData
                    val newList = releaseNewRectList(tempSavedFactorData, location)

                    // 判断是否允许粘贴
                    return ifAllowPasting(copyList, newList)
                }
            }
        }
        return true
    }


    /**
     * @param  copyList   拷贝的数据集
     * @param  newList    粘贴区域的数据集
     * @return 粘贴是否允许
     */
    private fun ifAllowPasting(
        copyList: SnapshotStateList<CellData.RealCellData>,
        newList: SnapshotStateList<CellData.RealCellData>
    ): Boolean {
        // 复制的区域是否有合并的
        val allowCopy = isHaveMergeCell(copyList)
        // 粘贴的区域是否有合并的
        val child = isHaveMergeCell(newList)
        // Merged source onto a merged target needs matching spans; merged source onto an unmerged
        // target is allowed; unmerged source onto a merged target is refused; unmerged onto
        // unmerged is allowed.
        if (allowCopy) { // 复制的区域有合并
            return if (child) { // 粘贴的区域有合并
                // 复制的区域与粘贴区域不一致的不允许被粘贴
                areaContrast(copyList, newList)
            } else { // 粘贴的子区域中没有合并
                true
            }
        } else { // 复制区域无合并
            return if (child) { // 粘贴区域有合并
                false
            } else { // 粘贴的子区域中没有合并
                true
            }
        }
    }

    /**
     * 复制粘贴区域的合并是否一致
     *
     * @param  baseList   复制的数据集
     * @param  contrastList    粘贴区域的数据集
     */
    private fun areaContrast(
        baseList: SnapshotStateList<CellData.RealCellData>,
        contrastList: SnapshotStateList<CellData.RealCellData>
    ): Boolean {
        // Compares entries pair by pair by index over baseList, so contrastList needs at least as
        // many entries. The first pair whose row or column span lengths differ returns false.
        for (position in baseList.indices) {
            val baseCellState = baseList[position]
            val contrastCellState = contrastList[position]
            Napier.e("我觉得areaContrast: "
                        + baseCellState.cellBean.rowRangeData.rangeLength + ":" + contrastCellState.cellBean.rowRangeData.rangeLength + "   " + baseCellState.cellBean.colRangeData.rangeLength + ":" + contrastCellState.cellBean.colRangeData.rangeLength
            )
            if (baseCellState.realData.cellBean.rowRangeData.rangeLength != contrastCellState.realData.cellBean.rowRangeData.rangeLength || baseCellState.realData.cellBean.colRangeData.rangeLength != contrastCellState.realData.cellBean.colRangeData.rangeLength) {
                return false
            }
        }
        return true
    }

    // 复制区域是否有合并的
    private fun isHaveMergeCell(list: SnapshotStateList<CellData.RealCellData>): Boolean {
        // A cell counts as merged when either span length is above 1, and the loop stops at the
        // first one found.
        for (cellState in list) {
            if (cellState.realData.cellBean.rowRangeData.rangeLength > 1
                || cellState.realData.cellBean.colRangeData.rangeLength > 1
            ) {
                return true
            }
        }
        return false
    }


    /**
     * 根据选中的单元格列表，重新归整为新的区域
     * @param intOffset 要覆盖粘贴的位置 xy 是 col  row
     */
    fun releaseNewRectList(
        selectRectCells: SnapshotStateList<CellData.RealCellData>,
        intOffset: IntOffset
    ): SnapshotStateList<CellData.RealCellData> {
        // Maps every index covered by each selected cell's span onto the target: the target
        // position is intOffset plus the index minus the first selected cell's row and col. For
        // example, with the first cell at row 1, col 1 and target (x=4, y=6), the index at row 2,
        // col 3 maps to row 7, col 6.
        val returnList = SnapshotStateList<CellData.RealCellData>()
        val baseCellData = selectRectCells[0].cellBean
        for (data in selectRectCells) {
            // The placeholder is reset for each source cell; when a lookup returns null or throws,
            // the last value held is added again.
            var cellData = CellData.RealCellData(
                10f, 10f, 10f, 10f, CellBean.getDefaultCellBean(0, 0)
            )
            var rowindex = data.cellBean.rowRangeData.startIndex
            while (rowindex <= data.cellBean.rowRangeData.endIndex) {
                var colindex = data.cellBean.colRangeData.startIndex
                while (colindex <= data.cellBean.colRangeData.endIndex) {
                    try {
                        _sheetDataHelper.fetchCellData(
                            intOffset.y + rowindex - baseCellData.row,
                            intOffset.x + colindex - baseCellData.col
                        )?.run {
                            cellData = realData
                        }
                    } catch (e: Exception) {
                        Napier.e { "" }
                    }
                    returnList.add(cellData)
                    colindex++
                }
                rowindex++
            }
        }
        return returnList
    }




    /**
     * These hold the bounding area of the last copy; cut leaves them unchanged.
     */
    private var copyStartColIndex = Int.MAX_VALUE
    private var copyStartRowIndex = Int.MAX_VALUE
    private var copyEndRowIndex = Int.MAX_VALUE
    private var copyEndColIndex = Int.MAX_VALUE

    /**
     * 复制单元格到粘贴版
     */
    fun copy() {
        // 复制数据
        cutMode = false

        // 同时复制多个地点，我们也只粘贴最后一个的数据
        resetData()

        // The bounds start at the extremes so the first cell sets them. Using endRow and endCol
        // lets merged cells widen the area. If no cells are fetched, the extremes are what gets
        // passed on.
        var startColIndex = Int.MAX_VALUE
        var startRowIndex = Int.MAX_VALUE
        var endColIndex = Int.MIN_VALUE
        var endRowIndex = Int.MIN_VALUE

        fetchOperateCells()?.forEach {
            startColIndex = min(startColIndex, it.col)
            startRowIndex = min(startRowIndex, it.row)
            endColIndex = max(endColIndex, it.endCol)
            endRowIndex = max(endRowIndex, it.endRow)
            // The buffer keeps these copies, and paste relies on the row, col, endRow and endCol
            // recorded at copy time.
            val copyRealCellData = it.copy(cellBean = it.cellBean.copy())
            tempSavedFactorData.add(copyRealCellData)
        }
        this.copyStartColIndex = startColIndex
        this.copyStartRowIndex = startRowIndex
        this.copyEndRowIndex = endRowIndex
        this.copyEndColIndex = endColIndex

        // 更新 Bean，强制标记操作区域
        updateOperateArea(startColIndex, startRowIndex, endColIndex, endRowIndex)

        invalidate()
    }

    /**
     * Only delegates to textClear; the buffer and cut state stay as they are.
     */
    fun clear() {
        textClear()
    }

    /**
     * 对选中的单元格执行剪切操作
     */
    fun cut() {
        // 复制数据
        resetData()

        // Remembering the sheet lets paste clear the cut cells only when pasting on that same
        // sheet.
        cutMode = true
        cutDisplayData = _displayData

        var startColIndex = Int.MAX_VALUE
        var startRowIndex = Int.MAX_VALUE
        var endColIndex = Int.MIN_VALUE
        var endRowIndex = Int.MIN_VALUE

        fetchOperateCells()?.forEach {
            startColIndex = min(startColIndex, it.col)
            startRowIndex = min(startRowIndex, it.row)
            endColIndex = max(endColIndex, it.endCol)
            endRowIndex = max(endRowIndex, it.endRow)
            val copyRealCellData = it.copy(cellBean = it.cellBean.copy())
            tempSavedFactorData.add(copyRealCellData)
        }

        // 更新 Bean
        updateOperateArea(startColIndex, startRowIndex, endColIndex, endRowIndex)

        invalidate()
    }

    /**
     * Passing Int.MAX_VALUE for all four bounds resets the marked area. Emptying the buffer turns
     * isPasteble to false until the next copy or cut.
     */
    fun resetData() {
        updateOperateArea(
            Int.MAX_VALUE, Int.MAX_VALUE,
            Int.MAX_VALUE, Int.MAX_VALUE
        )
        tempSavedFactorData.clear()
    }


}
