/*
 * Builds a small xlsx workbook with Apache POI, imports it through the app's Excel importer, and
 * checks the resulting FormBean. The first test checks values, styles, merges, row heights and
 * column widths together. The second checks the value formatting rules, and the third checks
 * cancellation and the rejection of a file that isn't a workbook. The importer runs under
 * runBlocking with a scope the caller supplies, so a cancelled scope has to stop the import.
 */
package io

import com.ralbenex.sheets.ui.bean.FormBean
import com.ralbenex.sheets.util.getFormSheetInputUtil
import java.io.File
import java.io.FileInputStream
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.apache.poi.openxml4j.exceptions.NotOfficeXmlFileException
import org.apache.poi.ss.usermodel.FillPatternType
import org.apache.poi.ss.util.CellRangeAddress
import org.apache.poi.xssf.usermodel.XSSFColor
import org.apache.poi.xssf.usermodel.XSSFWorkbook

class ImportExcelTest {
    /**
     * Every test rewrites book.xlsx in this folder, so the tests share one file path.
     */
    private val dir = File(System.getProperty("java.io.tmpdir"), "io-import").apply { mkdirs() }

    /** Two sheets: text, numbers, a percentage, formulas, a 1x3 merge, bold red text on a yellow fill, set sizes. */
    private fun writeBook(): File {
        val wb = XSSFWorkbook()
        val s = wb.createSheet("First")
        val r0 = s.createRow(0)
        r0.createCell(0).setCellValue("hello")
        r0.createCell(1).setCellValue(42.0)
        // 2^32 lies beyond the Int range, which checks that the imported text keeps every digit
        // with no exponent or decimal part.
        r0.createCell(2).setCellValue(4294967296.0)
        r0.createCell(3).apply {
            // With the 0% format, 0.29 displays as 29%.
            setCellValue(0.29)
            cellStyle = wb.createCellStyle().apply { dataFormat = wb.createDataFormat().getFormat("0%") }
        }
        // This cell shares the 0% style, so 0.125 checks that a fraction of a percent is kept and
        // shows as 12.5%.
        r0.createCell(4).apply { setCellValue(0.125); cellStyle = r0.getCell(3).cellStyle }
        val r1 = s.createRow(1)
        // This is a string formula, and the importer must give its result ab rather than the
        // formula text.
        r1.createCell(0).cellFormula = "\"a\"&\"b\""
        // B1 holds 42, so an evaluated formula gives the text 84.
        r1.createCell(1).cellFormula = "B1*2"
        r1.createCell(2).apply {
            setCellValue("bold")
            cellStyle = wb.createCellStyle().apply {
                // The byte -1 is 0xFF, so the font is pure red, which the test reads back as
                // #FFFF0000.
                setFont(wb.createFont().apply { bold = true; setColor(XSSFColor(byteArrayOf(-1, 0, 0), null)) })
                setFillForegroundColor(XSSFColor(byteArrayOf(-1, -1, 0), null))
                fillPattern = FillPatternType.SOLID_FOREGROUND
            }
        }
        s.createRow(2).createCell(0).setCellValue("merged")
        // Merges row 2 across columns 0 to 2, one row by three columns.
        s.addMergedRegion(CellRangeAddress(2, 2, 0, 2))
        // POI widths are in 1/256 of a character, so column A is 20 characters wide.
        s.setColumnWidth(0, 20 * 256)
        // Row 1 is set to 40 points, which must come back unchanged in rowHeightArray.
        r1.heightInPoints = 40f
        wb.createSheet("Second").createRow(0).createCell(0).setCellValue("two")
        return File(dir, "book.xlsx").also { f -> f.outputStream().use { wb.write(it) } }
    }

    /**
     * A fresh scope is used by default, and passing a cancelled one tests cancellation.
     */
    private fun import(file: File, scope: CoroutineScope = CoroutineScope(Job())): FormBean = runBlocking {
        FileInputStream(file).use { getFormSheetInputUtil().importExcel(it, scope) {} }
    }

    @Test
    fun importsTwoSheetsWithValuesStylesMergesAndSizes() {
        val form = import(writeBook())
        assertEquals(listOf("First", "Second"), form.forms.map { it.name })
        val sheet = form.forms[0]
        val cell = { r: Int, c: Int -> sheet.sheets[r].first { it.col == c } }
        assertEquals("hello", cell(0, 0).text)
        assertEquals("42", cell(0, 1).text)
        assertEquals("84", cell(1, 1).text)
        val bold = cell(1, 2)
        // Bit 1 of textStyle carries bold.
        assertEquals(1, bold.textStyle and 1)
        assertEquals("#FFFF0000", bold.textColorHex.uppercase())
        assertEquals("#FFFFFF00", bold.bgColorHex.uppercase())
        val merged = cell(2, 0)
        // Ranges read as {start, length}: the merge starts at row 2 and spans 1 row.
        assertEquals("{2, 1}", merged.rowRange)
        // The merge starts at column 0 and spans 3 columns.
        assertEquals("{0, 3}", merged.colRange)
        // Row 2 holds just the merged cell.
        assertEquals(1, sheet.sheets[2].size)
        assertEquals(40f, sheet.rowHeightArray[1])
        // Only the relative width is checked: column A was widened and column B kept its default
        // width.
        assertTrue(sheet.colWidthArray[0] > sheet.colWidthArray[1])
        assertEquals("two", form.forms[1].sheets[0][0].text)
    }

    @Test
    fun valueRulesKeepPercentRoundingStringFormulasAndLongNumbers() {
        val sheet = import(writeBook()).forms[0]
        val cell = { r: Int, c: Int -> sheet.sheets[r].first { it.col == c }.text }
        assertEquals("29%", cell(0, 3))
        assertEquals("12.5%", cell(0, 4))
        assertEquals("ab", cell(1, 0))
        assertEquals("4294967296", cell(0, 2))
    }

    @Test
    fun cancelledImportStopsAndNonXlsxIsRejected() {
        val book = writeBook()
        // A scope whose job is already cancelled makes the import throw CancellationException
        // instead of returning.
        assertFailsWith<CancellationException> { import(book, CoroutineScope(Job().apply { cancel() })) }
        val text = File(dir, "notes.xlsx").apply { writeText("not a workbook") }
        // A text file with an xlsx name is still refused by POI's format check.
        assertFailsWith<NotOfficeXmlFileException> { import(text) }
    }
}
