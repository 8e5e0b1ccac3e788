/*
 * Runs the table screen in a Compose test rule and drives it through its buttons, menus, text
 * fields, window key listener and canvas touch intents. Each test then checks both what is shown
 * and the model underneath. open writes or wraps the workbook, shows TableJvm in a Navigator and
 * waits until it has loaded before taking the screen's own model, so every test must call it
 * first. Canvas input goes straight to vm.onTouchIntent, in canvas coordinates built from the
 * sheet's running sizes, while keys go to the global keyBoardListener.
 */
package tableui

import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.click
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.rightClick
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performMouseInput
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.unit.IntOffset
import cafe.adriel.voyager.core.model.ScreenModelStore
import cafe.adriel.voyager.navigator.Navigator
import com.google.gson.Gson
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.bean.FormBean
import com.ralbenex.sheets.ui.bean.SheetBean
import com.ralbenex.sheets.ui.table.PanelMode
import com.ralbenex.sheets.ui.table.TableDisplayState
import com.ralbenex.sheets.ui.table.TableJvm
import com.ralbenex.sheets.ui.table.TableJvmScreenViewModel
import com.ralbenex.sheets.ui.table.TableSource
import com.ralbenex.sheets.ui.table.intent.TableTouchIntent
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import documents.emptyDocuments
import tablecore.sheet
import unnamed.keyBoardListener

/** The table screen as the program shows it (TableJvm in a Navigator), driven through its controls and the canvas. */
@OptIn(ExperimentalTestApi::class, InternalComposeUiApi::class)
class TableScreenTest {
    /**
     * Gives each test a fresh composition to show the screen in.
     */
    @get:Rule
    val rule = createComposeRule()
    /**
     * Set by open; any use before that throws.
     */
    private lateinit var vm: TableJvmScreenViewModel
    /**
     * The core table model inside the screen model, read through a getter so it follows vm.
     */
    private val svm get() = vm.tableScreenViewModel

    /** A saved workbook, or with [saved] false one that has no file yet (as a new one). */
    private fun open(vararg sheets: SheetBean, saved: Boolean = true) {
        val form = FormBean(ArrayList(sheets.toList()))
        // Others keeps the form in memory with no file behind it, while Local loads it from a
        // temporary "Budget" file, like a saved workbook.
        val source = if (!saved) TableSource.Others(form)
            else TableSource.Local(File.createTempFile("Budget", ".normal").apply { deleteOnExit(); writeText(Gson().toJson(form)) }.path)
        val screen = TableJvm(source)
        rule.setContent { Navigator(screen) }
        rule.waitForIdle()
        // the screen's own model, from Voyager's store (its map is internal to Voyager, hence the reflection)
        vm = (ScreenModelStore::class.java.getMethod("getScreenModels").invoke(ScreenModelStore) as Map<*, *>).values
            .filterIsInstance<TableJvmScreenViewModel>().last()
        // Loading is not finished when the content is first set, so the test waits up to 10 s for
        // Success before touching the table.
        rule.waitUntil(10_000) { vm.tableDisplayState.value == TableDisplayState.Success }
        rule.waitForIdle()
    }

    /** The canvas' corner in the screen: the header switcher (its semantics sit inside its 10 dp padding). */
    private fun corner() = rule.onNodeWithContentDescription("icon visible switcher").fetchSemanticsNode().positionInRoot - Offset(10f, 10f)

    /** A point inside the cell, on the canvas (its 40 px headers included). */
    private fun at(col: Int, row: Int): Offset {
        val s = svm.workBook!!.currentActiveSheet!!
        // Running totals end at each cell's far edge, so stepping 10 px back lands inside the
        // cell. Column 1, row 1 with 76 x 36 defaults gives (40 + 152 - 10, 40 + 72 - 10) = (182,
        // 102).
        return Offset(40f + s.colSumWidth[col]!! - 10f, 40f + s.rowSumHeight[row]!! - 10f)
    }

    /** The canvas' press, moves and release as its pointer collector hands them on (headless tests can't show its cursors). */
    private fun drag(col: Int, row: Int, toCol: Int = col, toRow: Int = row) = rule.runOnIdle {
        // Coordinates are in canvas space, without corner(), since these intents stand for the
        // canvas' own pointer handling.
        at(col, row).let { vm.onTouchIntent(TableTouchIntent.PressIntent(it.x, it.y, false)) }
        at(toCol, toRow).let {
            // One move straight to the end cell, then a release on it; without an end cell, this
            // is a click on the pressed cell.
            vm.onTouchIntent(TableTouchIntent.SelectAreaChangeIntent(it.x, it.y))
            vm.onTouchIntent(TableTouchIntent.ReleaseIntent(it.x, it.y))
        }
    }

    /** A key released as the window hands it to the open table (its typed character, if any). */
    private fun key(key: Key, char: Char = '\u0000') = keyBoardListener?.onKeyEvent(KeyEvent(key, KeyEventType.KeyUp, char.code))
    /**
     * Returns the cell's bean, so callers read .text and its other fields.
     */
    private fun text(row: Int, col: Int) = svm.sheetDataHelper.fetchSolidCellData(row, col).realData.cellBean

    @Test
    fun paintsTheSheetAndSelectsByDragging() {
        // Cell (1, 1) gets a fill colour that the pixel check below looks for.
        open(sheet("One", rows = 30, cells = mapOf("0,0" to "a")).apply { sheets[1][1].bgColorHex = "#ffff0000" })
        // corner() turns the canvas point of cell (1, 1) into root coordinates for the screenshot.
        val p = corner() + at(1, 1)
        // Painting can lag the load, so the screenshot is retried for up to 3 s until that pixel
        // reads strongly red with little green.
        rule.waitUntil(3000) { rule.onRoot().captureToImage().toPixelMap()[p.x.toInt(), p.y.toInt()].let { it.red > 0.9f && it.green < 0.2f } }
        drag(0, 0, 2, 2)
        assertEquals(IntOffset(0, 0), svm.displayData!!.startCellLocation)
        assertEquals(IntOffset(2, 2), svm.displayData!!.endCellLocation)
    }

    @Test
    fun typingEditsTheCellEnterMovesDownAndTheFormulaBarEditsTheSelectedCell() {
        open(sheet("One"))
        drag(1, 1)
        key(Key.H, 'h')                              // a key starts input in the selected cell, with its character
        rule.onNode(hasSetTextAction() and isFocused()).performTextInput("i")
        // Enter ends the input. The test expects "h" plus "i" in (1, 1), with the edit cell on row
        // 2, one below.
        rule.onNode(hasSetTextAction() and isFocused()).performKeyInput { pressKey(Key.Enter) }
        assertEquals("hi", text(1, 1).text)
        assertEquals(2, vm.tableEditState.value.editCellData!!.row)
        // Column 3, row 0: a new selection for the formula bar to edit.
        drag(3, 0)
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText)).performClick()   // read-only until pressed
        rule.onNode(hasSetTextAction()).performTextReplacement("42")
        // Confirm writes the bar's text into the selected cell.
        rule.onNodeWithContentDescription("confirm").performClick()
        assertEquals("42", text(0, 3).text)
        rule.waitForIdle()
        // KeyDown events with no character move from (3, 0) down to (3, 1), then left twice to (1,
        // 1).
        for (k in listOf(Key.DirectionDown, Key.DirectionLeft, Key.DirectionLeft)) keyBoardListener!!.onKeyEvent(KeyEvent(k, KeyEventType.KeyDown))
        assertEquals("hi", vm.tableEditState.value.editValue.text)   // the formula bar follows the arrow keys to (1, 1)
    }

    @Test
    fun textToolsAndTheOtherColourPickerReachTheSelectedCells() {
        open(sheet("One", cells = mapOf("1,1" to "x")).apply { sheets[1][1].textSize = 8 })   // a size the size menu doesn't list, as xlsx files bring
        drag(1, 1)
        rule.onNodeWithContentDescription("bold").performClick()
        // Bold is expected in the lowest bit of textStyle.
        assertEquals(1, text(1, 1).textStyle and 1)
        // The size menu shows the current size 8 even though it is not in the list, and picking 10
        // must replace it.
        rule.onNodeWithText("8").performClick()
        rule.onNodeWithText("10").performClick()
        assertEquals(10, text(1, 1).textSize)
        // Opens the other-colour picker twice. The first run confirms without picking, the second
        // picks first, and each run returns the cell's fill afterward.
        val fills = listOf(false, true).map { pick ->
            rule.onNodeWithContentDescription("fill color").performClick()
            rule.onNodeWithText(Res.string.color_other_color).performClick()
            val button = rule.onNodeWithText(Res.string.sure)     // the picker's button, under the picker; it hands back the colour
            val top = button.fetchSemanticsNode().positionInRoot.y
            // A y of -top / 2 in the button's own coordinates lies halfway between the root's top
            // and the button.
            if (pick) button.performMouseInput { click(Offset(width / 2f, -top / 2)) }   // a pick in the picker's middle
            button.performClick()
            rule.waitForIdle()
            text(1, 1).bgColorHex
        }
        // Different fills show that the pick reached the cell.
        assertNotEquals(fills[0], fills[1])
    }

    @Test
    fun mergeAsksFirstWhenMoreThanOneCellHasText() {
        open(sheet("One", cells = mapOf("0,0" to "a", "1,0" to "b")))
        // Column 0, rows 0-1: two cells, both with text.
        drag(0, 0, 0, 1)
        rule.onNodeWithText(Res.string.wb_ranks).performClick()
        rule.onNodeWithText(Res.string.wb_merge).performClick()
        rule.onNodeWithText(Res.string.merge_alert_title).assertExists()
        // Going on past the alert merges the cells, and (0, 0) is then expected to be part of a
        // merged block.
        rule.onNodeWithText(Res.string.merge_alert_next).performClick()
        assertTrue(svm.sheetDataHelper.fetchSolidCellData(0, 0).realData.isCrossData)
    }

    @Test
    fun insertAndDeleteStayIdleWhileACellIsTyped() {
        open(sheet("One"))
        drag(1, 1)
        rule.onNodeWithText(Res.string.wb_ranks).performClick()
        // Starts typing in (1, 1) while the ranks menu is open.
        key(Key.H, 'h')
        rule.onNodeWithText(Res.string.wb_insert_above).performClick()
        rule.onNodeWithText(Res.string.wb_delete_column).performClick()
        // The sheet keeps the 6 rows and 4 columns that sheet() gives by default, so neither menu
        // action ran.
        assertEquals(6, svm.workBook!!.currentActiveSheet!!.rowHeightArray.size)
        assertEquals(4, svm.workBook!!.currentActiveSheet!!.colWidthArray.size)
    }

    @Test
    fun theFxPanelAppliesItsChosenMethodRestoresOnCancelAndEscClosesIt() {
        open(sheet("One", cells = mapOf("0,0" to "2", "0,1" to "6")))
        // Column 2, row 0: the cell to the right of "2" and "6".
        drag(2, 0)
        rule.onNodeWithText("FX").performClick()
        rule.waitForIdle()
        rule.onNodeWithText(Res.string.fx_ave).performClick()
        rule.onNodeWithText(Res.string.apply).performClick()
        assertEquals("4", text(0, 2).text)           // the average of its left cells, not their sum
        // The applied result counts as an unsaved change.
        assertTrue(vm.checkIfChanged())
        // Cancel removes the applied result, leaving the cell empty as before.
        rule.onNodeWithText(Res.string.canncel_apply).performClick()
        assertEquals("", text(0, 2).text)
        // Escape through the window's listener is expected to close the panel: panelMode returns
        // to NONE and its title is gone.
        key(Key.Escape)
        rule.waitForIdle()
        assertEquals(PanelMode.NONE, vm.panelMode)
        rule.onNodeWithText(Res.string.fx_simple_title).assertDoesNotExist()
    }

    @Test
    fun keysTypedIntoTheSaveDialogStayOutOfTheTableAndCtrlSSavesTheCellBeingTyped() {
        emptyDocuments()
        // An unsaved workbook, so the save button asks for a name first.
        open(sheet("One", cells = mapOf("0,0" to "a")), saved = false)
        drag(0, 0)
        rule.onNodeWithContentDescription("icon save").performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("Beta Sheet")
        key(Key.E, 'e')                              // the window hands on the keys typed into the dialog
        rule.onNodeWithText(Res.string.save).performClick()
        rule.waitForIdle()
        // The stray "e" must not have reached (0, 0).
        assertEquals("a", text(0, 0).text)
        // After saving, no input is open and nothing counts as changed.
        assertFalse(vm.tableEditState.value.ifInput || vm.checkIfChanged())
        // Saving gave the workbook a file location, which is read back below.
        val file = File(svm.workBook!!.workbookMetaData.fileLocation!!)
        drag(2, 0)
        // A "k" key starts typing in (2, 0) and "iwi" follows in the field, so the cell is typed
        // as "kiwi" but not committed.
        key(Key.K, 'k')
        rule.onNode(hasSetTextAction() and isFocused()).performTextInput("iwi")
        // Ctrl goes down as a KeyDown with isCtrlPressed set; key() then sends S as a KeyUp.
        keyBoardListener!!.onKeyEvent(KeyEvent(Key.CtrlLeft, KeyEventType.KeyDown, isCtrlPressed = true))
        key(Key.S)
        // Reads the saved file with Gson and searches every cell of the first sheet for "kiwi", so
        // the save must include the uncommitted input.
        assertTrue(Gson().fromJson(file.readText(), FormBean::class.java).forms[0].sheets.flatten().any { it.text == "kiwi" })
    }

    @Test
    fun sheetTabsAddRenameCopyAndKeepTheirKeysOutOfTheSheet() {
        open(sheet("One", cells = mapOf("0,0" to "a")), sheet("Two"))
        drag(0, 0)
        // The first "plus" adds a sheet; the second is the zoom button used in the zoom test.
        rule.onAllNodesWithContentDescription("plus")[0].performClick()
        rule.waitUntil(3000) { vm.sheetNames.size == 3 }
        // A double-click on the tab opens its name for editing.
        rule.onNodeWithText("One").performMouseInput { doubleClick() }
        rule.waitForIdle()
        key(Key.Backspace)                           // the window's keys while renaming stay out of the sheet
        assertEquals("a", text(0, 0).text)
        // Clears the name field and commits it empty with Enter.
        rule.onNode(hasSetTextAction() and hasText("One")).performTextClearance()
        rule.onNode(hasSetTextAction() and isFocused()).performKeyInput { pressKey(Key.Enter) }
        rule.waitForIdle()
        assertEquals("One", vm.sheetNames[0])        // an emptied name keeps the old one
        // The tab's right-click menu copies the sheet, which makes a fourth.
        rule.onNodeWithText("Two").performMouseInput { rightClick() }
        rule.onNodeWithText(Res.string.copy).performClick()
        rule.waitUntil(3000) { vm.sheetNames.size == 4 }
    }

    @Test
    fun sheetTabArrowsScrollTheTabsOnceTheyOverflow() {
        open(sheet("One"))
        // Both tab arrows share this description: index 0 scrolls back and index 1 forward.
        val arrows = rule.onAllNodesWithContentDescription("arrowBack")
        arrows[0].performClick()                     // nothing to scroll yet
        // Adds 12 sheets, each time waiting for the count to reach it + 2 (2 up to 13) before the
        // next click.
        repeat(12) { rule.onAllNodesWithContentDescription("plus")[0].performClick(); rule.waitUntil(3000) { vm.sheetNames.size == it + 2 } }
        rule.waitForIdle()                           // the list scrolls to its new last tab
        arrows[1].performClick()                     // nothing further on
        // Reads the x position of the eleventh sheet's tab each time it is called.
        val x = { rule.onNodeWithText(vm.sheetNames[10]).fetchSemanticsNode().positionInRoot.x }
        val end = x()
        arrows[0].performClick()
        rule.waitForIdle()
        val back = x()
        // Scrolling back moves the tabs right, so that tab's x grows; scrolling forward moves it
        // left again.
        assertTrue(back > end)
        arrows[1].performClick()
        rule.waitForIdle()
        assertTrue(x() < back)
    }

    @Test
    fun zoomButtonsAndTheDocumentInfoPanel() {
        open(sheet("One"))
        // The second "plus" zooms in one step, to 110%.
        rule.onAllNodesWithContentDescription("plus")[1].performClick()
        rule.onNodeWithText("110%").assertExists()
        // Canvas points scale with the zoom, so the point for cell (1, 1) is multiplied by 1.1.
        val p = at(1, 1) * 1.1f                      // where the zoomed canvas shows that cell
        rule.runOnIdle { vm.onTouchIntent(TableTouchIntent.PressIntent(p.x, p.y, false)) }
        assertEquals(IntOffset(1, 1), svm.displayData!!.startCellLocation)
        // The toolbox menu leads to the document info panel, which is expected to show the file
        // size label and the workbook name.
        rule.onNodeWithText(Res.string.wb_toolbox).performClick()
        rule.onNodeWithText(Res.string.document_info_label).performClick()
        rule.waitForIdle()
        rule.onNodeWithText(Res.string.document_info_file_size).assertExists()
        rule.onNodeWithText(svm.workBook!!.workbookMetaData.workbookName).assertExists()
    }
}
