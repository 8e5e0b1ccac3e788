/*
 * Builds a row-keyed map of cell layout data from a sheet's cell lists and keeps it consistent as
 * rows and columns are inserted or removed and cells are merged or unmerged. The constructor turns
 * each non-standard cell into a RealCellData, placed by the cumulative column and row sums and
 * sized by summing per-index dp sizes through dp2pxNoCut. It then fills every other slot of a
 * multi-row or multi-column range with a ReferenceCellData that points back at that anchor. Row
 * edits shift later rows through RowData.updateRowValue and then rebuild the map tail with
 * rebuildReferenceToTreeMap. Column edits are passed to each RowData. Every edit also resizes the
 * shared colWidthArray or rowHeightArray, and only after the removed size has been read.
 */
package com.ralbenex.sheets.ui.table.data

import com.ralbenex.sheets.ui.bean.CellBean
import com.ralbenex.sheets.ui.bean.SheetBean
import com.ralbenex.sheets.util.dp2pxNoCut
import java.util.TreeMap

/**
 * colWidthArray and rowHeightArray hold dp sizes indexed by column and row, and they are changed
 * in place by the edit methods. colSumWidth and rowSumHeight are looked up at startIndex - 1, so
 * each entry is used as the pixel edge before the next index, and index 0 falls back to 0f.
 */
class SheetData(
    sheetCells: List<List<CellBean>>,
    private val colSumWidth: Map<Int, Float>,
    private val rowSumHeight: Map<Int, Float>,
    private val colWidthArray: MutableList<Float>,
    private val rowHeightArray: MutableList<Float>,
) {
    /**
     * A TreeMap keyed by row index lets ceilingEntry and subMap select every row at or after an
     * edited one. Rows that hold no cells have no key.
     */
    private var _rowDataTreeMap: TreeMap<Int, RowData> = TreeMap()

    /**
     * Returns the backing map itself rather than a copy. removeRow assigns a new map, so a
     * reference kept from before that call keeps showing the old rows.
     */
    val allRowData: Map<Int, RowData>
        get() = _rowDataTreeMap

    init {

        // 1. 将数据加载到 _rowDataTreeMap 中
        val extraCellList = mutableSetOf<CellBean>()
        // Each inner list becomes one RowData. Cells for which isNotStandard is false are skipped
        // and get no entry.
        sheetCells.forEach { cellRowList ->
            RowData().also { rowData ->
                cellRowList.forEach { clb ->
                    if (clb.isNotStandard()) {
                        // A cell spanning columns 2..3 with widths 80 and 40 dp gets
                        // dp2pxNoCut(80) + dp2pxNoCut(40) as its width, and its height is summed
                        // the same way over its rows.
                        val cellWidth = clb.colRangeData.let { colRangeData ->
                            (colRangeData.startIndex..colRangeData.endIndex).fold(0f) { acc, index ->
                                acc + dp2pxNoCut(colWidthArray[index])
                            }
                        }
                        val cellHeight = clb.rowRangeData.let { rowRangeData ->
                            (rowRangeData.startIndex..rowRangeData.endIndex).fold(0f) { acc, index ->
                                acc + dp2pxNoCut(rowHeightArray[index])
                            }
                        }
                        // Only a range longer than one in either direction needs reference cells,
                        // so a 1x1 cell (rangeLength 1 both ways) is not queued.
                        if (
                            clb.colRangeData.rangeLength > 1 ||
                            clb.rowRangeData.rangeLength > 1
                        ) {
                            extraCellList.add(clb)
                        }
                        // A cell starting at column 0 looks up colSumWidth at -1, misses, and gets
                        // x = 0f.
                        rowData.insertData(
                            cellData = CellData.RealCellData(
                                x = colSumWidth.getOrDefault(clb.colRangeData.startIndex - 1, 0f),
                                y = rowSumHeight.getOrDefault(clb.rowRangeData.startIndex - 1, 0f),
                                widthInPx = cellWidth,
                                heightInPx = cellHeight,
                                cellBean = clb
                            )
                        )
                    }
                }
                // The row key comes from the first stored cell's row. A list with only standard
                // cells adds no row, and a later list with the same row replaces an earlier one.
                val firstCol = rowData.allCellData.values.firstOrNull()
                if (firstCol != null) {
                    _rowDataTreeMap[firstCol.row] = rowData
                }
            }
        }

        // 2. 构建引用单元数据
        extraCellList.forEach { cb ->
            val realData =
                (_rowDataTreeMap[cb.rowRangeData.startIndex]?.allCellData?.get(cb.colRangeData.startIndex) as? CellData.RealCellData)
                    ?: throw IllegalStateException("realData is null with cellBean $cb")
            // This pass runs after every row is loaded, so the anchor lookup above can find the
            // real cell. Rows that a span covers completely but that had no cells of their own are
            // created here.
            for (rowIndex in cb.rowRangeData.startIndex..cb.rowRangeData.endIndex) {
                _rowDataTreeMap[rowIndex] = (_rowDataTreeMap[rowIndex] ?: RowData()).also { rowData ->
                    for (colIndex in cb.colRangeData.startIndex..cb.colRangeData.endIndex) {
                        // Positions that already hold data are kept, so the anchor itself and any
                        // real cell already there are not overwritten.
                        if (rowData.allCellData[colIndex] == null) {
                            rowData.insertData(
                                CellData.ReferenceCellData(
                                    row = rowIndex,
                                    col = colIndex,
                                    realData = realData
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * @param rowIndex 指定行添加空行
     */
    fun insertRow(rowIndex: Int) {
        // 1. 更新所有行， key >= rowIndex &&  正常单元格 的数据
        //    更新需要根据 row 值更新 x y 值的数据
        val tailMap = _rowDataTreeMap.ceilingEntry(rowIndex)
        // With no row at or after rowIndex, nothing shifts and only rowHeightArray grows.
        if (tailMap != null) {
            val readyToChange =
                _rowDataTreeMap.subMap(tailMap.key, true, _rowDataTreeMap.lastKey(), true)
            val changedList = mutableListOf<CellData.RealCellData>()
            val rowDataSet = mutableListOf<RowData>()
            // References at rowIndex whose anchor lies in an earlier row belong to a span crossing
            // the insertion point. Copies of them form the new row at rowIndex, so the span also
            // covers the inserted row.
            val rowData = _rowDataTreeMap[rowIndex]
            val tempRowData = RowData()
            rowData?.allCellData?.values?.forEach { cellData ->
                if (cellData is CellData.ReferenceCellData && cellData.realData.row < cellData.row) {
                    tempRowData.insertData(
                        CellData.ReferenceCellData(
                            row = rowIndex,
                            col = cellData.col,
                            realData = cellData.realData
                        )
                    )
                }
            }
            // The new row is added first and the shifted rows after it. The rebuild keys each row
            // by its first cell, so a later list entry with the same key would replace it.
            if (tempRowData.allCellData.isNotEmpty()) {
                rowDataSet += tempRowData
            }
            // Every row from the ceiling key onward is shifted by one row of default height. The
            // same changedList is passed to each row for the whole call.
            readyToChange.forEach {
                it.value.updateRowValue(1, SheetBean.defaultRowHeightPx, changedList)
                rowDataSet += it.value
            }

            // 2. 检查 key >= rowIndex && 引用 && 的数据，更新 x + 1
            rebuildReferenceToTreeMap(rowIndex, rowDataSet)
        }

        // 3. 更新 rowHeightArray
        rowHeightArray.add(rowIndex, SheetBean.defaultRowHeightDp)
    }


    /**
     * @param rowIndex 移除指定行
     */
    @Deprecated("use removeRowKeepingMerges instead")
    fun removeRow(rowIndex: Int) {
        // The row entry is taken out before anything else, so the shift below starts from the next
        // existing key.
        val removedData = _rowDataTreeMap.remove(rowIndex)
        // 需要变化的数据缓存起来
        val outerChangedList = mutableListOf<CellData.RealCellData>()
        removedData?.allCellData?.values?.forEach { ele ->
            // 同一块区域已经处理过一次，跳过
            if (outerChangedList.contains(ele.realData)) return@forEach
            if (ele is CellData.ReferenceCellData) {
                if (ele.realData.row < rowIndex) {
                    ele.realData.heightInPx -= dp2pxNoCut(rowHeightArray[rowIndex])
                    ele.realData.cellBean.changeRowRange(-1)
                    outerChangedList += ele.realData
                }
                return@forEach
            }
            val crossRowCellData = ele as CellData.RealCellData
            // For a multi-row anchor on the removed row, the next row must exist or this throws.
            // If the cell below at that column is not a reference, the anchor is left unchanged.
            if (crossRowCellData.cellBean.rowRangeData.rangeLength > 1) {
                // 跨行单元格的下一行同列必须存在数据，否则结构无效
                _rowDataTreeMap[rowIndex + 1]?.let { nextRow ->
                    nextRow.allCellData[crossRowCellData.col]?.let { nextRowCellData ->
                        if (nextRowCellData is CellData.ReferenceCellData) {
                            crossRowCellData.heightInPx -= dp2pxNoCut(rowHeightArray[rowIndex])
                            crossRowCellData.cellBean.changeRowRange(-1)
                            outerChangedList += crossRowCellData
                        }
                    }
                } ?: throw IllegalArgumentException("Invalid Structure")
            }
        }

        val tailMap = _rowDataTreeMap.ceilingEntry(rowIndex)
        if (tailMap != null) {
            // Shifted rows are written into the clone under their new first-cell row, so reads of
            // the live map during the loop still see the old keys. The clone replaces the map
            // afterwards.
            @Suppress("UNCHECKED_CAST")
            val clone = _rowDataTreeMap.clone() as TreeMap<Int, RowData>
            val readyToChange =
                _rowDataTreeMap.subMap(tailMap.key, true, clone.lastKey(), true).values
            readyToChange.forEach { rowData ->
                if (rowData.allCellData.isNotEmpty()) {
                    rowData.updateRowValue(
                        -1, dp2pxNoCut(rowHeightArray[rowIndex]), outerChangedList
                    )
                    rowData.allCellData.values.firstOrNull()?.let { firstCol ->
                        clone[firstCol.row] = rowData
                    }
                }
            }
            _rowDataTreeMap = clone
        }
        // 移除上移后残留的最后一行
        if (_rowDataTreeMap.size > 0 && _rowDataTreeMap.lastKey() > rowIndex) {
            _rowDataTreeMap.remove(_rowDataTreeMap.lastKey())
        }
        // 更新 rowHeightArray
        rowHeightArray.removeAt(rowIndex)
    }

    // 构建引用单元格数据
    private fun rebuildReferenceToTreeMap(rowIndex: Int, rowDataSet: List<RowData>) {
        // The keys are copied into a list first so that entries can be removed without iterating
        // the live key set. Every key at or after rowIndex is dropped, then each non-empty row is
        // put back under its first cell's row, and rows left empty disappear.
        val keyList = _rowDataTreeMap.keys.toList()
        var foundIndex = keyList.indexOfFirst {
            it >= rowIndex
        }
        if (foundIndex == -1) {
            foundIndex = keyList.size
        }
        for (i in foundIndex until keyList.size) {
            _rowDataTreeMap.remove(keyList[i])
        }
        rowDataSet.forEach {
            if (it.allCellData.isNotEmpty()) {
                _rowDataTreeMap[it.allCellData.values.first().row] = it
            }
        }
    }

    fun removeRowKeepingMerges(rowIndex: Int) {
        // 1. 清除当前行， 并将引用且需要变化的数据清除，然后插入到下一行的引用或非引用
        //    1.1 非引用数据移除， 存储非引用的 next 数据
        //    1.2 只要关联到该行的引用数据，均需要更新 row值 x值 长度
        //    1.3 需要变化的数据，在 next row 中更新是引用或是非引用，并存储好
        val removedData = _rowDataTreeMap[rowIndex]
        // 需要变化的数据缓存起来
        val outerChangedList = mutableListOf<CellData.RealCellData>()
        // 临时缓存对应变化数据的下一行存在的数据
        val readyToMoveDown = HashMap<Int, MutableList<CellData.RealCellData>>()
        // The row stays in the map here. It goes away only when the rebuild drops keys from
        // rowIndex onward and puts back only rows taken from rowIndex + 1 and later.
        removedData?.allCellData?.values?.forEach { ele ->
            // 同一块区域已经插入过一次，跳过
            if (outerChangedList.contains(ele.realData)) return@forEach
            when (ele) {
                is CellData.ReferenceCellData -> {
                    // 跳过当前行插入的数据

                    if (ele.realData.row < rowIndex) {
                        // 如果真实数据的行号 小于 当前移除的行号 则需要对跨行的单元格进行操作
                        /**
                         * @param [rowIndex] 当前移除的行号
                         * @param [ele.realData] 跨行的单元格真实数据
                         * @param 操作为 跨行的单元格行号 -1 ,高度减小 当前移除行高
                         *
                         * 补充一个情况：
                         * 当上一步可以处理完跨行数据之后，此时 outerChangedList 中包含上一步已经处理的数据的 RealCellData
                         * 当处理下一个ele时，如果 ele】是同一个 RealCellData
                         */
                        ele.realData.heightInPx -= dp2pxNoCut(rowHeightArray[rowIndex])
                        // An anchor above the removed row loses one row of height and one row of
                        // range, and is marked in outerChangedList so that updateRowValue and
                        // later cells in this row see it as handled.
                        ele.realData.cellBean.changeRowRange(-1)
                        // 把当前数据加入到外部缓存列表
                        outerChangedList += ele.realData
                    }
                }

                else -> {
                    val realData = ele as CellData.RealCellData
                    // An anchor on the removed row of a multi-row span is shortened and queued
                    // under its row number. It is inserted into the shifted row whose first cell
                    // reports that row, so the span keeps an anchor.
                    if (realData.cellBean.rowRangeData.rangeLength > 1) {
                        // 更新当前单元格的长度
                        realData.heightInPx -= dp2pxNoCut(rowHeightArray[rowIndex])// 减去当前行的高度（因为 heightInPx 是整个单元格的高度）
                        realData.cellBean.changeRowRange(-1)// 长度 -1
                        // 对于需要在下一行插入的数据，单独存储
                        readyToMoveDown.getOrPut(realData.row) { mutableListOf() }.also { its ->
                            its += realData
                        }
                        outerChangedList += realData// 记录外部有多少个跨越多行的单元格变动了
                    }
                }
            }
        }

        // Collects the shifted rows for the rebuild. With no rows below rowIndex it stays empty,
        // and the rebuild then only drops rowIndex and later keys.
        val rowDataSet = mutableListOf<RowData>()
        // 切割处理
        val tailMap = _rowDataTreeMap.ceilingEntry(
            rowIndex + 1
        )
        // Rows start at rowIndex + 1 because the removed row is not shifted; it is dropped by the
        // rebuild.
        if (tailMap != null) {
            // key 大于等于 tailMap.key 的值都会更新 x 值
            val readyToChange =
                _rowDataTreeMap.subMap(tailMap.key, true, _rowDataTreeMap.lastKey(), true).values
            readyToChange.forEach { rowData ->
                rowData.updateRowValue(
                    -1, dp2pxNoCut(rowHeightArray[rowIndex]), outerChangedList
                )

                // A row left with no cells after the shift is not collected, so it is gone after
                // the rebuild.
                rowData.allCellData.values.firstOrNull()?.let { firstCol ->
                    // 判断当前行存不存在应该插入引用数据
                    readyToMoveDown[firstCol.row]?.forEach { crossCell ->
                        rowData.insertData(crossCell)
                    }
                    // 更新完， 添加到新的缓存池中
                    rowDataSet += rowData
                }
            }
        }
        rebuildReferenceToTreeMap(rowIndex, rowDataSet)
        // 更新 rowHeightArray
        rowHeightArray.removeAt(rowIndex)
    }

    /**
     * @param colIndex 插入对应列
     */
    fun insertColumn(colIndex: Int) {
        // 1. 更新当前所有行的数据信息
        //    更新需要考虑 col 值 / x 值 长度的变化
        val changedList = mutableListOf<CellData.RealCellData>()
        // Each row shifts its cells at or after colIndex by the default column width in px,
        // sharing one changedList across all rows.
        _rowDataTreeMap.values.forEach { rd ->
            rd.insertCell(colIndex, dp2pxNoCut(SheetBean.defaultColWidthDp),changedList)
        }
        // 2. 更新 colWidthArray
        colWidthArray.add(colIndex, SheetBean.defaultColWidthDp)
    }

    /**
     * @param colIndex 移除对应列
     */
    fun removeColumn(colIndex: Int) {
        // The width is read before removeAt below drops that index from colWidthArray.
        val widthRemoveCol = dp2pxNoCut(colWidthArray[colIndex])
        val changedList = mutableListOf<CellData.RealCellData>()
        _rowDataTreeMap.keys.forEach { rowIndex ->
            _rowDataTreeMap[rowIndex]?.removeCellInPlace(colIndex, widthRemoveCol, changedList)
        }
        // 2. 更新 colWidthArray
        colWidthArray.removeAt(colIndex)
    }

    /**
     * A missing row is created. A null data argument becomes a default 1x1 cell, positioned and
     * sized from the sums and arrays at row and col.
     */
    fun insertCell(row: Int, col: Int, data: CellData?) {
        val rowData = _rowDataTreeMap[row] ?: RowData()
        val cellData = data ?: CellData.RealCellData(
            x = this.colSumWidth.getOrDefault(col - 1, 0f),
            y = this.rowSumHeight.getOrDefault(row - 1, 0f),
            widthInPx = dp2pxNoCut(colWidthArray[col]),
            heightInPx = dp2pxNoCut(rowHeightArray[row]),
            cellBean = CellBean.getDefaultCellBean(row, col)
        )
        rowData.updateCell(
            cellData = cellData
        )
        _rowDataTreeMap[row] = rowData
    }


    /**
     * 合并单元格
     */
    fun mergeCells(startCellData: CellData.RealCellData, endCellData: CellData.RealCellData) {
        // 检索正确值
        var targetCellBean: CellBean? = null
        // The loop covers the rectangle from the start anchor to the end cell's endRow and endCol.
        // Rows absent from the map get no reference because of the safe call.
        for (row in startCellData.row..endCellData.endRow) {
            for (col in startCellData.col..endCellData.endCol) {
                // The first non-empty text in row-major order becomes the content source: with the
                // start cell empty and (0,1) holding "a", the merged cell gets "a".
                if (targetCellBean == null) {
                    val cell = this.allRowData[row]?.allCellData?.get(col)
                    if (cell?.realData?.cellBean?.text?.isNotEmpty() == true) {
                        targetCellBean = cell?.realData?.cellBean
                    }
                }
                if (row != startCellData.row || col != startCellData.col){
                    this.allRowData[row]?.updateCell(
                        CellData.ReferenceCellData(
                            row = row,
                            col = col,
                            realData = startCellData
                        )
                    )
                }
            }
        }
        // The ranges are set to counts. Rows 2..4 give 4 - 2 + 1 = 3, and the pixel size is then
        // summed again over the new range.
        startCellData.cellBean.also { clb ->
            clb.changeRowRangeWithTarget(endCellData.endRow - startCellData.row + 1)
            clb.changeColRangeWithTarget(endCellData.endCol - startCellData.col + 1)
            startCellData.widthInPx =
                (clb.colRangeData.startIndex..clb.colRangeData.endIndex).fold(0f) { acc, i ->
                    acc + dp2pxNoCut(colWidthArray[i])
                }
            startCellData.heightInPx =
                (clb.rowRangeData.startIndex..clb.rowRangeData.endIndex).fold(0f) { acc, i ->
                    acc + dp2pxNoCut(rowHeightArray[i])
                }
        }
        if (targetCellBean != null) {
            startCellData.cellBean.applyContentValue(targetCellBean)
        }
    }

    /**
     * 取消单元格合并
     */
    fun unmergeCells(targetCellData: CellData.RealCellData) {
        // Only a cell with isCrossData is changed. Every other covered position gets a fresh
        // default 1x1 cell at its own position, and rows missing from the map are skipped.
        if (targetCellData.isCrossData) {
            val rowRangeData = targetCellData.cellBean.rowRangeData
            val colRangeData = targetCellData.cellBean.colRangeData
            for (row in rowRangeData.startIndex..rowRangeData.endIndex) {
                val heightInPx =
                    dp2pxNoCut(this.rowHeightArray[row])
                val y = this.rowSumHeight.getOrDefault(row - 1, 0f)
                for (col in colRangeData.startIndex..colRangeData.endIndex) {
                    if (row != rowRangeData.startIndex || col != colRangeData.startIndex) {
                        this.allRowData[row]
                            ?.updateCell(
                                CellData.RealCellData(
                                    x = this.colSumWidth.getOrDefault(col - 1, 0f),
                                    y = y,
                                    widthInPx = dp2pxNoCut(
                                        this.colWidthArray[col]
                                    ),
                                    heightInPx = heightInPx,
                                    cellBean = CellBean.getDefaultCellBean(row, col)
                                )
                            )
                    }
                }
            }
            // The anchor shrinks to the size of its own first column and row, matching its range
            // reset to 1x1 below.
            targetCellData.widthInPx = dp2pxNoCut(this.colWidthArray[colRangeData.startIndex])
            targetCellData.heightInPx = dp2pxNoCut(this.rowHeightArray[rowRangeData.startIndex])
            targetCellData.cellBean.changeColRangeWithTarget(1)
            targetCellData.cellBean.changeRowRangeWithTarget(1)
        }
    }
}
