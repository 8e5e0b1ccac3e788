/*
 * Writes a sheet's cell beans into an Apache POI sheet whose rows already exist, turning each bean
 * into either one cell or a block of cells joined into a merged region. For every cell it creates,
 * checkBorder compares the bean's requested borders with the facing border colour of neighbouring
 * cells already on the sheet. The resulting BorderInfo goes with the bean to the shared
 * ExcelCellDecorator, which picks the style. Because the check reads the neighbours' styles, the
 * order of the input list decides which cell keeps a shared edge.
 */
package com.ralbenex.sheets.util.export

import com.ralbenex.sheets.ui.bean.CellBean
import com.ralbenex.sheets.util.Tags
import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.Row
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.ss.util.CellRangeAddress
import org.apache.poi.xssf.usermodel.XSSFCellStyle
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xssf.usermodel.extensions.XSSFCellBorder

class ExcelCellGenerator(
    workbook: XSSFWorkbook
) {

    /**
     * Used by every generateCells call on this instance; styles are built against the same
     * workbook that owns the sheets being filled.
     */
    private val decorator = ExcelCellDecorator(workbook = workbook)

    /**
     * Cells are handled in list order. A bean spanning at most one row and one column is written
     * at its entry's rowIndex and its first column. Anything larger, e.g. a column range of length
     * 3, goes to generateMergedCell, which places it by the bean's own row and column ranges.
     */
    fun generateCells(cells: List<ExcelExecutor.RowCell>, sheet: Sheet) {
        cells.forEach {
            if (it.cellBean.colRangeData.rangeLength <= 1 && it.cellBean.rowRangeData.rangeLength <= 1) {
                // getRow returns null for a row that was never created, so the sheet's rows must
                // exist before this runs.
                val row = sheet.getRow(it.rowIndex)
                generateCell(row, it.cellBean, sheet)
            } else {
                generateMergedCell(
                    cellBean = it.cellBean,
                    sheet = sheet,
                    decorator = this.decorator
                )
            }
        }
    }

    private fun generateCell(
        sheetRow: Row,
        cellBean: CellBean,
        sheet: Sheet
    ) {
        createCell(sheetRow, cellBean) // 创建单元格
        val borderPosition = checkBorder(
            cellBean.rowRangeData.startIndex,
            cellBean.colRangeData.startIndex,
            sheet,
            cellBean
        )
        changeStyle(sheetRow, cellBean, decorator, borderPosition) // 更改单元格样式
    }

    /**
     * Creates and styles every cell in the rectangle, not just the top-left one, so each covered
     * position has its borders checked against its own neighbours. For example, rows 2..3 by
     * columns 0..1 give four cells with the same text, then one region covering 2..3 × 0..1.
     */
    private fun generateMergedCell(
        cellBean: CellBean,
        sheet: Sheet,
        decorator: ExcelCellDecorator
    ) {
        val colRange = cellBean.colRangeData
        val rowRange = cellBean.rowRangeData

        if (colRange.rangeLength > 1 || rowRange.rangeLength > 1) {
            for (rowIdx in rowRange.startIndex..rowRange.endIndex) {
                val sheetRow = sheet.getRow(rowIdx)
                for (columnIdx in colRange.startIndex..colRange.endIndex) {
                    createCell(sheetRow, columnIdx, cellBean)
                    val borderPosition = checkBorder(rowIdx, columnIdx, sheet, cellBean)
                    changeStyle(sheetRow, cellBean, columnIdx, decorator, borderPosition)
                }
            }
            val cellRange = CellRangeAddress(
                rowRange.startIndex,
                rowRange.endIndex,
                colRange.startIndex,
                colRange.endIndex
            )
            // Added only after all covered cells exist and are styled; Excel shows the top-left
            // cell's value for the merged region.
            sheet.addMergedRegion(cellRange)
        }
    }

    // 检查有问题的边框，把它删除
    // 相邻单元格对应一侧的边框颜色不是默认的 22DCDCDC 时，当前边框被删除
    private fun checkBorder(
        rowIndex: Int,
        colIndex: Int,
        sheet: Sheet,
        cellBean: CellBean
    ): BorderInfo {
        // Starts from the bean's requested sides with duplicates dropped. A side is removed and
        // flagged on BorderInfo when the neighbour across it exists and its facing border colour
        // is anything other than the expected hex string, a missing colour included. A neighbour
        // whose row or cell has not been created yet leaves the side in place, so cells generated
        // earlier win the shared edge.
        val validBorders = linkedSetOf<Int>()
        val borderInfo = BorderInfo(validBorders)
        if (cellBean.borderPosition.isNotEmpty()) {
            val tempSet = cellBean.borderPosition.toSet()
            validBorders.addAll(tempSet)
            tempSet.forEach {
                when (it) {
                    Tags.BorderSpecific.RightTag -> {
                        val cell = sheet.getRow(rowIndex)?.getCell(colIndex + 1)
                        cell?.let { c ->
                            val sty = c.cellStyle as XSSFCellStyle
                            if (sty.getBorderColor(XSSFCellBorder.BorderSide.LEFT)?.argbHex != "22DCDCDC") {
                                validBorders.remove(Tags.BorderSpecific.RightTag)
                                borderInfo.isBorderRightDeprecated = true
                            }
                        }

                    }

                    Tags.BorderSpecific.LeftTag -> {
                        // Guards against a negative column index at the sheet's left edge; the
                        // right and bottom sides can never go below zero.
                        if (colIndex - 1 >= 0) {
                            val cell = sheet.getRow(rowIndex)?.getCell(colIndex - 1)
                            cell?.let { c ->
                                val sty = c.cellStyle as XSSFCellStyle
                                if (sty.getBorderColor(XSSFCellBorder.BorderSide.RIGHT)?.argbHex != "22DCDCDC") {
                                    validBorders.remove(Tags.BorderSpecific.LeftTag)
                                    borderInfo.isBorderLeftDeprecated = true
                                }
                            }
                        }

                    }

                    Tags.BorderSpecific.BottomTag -> {
                        // getRow returns null below the last created row, so cells on the sheet's
                        // bottom edge keep their bottom border.
                        val cell = sheet.getRow(rowIndex + 1)?.getCell(colIndex)
                        cell?.let { c ->
                            val sty = c.cellStyle as XSSFCellStyle
                            if (sty.getBorderColor(XSSFCellBorder.BorderSide.TOP)?.argbHex != "22DCDCDC") {
                                validBorders.remove(Tags.BorderSpecific.BottomTag)
                                borderInfo.isBorderBottomDeprecated = true
                            }
                        }
                    }

                    Tags.BorderSpecific.TopTag -> {
                        if (rowIndex - 1 >= 0) {
                            val cell = sheet.getRow(rowIndex - 1)?.getCell(colIndex)
                            cell?.let { c ->
                                val sty = c.cellStyle as XSSFCellStyle
                                if (sty.getBorderColor(XSSFCellBorder.BorderSide.BOTTOM)?.argbHex != "22DCDCDC") {
                                    validBorders.remove(Tags.BorderSpecific.TopTag)
                                    borderInfo.isBorderTopDeprecated = true
                                }
                            }
                        }
                    }
                }
            }
        }
        return borderInfo
    }

    // 创建单元格
    private fun createCell(sheetRow: Row, cellBean: CellBean): Cell {
        // A single, unmerged cell is written at the first column of its range.
        return createCell(sheetRow, cellBean.colRangeData.startIndex, cellBean)
    }

    private fun createCell(sheetRow: Row, colIndex: Int, cellBean: CellBean): Cell {
        return sheetRow.createCell(colIndex).apply {
            // Newlines become CRLF; changeStyle later turns on wrap text so that these line breaks
            // show inside the cell.
            this.setCellValue(cellBean.text.replace("\n", "\r\n"))
        }
    }

    // 更改单元格样式
    private fun changeStyle(
        sheetRow: Row,
        cellBean: CellBean,
        decorator: ExcelCellDecorator,
        borderInfo: BorderInfo,
    ) {
        changeStyle(sheetRow, cellBean, cellBean.colRangeData.startIndex, decorator, borderInfo)
    }

    private fun changeStyle(
        sheetRow: Row,
        cellBean: CellBean,
        cellColIndex: Int,
        decorator: ExcelCellDecorator,
        borderInfo: BorderInfo,
    ) {
        // getCell has to find the cell that createCell made at this column, so createCell must run
        // first. Wrap text is switched on after the decorator's style is assigned, on the style
        // now attached to the cell.
        sheetRow.getCell(cellColIndex).also {
            it.cellStyle = decorator.getCellStyle(cellBean, borderInfo)
            it.cellStyle.wrapText = true
        }
    }

}
