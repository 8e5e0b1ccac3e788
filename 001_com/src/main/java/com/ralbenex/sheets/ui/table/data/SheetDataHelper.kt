/*
 * Wraps one SheetData and routes reads, inserts, deletes, merges and layout updates to it. Until
 * initData runs, _sheetData is null, so calls do nothing or return null, except
 * fetchSolidCellData, which throws. Insert and delete requests arrive as OperateDataType values
 * and are dispatched by kind to the matching SheetData call. updateWidthHeight recomputes each
 * real cell's pixel position and size from dp sizes, so it must run again whenever sizes change.
 */
package com.ralbenex.sheets.ui.table.data

import com.ralbenex.sheets.ui.bean.CellBean
import com.ralbenex.sheets.ui.table.content.SheetValidAreaDetector
import com.ralbenex.sheets.util.dp2pxNoCut

class SheetDataHelper {

    private var _sheetData: SheetData? = null
    fun initData(
        sheetCells: List<List<CellBean>>,
        colSumWidth: Map<Int, Float>,
        rowSumHeight: Map<Int, Float>,
        colWidthArray: List<Float>,
        rowHeightArray: List<Float>,
    ) {
        // The size lists are copied into new mutable lists, so later changes to the caller's lists
        // do not reach the sheet; the maps are passed as they are.
        this._sheetData = SheetData(
            sheetCells ,
            colSumWidth, rowSumHeight, colWidthArray.toMutableList(), rowHeightArray.toMutableList()
        )
    }

    fun initData(
        newSheetData: SheetData
    ) {
        this._sheetData = newSheetData

    }


    /**
     * Looks up the row, then the column, and returns null when either is missing or no data is
     * set.
     */
    fun fetchCellData(row: Int, col: Int): CellData? {
        return _sheetData?.allRowData?.get(row)
            ?.allCellData?.get(col)
    }

    /**
     * Unlike fetchCellData, fills a missing slot with an empty cell, so the caller gets a non-null
     * value or an exception.
     */
    fun fetchSolidCellData(row: Int, col: Int): CellData {
        val cellData = _sheetData?.allRowData?.get(row)?.allCellData?.get(col)
        if(cellData!=null){
            return cellData
        } else {

            insertData(
                OperateDataType.CellOperation(row, col, null )
            )
            // Flags the detector after the insert, since the grid has gained a cell.
            SheetValidAreaDetector.setDataStructureChange(true)

            // Reads the slot again after the insert; the !! throws if it is still empty, for
            // example when no data was set.
            return  _sheetData?.allRowData?.get(row)?.allCellData?.get(col)!!
        }
    }

    fun insertData(operateDataType: OperateDataType) {
        when (operateDataType) {

            is OperateDataType.CellOperation -> {
                this._sheetData?.insertCell(operateDataType.row, operateDataType.col, operateDataType.data)
            }

            is OperateDataType.RowOperation -> {
                this._sheetData?.insertRow(operateDataType.row)
            }

            is OperateDataType.ColumnOperation -> {
                this._sheetData?.insertColumn(operateDataType.col)
            }
        }
    }

    fun deleteData(operateDataType: OperateDataType) {
        when (operateDataType) {

            is OperateDataType.CellOperation -> {
                // Single cells are not deleted.
            }

            is OperateDataType.RowOperation -> {
                this._sheetData?.removeRowKeepingMerges(operateDataType.row)
            }

            is OperateDataType.ColumnOperation -> {
                this._sheetData?.removeColumn(operateDataType.col)
            }
        }

    }

    fun updateCells(allNewCellData: List<CellData>) {
        _sheetData?.let { sheetData ->
            allNewCellData.forEach { cellData ->
                updateCell(cellData)
            }
        }


    }
    /**
     * Cells whose row is absent are skipped, not created.
     */
    fun updateCell(cellData: CellData) {
        _sheetData?.let { sheetData ->
            sheetData.allRowData[cellData.row]
                ?.updateCell(cellData)
        }
    }
    fun updateWidthHeight(
        colWidthArray: List<Float>,
        rowHeightArray: List<Float>,
        colSumWidth: Map<Int, Float>,
        rowSumHeight: Map<Int, Float>,
    ) {
        _sheetData?.let { sheetData ->
            sheetData.allRowData.values.forEach { rowData ->
                rowData.allCellData.values.forEach { cellData ->
                    val realData = cellData as? CellData.RealCellData
                    if (realData != null) {
                        var allWidth = 0f
                        // Width is the sum of every spanned column, each converted to px; a cell
                        // on columns 2..3 with widths of 40dp and 60dp adds the px values of both.
                        for (col in realData.cellBean.colRangeData.startIndex..realData.cellBean.colRangeData.endIndex) {
                            allWidth += colWidthArray[col].dp2pxNoCut()
                        }
                        var allHeight = 0f
                        for (row in realData.cellBean.rowRangeData.startIndex..realData.cellBean.rowRangeData.endIndex) {
                            allHeight += rowHeightArray[row].dp2pxNoCut()

                        }
                        // Position comes from the sum entry for the column before the start; a
                        // cell that starts at column 0 reads key -1 and falls back to 0 when that
                        // key is absent.
                        cellData.realData .x = colSumWidth[realData.cellBean.colRangeData.startIndex - 1] ?: 0f
                        cellData.realData .y = rowSumHeight[realData.cellBean.rowRangeData.startIndex - 1] ?: 0f
                        cellData.realData.widthInPx = allWidth
                        cellData.realData.heightInPx = allHeight
                    }
                }
            }
        }
    }
    fun unmerge(targetCellData: CellData.RealCellData) {
        _sheetData?.unmergeCells(targetCellData)
    }
    fun mergeCells(startCellData: CellData.RealCellData, endCellData: CellData.RealCellData) {
        _sheetData?.mergeCells(startCellData ,endCellData)
    }
}
