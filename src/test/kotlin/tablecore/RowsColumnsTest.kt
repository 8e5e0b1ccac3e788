/*
 * Checks row and column editing on a table opened through the fixture: inserts, deletes, merges,
 * drag selection over merged blocks, header resizing, arrow movement, fitting rows to content and
 * grouped undo, then a RowData shift and a header hit test. Each test opens its own table with
 * openTable, selects with select(col, row, ...) and reads cells with text(row, col), so selection
 * takes the column first while reads take the row first. Most cases end by undoing and checking
 * that both content and sizes come back. Sizes are asserted with a default row height of 36 and
 * column width of 76.
 */
package tablecore

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.ralbenex.sheets.ui.table.intent.CursorType
import kotlinx.coroutines.runBlocking
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.delegate.DirectionMovementDelegation
import com.ralbenex.sheets.ui.table.freescroll.FreeScrollableState
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertTrue
import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.ralbenex.sheets.ui.bean.CellBean
import com.ralbenex.sheets.ui.table.data.RowData
import com.ralbenex.sheets.ui.table.transition.ArrangementTransition
import com.ralbenex.sheets.ui.table.transition.ArrangementTransitionMode

class RowsColumnsTest {

    /**
     * Selecting row 1, column 1 and inserting above and to the left pushes cells at or after it
     * one step down and right: "b" moves from (1, 1) to (2, 2) and "c" from (2, 2) to (3, 3). The
     * six rows become seven, and two undos take back the column and then the row, returning to
     * six.
     */
    @Test
    fun insertsRowsAndColumnsAroundTheSelection() {
        val vm = openTable(sheet("One", cells = mapOf("1,1" to "b", "2,2" to "c")))
        vm.select(1, 1)
        vm.rankController.insertTopRow()
        vm.rankController.insertLeftCol()
        assertEquals("b", vm.text(2, 2))
        assertEquals("c", vm.text(3, 3))
        assertEquals(7, vm.displayData!!.sheetProperty.rowHeightArray.size)
        vm.undo()
        vm.undo()
        assertEquals("b", vm.text(1, 1))
        assertEquals(6, vm.displayData!!.sheetProperty.rowHeightArray.size)
    }

    @Test
    fun undoOfADeleteRestoresTheContentAndTheSize() {
        // Row 1 and column 1 get sizes that differ from the defaults, so the undo checks below can
        // tell a restored size from a fresh default one.
        val vm = openTable(sheet("One", cells = mapOf("1,0" to "x", "1,1" to "y", "2,0" to "z")).apply { rowHeightArray[1] = 80f; colWidthArray[1] = 120f })
        val sheet = vm.displayData!!.sheetProperty
        vm.select(1, 1)
        // deleteRow removes row 1, the selected one, so "z" moves up from (2, 0) to (1, 0).
        vm.rankController.deleteRow()
        assertEquals("z", vm.text(1, 0))
        vm.undo()
        assertEquals(listOf("x", "y", "z"), listOf(vm.text(1, 0), vm.text(1, 1), vm.text(2, 0)))
        assertEquals(80f, sheet.rowHeightArray[1])
        // rowSumHeight[i] is the running total through row i: rows 0, 1 and 2 give 36 + 80 + 36 =
        // 152, so the undo must rebuild the sums as well as the height array.
        assertEquals(36f + 80f + 36f, sheet.rowSumHeight[2])
        // Column 1, row 0: deleting column 1 removes "y" and the 120 px width, and the undo must
        // bring both back.
        vm.select(1, 0)
        vm.rankController.deleteCol()
        vm.undo()
        assertEquals(120f, sheet.colWidthArray[1])
        assertEquals("y", vm.text(1, 1))
    }

    @Test
    fun theLastRowIsNotDeleted() {
        // With a single row, deleteRow leaves the sheet as it was: one row, with its text kept.
        val vm = openTable(sheet("One", rows = 1, cells = mapOf("0,0" to "a")))
        vm.select(0, 0)
        vm.rankController.deleteRow()
        assertEquals(1, vm.displayData!!.sheetProperty.rowHeightArray.size)
        assertEquals("a", vm.text(0, 0))
    }

    @Test
    fun mergesAndUnmergesTheSelection() {
        val vm = openTable(sheet("One", cells = mapOf("0,1" to "first", "1,0" to "second")))
        // Columns 0 to 1 by rows 0 to 1: a 2 x 2 block holding two texts, at (0, 1) and (1, 0).
        vm.select(0, 0, 1, 1)
        assertTrue(vm.mergeCheck())
        vm.rankController.merge()
        // After the merge the other cells of the block are references, and the top-left cell holds
        // "first" (the text from (0, 1)) and spans two rows and two columns.
        assertIs<CellData.ReferenceCellData>(vm.sheetDataHelper.fetchCellData(1, 1))
        assertEquals("first", vm.text(0, 0))
        assertEquals(2 to 2, vm.bean(0, 0).rowRangeData.rangeLength to vm.bean(0, 0).colRangeData.rangeLength)
        // Selecting a covered cell is enough for unmerge to find the block.
        vm.select(1, 1)
        vm.rankController.unmerge()
        assertIs<CellData.RealCellData>(vm.sheetDataHelper.fetchCellData(1, 1))
        // The first undo reverts the unmerge and the second the merge, so (0, 0) is empty again
        // and each text is back in its own cell.
        vm.undo()
        vm.undo()
        assertEquals(listOf("", "first", "second"), listOf(vm.text(0, 0), vm.text(0, 1), vm.text(1, 0)))
        assertIs<CellData.RealCellData>(vm.sheetDataHelper.fetchCellData(1, 1))
    }

    @Test
    fun dragSelectionGrowsOverAMergedBlock() {
        // The merged block starts at row 1, column 1 and covers rows 1-2 and columns 1-2. A drag
        // from (0, 0) to (1, 1) cuts into it, so the selection grows to its far corner (2, 2).
        val vm = openTable(sheet("One", cells = mapOf("1,1" to "m"), merges = listOf(intArrayOf(1, 1, 2, 2))))
        vm.select(0, 0, 1, 1)
        assertEquals(IntOffset(0, 0) to IntOffset(2, 2), vm.displayData!!.startCellLocation to vm.displayData!!.endCellLocation)
    }

    @Test
    fun resizesAColumnByDraggingItsHeaderTuner() {
        val vm = openTable(sheet("One", rows = 4, cols = 12))
        val d = vm.displayData!!
        // Scrolls 100 px right first, so the header hit tests must take the scroll offset into
        // account.
        runBlocking { d.freeScrollState!!.scrollBy(Offset(100f, 0f)) }
        // Paints the whole table into an offscreen 600 x 300 bitmap at density 1; the tuner
        // appears only in a paint that follows the press.
        fun paint() = CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(ImageBitmap(600, 300)), Size(600f, 300f)) { with(vm.tableRender) { draw() } }
        paint()
        // Press the letter of column 3 (screen x 40 + 3 * 76 + 30 - 100), as the screen does, then paint: the tuner shows at its right edge.
        vm.operateArea.resetPosition(vm.tableTouchDelegate.calculateOperateArea(Offset(198f, 10f), d, d.sheetProperty, false)!!.leftTop, Offset.Zero)
        assertEquals(IntOffset(3, 0), d.startCellLocation)
        paint()
        // Column 3 ends at 4 x 76 = 304 in content, which is 40 + 304 - 100 = 244 on screen; 5 px
        // past that gives 249, on the tuner.
        val tunerX = 40f + 4 * 76f - 100f + 5f
        var cursor = CursorType.COL
        // Over the tuner, the cursor is expected to switch from COL to NORMAL.
        vm.tableTouchDelegate.changeCursor(CursorType.COL, Offset(tunerX, 10f), d, vm.colTitleArea, vm.rowTitleArea) { cursor = it }
        assertEquals(CursorType.NORMAL, cursor)
        // touchDown is expected to answer -2 on the tuner, whereas a press on a letter answers the
        // column index, as in the last test.
        assertEquals(-2, vm.colTitleArea.touchDown(tunerX, 10f, d.offset.x, 1f))
        vm.colTitleArea.touchMove(Offset(tunerX + 50f, 10f), 1f)
        // touchUp hands back the resized column's index, and the width it reads is passed to
        // adaptColumnWidth. This should leave 76 + 50 = 126 for column 3 and move the running
        // total through column 4 to 5 x 76 + 50.
        val index = vm.colTitleArea.touchUp()
        vm.rankController.adaptColumnWidth(d.sheetProperty.colWidthArray[index])
        assertEquals(126f, d.sheetProperty.colWidthArray[3])
        assertEquals(5 * 76f + 50f, d.sheetProperty.colSumWidth[4])
    }

    @Test
    fun arrowKeysStayInsideTheSheet() {
        val vm = openTable(sheet("One", rows = 3, cols = 3, cells = mapOf("0,1" to "m"), merges = listOf(intArrayOf(0, 1, 1, 2))))
        // A delegation of its own with idle scroll states. Dispatchers.Unconfined runs anything it
        // launches at once, in the calling thread.
        val arrows = DirectionMovementDelegation(FreeScrollableState(0), FreeScrollableState(0), CoroutineScope(Dispatchers.Unconfined))
        fun press(key: Key) = arrows.onKeyMovement(key, vm.displayData!!, vm.sheetDataHelper, vm.displayData!!.sheetProperty, vm.operateArea, vm.tableTouchDelegate)
        vm.select(0, 0)
        // From column 0, one step right lands on column 1, where the merged block of columns 1-2
        // in row 0 begins.
        press(Key.DirectionRight)
        assertEquals(IntOffset(1, 0), vm.displayData!!.startCellLocation)
        // The merged block ends on the last column: a further step right stays on it.
        press(Key.DirectionRight)
        assertEquals(IntOffset(1, 0), vm.displayData!!.startCellLocation)
        // Column 2, row 1 of three rows: the first step down reaches row 2, the last row, and the
        // second step leaves the cell there.
        vm.select(2, 1)
        press(Key.DirectionDown)
        press(Key.DirectionDown)
        assertEquals(IntOffset(2, 2), vm.displayData!!.startCellLocation)
    }

    @Test
    fun fittingAllRowsTakesTheTallestCell() {
        // Cell (0, 0) holds eight lines and (0, 1) four, so after adaptAll row 0 should take
        // exactly the painted height of (0, 0).
        val vm = openTable(sheet("One", cells = mapOf("0,0" to "1\n2\n3\n4\n5\n6\n7\n8", "0,1" to "1\n2\n3\n4")))
        vm.rankController.adaptAll()
        assertEquals(vm.paintingAgent.getCellPaintingHeight(vm.cell(0, 0)), vm.displayData!!.sheetProperty.rowHeightArray[0])
    }

    @Test
    fun undoAndRedoTakeAGroupOfStepsAsOne() {
        val vm = openTable(sheet("One"))
        val sheet = vm.displayData!!.sheetProperty
        vm.select(0, 0)
        // Starting from 6 rows and 4 columns, the steps give 5 columns, then 7 and 8 rows, then 6
        // columns.
        vm.rankController.insertLeftCol()
        // Two rows inserted as one step: the second entry is marked together with the first.
        vm.rankController.insertTopRow()
        vm.rankController.insertTopRow(0)
        // The insertTopRow(0) step gets its undo entry by hand with together = true, so it joins
        // the entry of the row inserted just before.
        vm.transitionStack.pushUndo(ArrangementTransition(0, ArrangementTransitionMode.TOP, 0, vm.displayData!!, vm.sheetDataHelper, vm.rankController, together = true))
        vm.rankController.insertLeftCol()
        // The first undo removes the last column (6 to 5 columns). The second removes both grouped
        // rows (8 to 6), and redo puts both back (8).
        vm.undo()
        vm.undo()
        assertEquals(6 to 5, sheet.rowHeightArray.size to sheet.colWidthArray.size)
        vm.redo()
        assertEquals(8 to 5, sheet.rowHeightArray.size to sheet.colWidthArray.size)
    }

    @Test
    fun rowDataShiftsCellsPastGapsAndMerges() {
        // Builds a cell at column col, at x col * 76, with width span * 76 and height 36, whose
        // colRange records its start and span.
        fun real(col: Int, span: Int = 1) = CellData.RealCellData(col * 76f, 0f, span * 76f, 36f, CellBean.getDefaultCellBean(0, col).apply { colRange = "{$col, $span}" })
        val merged = real(2, 2)
        // A row with cells at columns 0 and 6, a two-column merged cell at 2 and its reference at
        // 3.
        val row = RowData().apply { listOf(real(0), merged, CellData.ReferenceCellData(0, 3, merged), real(6)).forEach(::insertData) }
        // Removes column 2, which is 76 px wide, from the row.
        row.removeCell(2, 76f, mutableListOf())
        // Removing column 2 shrinks the merged cell and drops its reference; the cell at 6 moves to 5 and leaves no copy behind.
        assertEquals(listOf(0, 2, 5), row.allCellData.keys.toList())
        assertEquals(listOf(0, 2, 5), row.allCellData.values.map { it.col })
        // Widens the merged cell back to two columns (76 + 76 = 152 px) and restores its reference
        // at column 3, so the insert below falls inside the cell.
        row.insertData(CellData.ReferenceCellData(0, 3, merged.apply { cellBean.changeColRange(1); widthInPx += 76f }))
        // A column inserted inside the merged cell widens it by the width given.
        row.insertCell(3, 50f, mutableListOf())
        assertEquals(76f + 76f + 50f, merged.widthInPx)
    }

    @Test
    fun aHeaderPressFindsTheColumnOfFractionalWidths() {
        // Three columns of 50.5 px each, so the hit test must compare against fractional running
        // totals.
        val vm = openTable(sheet("One", cols = 3).apply { colWidthArray.replaceAll { 50.5f } })
        // Columns end at 50.5, 101 and 151.5: content x 100 lies in column 1.
        assertEquals(1, vm.colTitleArea.touchDown(40f + 100f, 10f, 0f, 1f))
    }
}
