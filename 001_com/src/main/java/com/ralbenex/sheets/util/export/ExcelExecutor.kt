/*
 * Builds an .xlsx workbook from a FormBean, one sheet per form, writes it to a file and returns
 * the file's absolute path. For each form, all rows get their heights and all columns their widths
 * before any cell is written, so ExcelCellGenerator can look the rows up. The per-row cell lists
 * are then flattened into RowCell entries and passed on, ordered by hierarchy level. One
 * generator, and so one style decorator, serves every sheet of the workbook.
 */
package com.ralbenex.sheets.util.export

import com.ralbenex.sheets.ui.bean.CellBean
import com.ralbenex.sheets.ui.bean.FormBean
import com.ralbenex.sheets.util.IFormSheetOutputUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.xssf.usermodel.XSSFWorkbook

object ExcelExecutor : IFormSheetOutputUtil {

    /**
     * Pairs a cell with the index of the row list it came from; generateCells uses that index to
     * place single cells.
     */
    data class RowCell(val rowIndex: Int, val cellBean: CellBean)

    override fun export(formBean: FormBean, filesDir: File, name: String): String {
        // create workbook
        val workbook = createWorkbook()
        // create cell generator
        val cellGenerator = ExcelCellGenerator(workbook)
        formBean.forms.forEach { sheetBean ->
            // prepare data list
            val cellList = ArrayList<RowCell>()
            // create sheet
            val sheet = createSheet(workbook, sheetBean.name)
            // create rows
            createRows(sheet, sheetBean.rowHeightArray)
            // create columns
            createColumns(sheet, sheetBean.colWidthArray)
            // collect cells with their row index
            sheetBean.sheets.forEachIndexed { index, rowCells ->
                rowCells.forEach {
                    cellList.add(RowCell(index, it))
                }
            }
            // Highest hierarchy level first: levels 2, 1 and 0 give keys 20000, 10000 and 0. The
            // sort is stable, so cells of equal level keep their row-by-row collection order.
            // Cells placed earlier win shared borders in checkBorder.
            cellList.sortByDescending { it.cellBean.hierarchyLevel * 10000 }
            cellGenerator.generateCells(cellList, sheet)
        }
        return exportExcel(workbook, filesDir, name)
    }

    private fun exportExcel(workbook: XSSFWorkbook, filesDir: File, name: String): String {
        if (!filesDir.exists()) {
            filesDir.mkdirs()
        }
        // "report" becomes "report.xlsx". A name containing ".xlsx" anywhere is kept as it is, and
        // an empty name gets a fixed default.
        val fileName = if (name.contains(".xlsx")) {
            name
        } else if (name.isEmpty()) {
            "默认.xlsx"
        } else {
            "$name.xlsx"
        }
        val excelFile = File(filesDir, fileName)

        // Write errors are printed and thrown on, so a failed file is never returned as exported.
        try {
            FileOutputStream(excelFile).use { workbook.write(it) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            throw e
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
        return excelFile.absolutePath
    }

    private fun createWorkbook(): XSSFWorkbook {
        return XSSFWorkbook()
    }


    private fun createSheet(workbook: XSSFWorkbook, sheetName: String): Sheet {
        return workbook.createSheet(sheetName)
    }

    private fun createRows(sheet: Sheet, rowHeightArray: ArrayList<Float>) {
        for (rowIndex in rowHeightArray.indices) {
            val row = sheet.createRow(rowIndex)
            row.heightInPoints = rowHeightArray[rowIndex]
        }
    }

    private fun createColumns(sheet: Sheet, colWidthArray: ArrayList<Float>) {
        for (colIndex in colWidthArray.indices) {
            // POI measures column width in 1/256 of a character. For example, 70 gives 70 * 256 /
            // 7 = 2560 units, which is ten characters.
            sheet.setColumnWidth(colIndex, (colWidthArray[colIndex] * 256 / 7).toInt())
        }
    }

    fun import_() {



    }

}
