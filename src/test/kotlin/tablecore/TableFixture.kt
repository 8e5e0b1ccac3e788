/*
 * Builds sheets and opens them in a TableScreenViewModel for the core tests, then drives selection
 * and reads cells back. sheet shapes a default bean to a given size with texts and merges, and
 * openTable writes it to a temporary file and loads it the way a saved document loads. select,
 * cell, text and bean then work on the opened model. openTable first settles the previous table,
 * kept in lastTable, so background work from one test cannot touch the next.
 */
package tablecore

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.google.gson.Gson
import com.ralbenex.sheets.ui.bean.CellBean
import com.ralbenex.sheets.ui.bean.FormBean
import com.ralbenex.sheets.ui.bean.SheetBean
import com.ralbenex.sheets.ui.table.TableScreenViewModel
import com.ralbenex.sheets.ui.table.TableSource
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.freescroll.FreeScrollState
import com.ralbenex.sheets.ui.table.freescroll.FreeScrollableState
import com.ralbenex.sheets.ui.table.textMeasurer
import java.io.File
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.windowSize

/** A sheet of [rows] x [cols] default cells; [cells] gives "row,col" -> text, [merges] the merged blocks (row, col, rows, cols). */
fun sheet(name: String, rows: Int = 6, cols: Int = 4, cells: Map<String, String> = emptyMap(), merges: List<IntArray> = emptyList()): SheetBean =
    SheetBean.createDefaultSheetBean(name).apply {
        // Rows come off rowHeightArray and sheets together, so heights and cell rows stay the same
        // length. The loops only remove, so a count above the default bean's size leaves it as
        // created.
        while (rowHeightArray.size > rows) { rowHeightArray.removeLast(); sheets.removeLast() }
        while (colWidthArray.size > cols) colWidthArray.removeLast()
        // Each remaining row is cut to cols cells to match colWidthArray.
        sheets.forEach { while (it.size > cols) it.removeLast() }
        // A key such as "2,1" sets the text of row 2, column 1.
        cells.forEach { (k, v) -> val (r, c) = k.split(",").map(String::toInt); sheets[r][c].text = v }
        // Only the top-left cell of a block gets its ranges, written as "{start, length}": (1, 1,
        // 2, 2) gives rowRange "{1, 2}" and colRange "{1, 2}".
        merges.forEach { (r, c, h, w) -> sheets[r][c].apply { rowRange = "{$r, $h}"; colRange = "{$c, $w}" } }
    }

/** Opens [sheets] the way a saved document is opened (TableSource.Local), with a canvas and scroll state as the screen gives them. */
fun openTable(vararg sheets: SheetBean): TableScreenViewModel {
    // Settles the table from the previous call before this one replaces it.
    lastTable?.settle()
    setCanvas()
    // deleteOnExit removes the file when the JVM ends, not after the test.
    val file = File.createTempFile("table", ".normal").apply { deleteOnExit() }
    file.writeText(Gson().toJson(FormBean(ArrayList(sheets.toList()))))
    return TableScreenViewModel().apply {
        // runBlocking waits for the load, so displayData and workBook are set when the model is
        // returned.
        runBlocking { fetchData(TableSource.Local(file.path)) }
        // Tests that scroll through d.freeScrollState need this state.
        setFreeScrollState(FreeScrollState(FreeScrollableState(0), FreeScrollableState(0)))
        lastTable = this
    }
}

/**
 * Holds only the most recently opened table; earlier ones are settled as each new one opens.
 */
private var lastTable: TableScreenViewModel? = null

/** Stops the auto-save timer and waits for the pending redraw after a sheet change, so it cannot paint into the next test's table. */
fun TableScreenViewModel.settle() = runBlocking {
    autoSaveJob?.cancel()
    // Waits for every child job of the model's scope, giving up after 1000 ms without an error
    // because withTimeoutOrNull returns null on timeout.
    withTimeoutOrNull(1000) { screenModelScope.coroutineContext[Job]!!.children.forEach { it.join() } }
}

/** What the table screen sets before it paints: the canvas size and the text measurer. */
fun setCanvas() {
    windowSize = Size(1000f, 800f)
    // The measurer is made once and kept for all later tests.
    if (textMeasurer == null) textMeasurer = TextMeasurer(createFontFamilyResolver(), Density(1f), LayoutDirection.Ltr)
}

/** Presses a cell (as a click does) and, when an end cell is given, drags to it and releases. */
fun TableScreenViewModel.select(col: Int, row: Int, endCol: Int = col, endRow: Int = row) {
    val d = displayData!!
    val sheet = workBook!!.currentActiveSheet!!
    val (lt, rb) = tableTouchDelegate.calculatePressedCell(col, row, d, sheet)
    operateArea.resetPosition(lt, rb)
    sheetDataHelper.fetchSolidCellData(row, col) // the press also makes the pressed cell solid (the formula bar edits it)
    if (endCol != col || endRow != row) {
        // Drags to 1 px inside the end cell's bottom-right corner. colSumWidth[endCol] is that
        // column's right edge, so with 76 px columns, endCol 1 gives 152 - 1 = 151.
        operateArea.updatePosition(Offset(sheet.colSumWidth[endCol]!! - 1f, sheet.rowSumHeight[endRow]!! - 1f))
        val (a, b) = operateArea.displayOffset
        // Grows the area over any merged block it cuts into; a null result keeps the dragged area.
        tableTouchDelegate.recalculateCorrectSelectedArea(d, sheet, a, b)?.let { (x, y) -> operateArea.resetPosition(x, y) }
    }
}

/**
 * Row first here, unlike select.
 */
fun TableScreenViewModel.cell(row: Int, col: Int): CellData.RealCellData = sheetDataHelper.fetchSolidCellData(row, col).realData

fun TableScreenViewModel.text(row: Int, col: Int): String = cell(row, col).cellBean.text

fun TableScreenViewModel.bean(row: Int, col: Int): CellBean = cell(row, col).cellBean
