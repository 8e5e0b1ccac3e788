package tablecore

import com.ralbenex.sheets.ui.table.FXBean
import com.ralbenex.sheets.ui.table.controller.FXDecimal
import com.ralbenex.sheets.ui.table.controller.FXDirection
import com.ralbenex.sheets.ui.table.controller.FXMethod
import com.ralbenex.sheets.ui.table.intent.SheetIntent
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class FxAndSheetsTest {

    @Test
    fun fxWritesTheResultIntoTheStartCellAndCancelRestoresIt() {
        val vm = openTable(sheet("One", cells = mapOf("0,0" to "2", "0,1" to "x", "0,2" to "5", "0,3" to "old", "1,0" to "8", "2,0" to "4")))
        vm.select(3, 0)
        vm.updateFX(FXBean.default, true)
        assertTrue(vm.cell(0, 2).ifDash)
        assertTrue(vm.onFX(FXBean.default))
        assertEquals("7", vm.text(0, 3))
        assertTrue(vm.isOperated)
        assertTrue(vm.onFX(null))
        assertEquals("old", vm.text(0, 3))
        // Operands below the start cell, nearest first: 8 / 4 with two decimals.
        vm.select(0, 0)
        val below = FXBean(FXMethod.DIV, FXDirection.BELOW, FXDecimal.TWO, spacePartition = true, applyState = true)
        vm.updateFX(below.copy(changeCellPosition = true), true)
        vm.onFX(vm.fxBean.value)
        assertEquals("2.00", vm.text(0, 0))
        vm.exitFX()
        assertFalse(vm.cell(1, 0).ifDash)
    }

    @Test
    fun addsRenamesCopiesAndDeletesSheets() {
        val vm = openTable(sheet("One", cells = mapOf("0,0" to "a")), sheet("Two"))
        vm.textController.changeTextContent(vm.cell(2, 2), "typed")
        vm.onSheetIntent(SheetIntent.SheetAddIntent)
        assertEquals(listOf("One", "Two", "Sheet1"), vm.workBook!!.sheetNames)
        assertEquals(2, vm.currentSheetIndex)
        vm.onSheetIntent(SheetIntent.SheetRenameIntent("Three", 2))
        vm.onSheetIntent(SheetIntent.SheetChangeIntent(0))
        vm.onSheetIntent(SheetIntent.SheetCopyIntent(0))
        assertEquals(listOf("One", "Two", "Three", "One(1)"), vm.workBook!!.sheetNames)
        vm.onSheetIntent(SheetIntent.SheetChangeIntent(3))
        assertEquals(listOf("a", "typed"), listOf(vm.text(0, 0), vm.text(2, 2)))
        // The copy has cells and sizes of its own.
        vm.textController.changeTextContent(vm.cell(0, 0), "changed")
        vm.displayData!!.sheetProperty.colWidthArray[0] = 200f
        vm.onSheetIntent(SheetIntent.SheetChangeIntent(0))
        assertEquals("a", vm.text(0, 0))
        assertEquals(76f, vm.displayData!!.sheetProperty.colWidthArray[0])
        vm.onSheetIntent(SheetIntent.SheetDeleteIntent(0))
        assertEquals(listOf("Two", "Three", "One(1)"), vm.workBook!!.sheetNames)
        assertEquals("Two", vm.displayData!!.sheetProperty.title)
        vm.onSheetIntent(SheetIntent.SheetChangeIntent(2))
        vm.onSheetIntent(SheetIntent.SheetDeleteIntent(0))
        assertEquals(1, vm.currentSheetIndex)
        assertEquals("One(1)", vm.displayData!!.sheetProperty.title)
    }
}
