/*
 * Tests the FX calculation mode, font and border edits on a second sheet, and adding, renaming,
 * copying and deleting sheets, all on view models from openTable. The FX flow has three steps.
 * updateFX enters the mode with a bean, onFX either writes a result into the start cell (given a
 * bean) or cancels (given null), and exitFX leaves the mode. While the mode is on, the cells used
 * as operands are flagged ifDash.
 */
package tablecore

import com.ralbenex.sheets.ui.bean.FontBean
import com.ralbenex.sheets.ui.table.FXBean
import com.ralbenex.sheets.ui.table.controller.BorderStyle
import com.ralbenex.sheets.ui.table.controller.FXDecimal
import com.ralbenex.sheets.ui.table.controller.FXDirection
import com.ralbenex.sheets.ui.table.controller.FXMethod
import com.ralbenex.sheets.ui.table.intent.SheetIntent
import java.util.Locale
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class FxAndSheetsTest {

    @Test
    fun fxWritesTheResultIntoTheStartCellAndCancelRestoresIt() {
        val vm = openTable(sheet("One", cells = mapOf("0,0" to "2", "0,1" to "x", "0,2" to "5", "0,3" to "old", "1,0" to "8", "2,0" to "4")))
        // The start cell is row 0, column 3 (select takes the column first). With the default bean
        // the operands in row 0 are 2 and 5, the text cell x gives nothing, and the result written
        // is 7.
        vm.select(3, 0)
        vm.updateFX(FXBean.default, true)
        assertTrue(vm.cell(0, 2).ifDash)
        assertTrue(vm.onFX(FXBean.default))
        assertEquals("7", vm.text(0, 3))
        assertTrue(vm.isOperated)
        // Cancelling returns true and puts back the text the start cell held before the mode
        // began.
        assertTrue(vm.onFX(null))
        assertEquals("old", vm.text(0, 3))
        // Operands below the start cell, nearest first: 8 / 4 with two decimals.
        vm.select(0, 0)
        val below = FXBean(FXMethod.DIV, FXDirection.BELOW, FXDecimal.TWO, spacePartition = true, applyState = true)
        vm.updateFX(below.copy(changeCellPosition = true), true)
        vm.onFX(vm.fxBean.value)
        assertEquals("2.00", vm.text(0, 0))
        vm.exitFX()
        // Leaving the mode clears the operand flag on the cells below.
        assertFalse(vm.cell(1, 0).ifDash)
    }

    @Test
    fun fxCancelRestoresTheTextFromBeforeAnyResultAndResultsUseADot() {
        val vm = openTable(sheet("One", cells = mapOf("0,0" to "2", "0,1" to "5", "1,0" to "3", "1,2" to "old")))
        // An empty start cell given two results, then cancelled, is empty again.
        vm.select(2, 0)
        vm.updateFX(FXBean.default.copy(changeCellPosition = true), true)
        vm.onFX(FXBean.default)
        // The second result replaces the first rather than building on it: 2 × 5 = 10.
        vm.onFX(FXBean.default.copy(method = FXMethod.MUL))
        assertEquals("10", vm.text(0, 2))
        vm.onFX(null)
        assertEquals("", vm.text(0, 2))
        // Cancelled before any result, the start cell keeps its text.
        vm.select(2, 1)
        vm.updateFX(FXBean.default.copy(changeCellPosition = true), true)
        vm.onFX(null)
        assertEquals("old", vm.text(1, 2))
        // A comma-decimal locale still writes a result that reads back as a number.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        // Under Locale.GERMANY decimals would normally print with a comma. The single operand 3 is
        // still written as 3.00, and the old default is restored in finally.
        try { vm.onFX(FXBean.default.copy(decimal = FXDecimal.TWO)) } finally { Locale.setDefault(locale) }
        assertEquals("3.00", vm.text(1, 2))
        vm.exitFX()
    }

    @Test
    fun onASecondSheetAFontChangeIsRedoneAndABorderStyleKeepsTheChosenColour() {
        val vm = openTable(sheet("One"), sheet("Two"))
        // The font list is loaded before any font change is made.
        runBlocking { vm.fontData.requestFontDataSet() }
        vm.onSheetIntent(SheetIntent.SheetChangeIntent(1))
        vm.select(0, 0)
        vm.textController.changeFontBean(FontBean.default)
        // Polls for up to 300 × 10 ms for isOperated to turn true before the next edit.
        repeat(300) { if (!vm.isOperated) Thread.sleep(10) }
        // The next edit on this sheet takes in the font change, so undoing both and redoing one brings the font back.
        vm.textController.changeTextContent(vm.cell(1, 1), "x")
        vm.undo()
        vm.undo()
        vm.redo()
        assertEquals(FontBean.default.name, vm.bean(0, 0).textFont)
        vm.textController.changeBorderColor("#ffff0000")
        vm.textController.changeBorderStyle(BorderStyle.OUTER)
        // An OUTER style keeps the colour chosen just before it.
        assertEquals("#ffff0000", vm.bean(0, 0).borderColorHex)
        // A cell without borders still gets black ones, whatever colour it held.
        vm.bean(2, 2).borderColorHex = "#22DCDCDC"
        vm.select(2, 2)
        vm.textController.changeBorderStyle(BorderStyle.ALL)
        assertEquals("#ff000000", vm.bean(2, 2).borderColorHex)
    }

    @Test
    fun addsRenamesCopiesAndDeletesSheets() {
        val vm = openTable(sheet("One", cells = mapOf("0,0" to "a")), sheet("Two"))
        vm.textController.changeTextContent(vm.cell(2, 2), "typed")
        vm.onSheetIntent(SheetIntent.SheetAddIntent)
        // The added sheet is named Sheet1 and becomes current at index 2.
        assertEquals(listOf("One", "Two", "Sheet1"), vm.workBook!!.sheetNames)
        assertEquals(2, vm.currentSheetIndex)
        vm.onSheetIntent(SheetIntent.SheetRenameIntent("Three", 2))
        vm.onSheetIntent(SheetIntent.SheetChangeIntent(0))
        vm.onSheetIntent(SheetIntent.SheetCopyIntent(0))
        // The copy gets "(1)" after its source's name and goes to the end of the list.
        assertEquals(listOf("One", "Two", "Three", "One(1)"), vm.workBook!!.sheetNames)
        vm.onSheetIntent(SheetIntent.SheetChangeIntent(3))
        // The copy carries the text typed after opening, not only the text that was saved.
        assertEquals(listOf("a", "typed"), listOf(vm.text(0, 0), vm.text(2, 2)))
        // The copy has cells and sizes of its own.
        vm.textController.changeTextContent(vm.cell(0, 0), "changed")
        vm.displayData!!.sheetProperty.colWidthArray[0] = 200f
        vm.onSheetIntent(SheetIntent.SheetChangeIntent(0))
        assertEquals("a", vm.text(0, 0))
        // The source's first column keeps the default width of 76, so the copy's widths are
        // separate arrays.
        assertEquals(76f, vm.displayData!!.sheetProperty.colWidthArray[0])
        vm.onSheetIntent(SheetIntent.SheetDeleteIntent(0))
        assertEquals(listOf("Two", "Three", "One(1)"), vm.workBook!!.sheetNames)
        // Deleting the current first sheet makes the next sheet current.
        assertEquals("Two", vm.displayData!!.sheetProperty.title)
        vm.onSheetIntent(SheetIntent.SheetChangeIntent(2))
        vm.onSheetIntent(SheetIntent.SheetDeleteIntent(0))
        // Deleting a sheet before the current one moves the index from 2 to 1, so the same sheet
        // stays shown.
        assertEquals(1, vm.currentSheetIndex)
        assertEquals("One(1)", vm.displayData!!.sheetProperty.title)
    }
}
