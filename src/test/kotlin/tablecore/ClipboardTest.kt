/*
 * Covers copy, cut, paste and clear on table view models built by openTable and sheet. The cases
 * include merges, undo and redo, appending rows, filling a selection from one cell, and cuts
 * pasted onto another sheet. select takes the column before the row, while text, cell and the
 * "r,c" keys take the row first. For example, select(1, 3) below puts the paste's top-left corner
 * at row 3, column 1, so "0,1" lands at text(3, 2).
 */
package tablecore

import com.ralbenex.sheets.ui.table.content.CopySrcArea
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.intent.SheetIntent
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNull

class ClipboardTest {

    @Test
    fun copiesAndPastesARangeWithItsMerge() {
        val vm = openTable(sheet("One", rows = 6, cols = 5, cells = mapOf("0,0" to "a", "0,1" to "m", "1,0" to "b"), merges = listOf(intArrayOf(0, 1, 1, 2))))
        vm.select(0, 0, 2, 1)
        vm.quickActionController.copy()
        // Copy records the source range on the active sheet in the same column-first order that
        // select used.
        assertEquals(CopySrcArea(0, 0, 2, 1), vm.workBook!!.currentActiveSheet!!.copySrcArea)
        vm.select(1, 3)
        vm.quickActionController.paste()
        assertEquals(listOf("a", "m", "b"), listOf(vm.text(3, 1), vm.text(3, 2), vm.text(4, 1)))
        // The merge came along with the text: the cell inside the pasted block reads as a
        // ReferenceCellData instead of a cell of its own.
        assertIs<CellData.ReferenceCellData>(vm.sheetDataHelper.fetchCellData(3, 3))
        // Copy leaves the source cells unchanged.
        assertEquals("a", vm.text(0, 0))
        // The pasted merge, then the pasted cells, are undone; one redo brings back both.
        vm.undo()
        assertIs<CellData.RealCellData>(vm.sheetDataHelper.fetchCellData(3, 3))
        vm.undo()
        assertEquals("", vm.text(3, 1))
        vm.redo()
        assertEquals("m", vm.text(3, 2))
        assertIs<CellData.ReferenceCellData>(vm.sheetDataHelper.fetchCellData(3, 3))
    }

    @Test
    fun aRedoneUnmergedPasteRedoesNothingElse() {
        val vm = openTable(sheet("One", cells = mapOf("0,0" to "a")))
        vm.textController.changeTextContent(vm.cell(3, 3), "t")
        vm.select(0, 0)
        vm.quickActionController.copy()
        vm.select(1, 1)
        vm.quickActionController.paste()
        vm.undo()
        vm.undo()
        // The two undos take back the paste and then the earlier edit. The first redo restores
        // only that edit, and the second restores the paste.
        vm.redo()
        assertEquals(listOf("", "t"), listOf(vm.text(1, 1), vm.text(3, 3)))
        vm.redo()
        assertEquals(listOf("a", "t"), listOf(vm.text(1, 1), vm.text(3, 3)))
    }

    @Test
    fun pastingPastTheLastRowAppendsRows() {
        val vm = openTable(sheet("One", rows = 3, cols = 2, cells = mapOf("0,0" to "a", "1,0" to "b")))
        vm.select(0, 0, 0, 1)
        vm.quickActionController.copy()
        vm.select(1, 2)
        vm.quickActionController.paste()
        // Pasting two rows starting at row 2 of a three-row sheet grows rowHeightArray from 3 to
        // 4.
        assertEquals(4, vm.displayData!!.sheetProperty.rowHeightArray.size)
        assertEquals(listOf("a", "b"), listOf(vm.text(2, 1), vm.text(3, 1)))
    }

    @Test
    fun aSingleCopiedCellFillsTheSelection() {
        val vm = openTable(sheet("One", cells = mapOf("0,0" to "x")))
        vm.select(0, 0)
        vm.quickActionController.copy()
        vm.select(1, 1, 2, 2)
        vm.quickActionController.paste()
        // A one-cell copy is repeated into every cell of the 2x2 target.
        assertEquals(listOf("x", "x", "x", "x"), listOf(vm.text(1, 1), vm.text(1, 2), vm.text(2, 1), vm.text(2, 2)))
    }

    @Test
    fun cutMovesAndClearEmpties() {
        val vm = openTable(sheet("One", cells = mapOf("0,0" to "a", "0,1" to "b", "3,3" to "z")))
        vm.select(0, 0, 1, 0)
        vm.quickActionController.cut()
        vm.select(0, 2)
        vm.quickActionController.paste()
        assertEquals(listOf("", "", "a", "b"), listOf(vm.text(0, 0), vm.text(0, 1), vm.text(2, 0), vm.text(2, 1)))
        // The paste of a cut clears the sheet's copy source.
        assertNull(vm.workBook!!.currentActiveSheet!!.copySrcArea)
        vm.select(0, 2, 3, 3)
        // Clear empties every cell in the selected range, and a single undo brings them back.
        vm.quickActionController.clear()
        assertEquals(listOf("", "", ""), listOf(vm.text(2, 0), vm.text(2, 1), vm.text(3, 3)))
        vm.undo()
        assertEquals("z", vm.text(3, 3))
    }

    @Test
    fun cutPastedOverItselfKeepsThePastedCellsAndOnAnotherSheetClearsNothingThere() {
        val vm = openTable(sheet("One", cells = mapOf("0,0" to "a", "1,0" to "b")), sheet("Two", cells = mapOf("0,0" to "t", "1,0" to "u")))
        vm.select(0, 0, 0, 1)
        vm.quickActionController.cut()
        vm.select(0, 1)
        vm.quickActionController.paste()
        // Pasting one row down overlaps the source: the top row is emptied, but the pasted cells
        // in the overlap keep the cut text.
        assertEquals(listOf("", "a", "b"), listOf(vm.text(0, 0), vm.text(1, 0), vm.text(2, 0)))
        vm.undo()
        // One undo reverts both the move and the emptying.
        assertEquals(listOf("a", "b", ""), listOf(vm.text(0, 0), vm.text(1, 0), vm.text(2, 0)))
        // Pasted on another sheet, the cut leaves that sheet's cells at the cut positions alone.
        vm.select(0, 0, 0, 1)
        vm.quickActionController.cut()
        // Switches the active sheet while the cut is still pending.
        vm.onSheetIntent(SheetIntent.SheetChangeIntent(1))
        vm.select(1, 1)
        vm.quickActionController.paste()
        assertEquals(listOf("t", "a", "b"), listOf(vm.text(0, 0), vm.text(1, 1), vm.text(2, 1)))
    }
}
