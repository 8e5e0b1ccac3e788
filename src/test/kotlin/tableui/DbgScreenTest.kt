package tableui

import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.click
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.rightClick
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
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
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import tablecore.sheet
import unnamed.keyBoardListener

/** The table screen as the program shows it (TableJvm in a Navigator), driven through its controls and the canvas. */
@OptIn(ExperimentalTestApi::class, InternalComposeUiApi::class)
class DbgScreenTest {
    @get:Rule
    val rule = createComposeRule()
    private lateinit var vm: TableJvmScreenViewModel
    private val svm get() = vm.tableScreenViewModel

    private fun open(vararg sheets: SheetBean) {
        val file = File.createTempFile("Budget", ".normal").apply { deleteOnExit() }
        file.writeText(Gson().toJson(FormBean(ArrayList(sheets.toList()))))
        val screen = TableJvm(TableSource.Local(file.path))
        rule.setContent { Navigator(screen) }
        rule.waitForIdle()
        // the screen's own model, from Voyager's store (its map is internal to Voyager, hence the reflection)
        vm = (ScreenModelStore::class.java.getMethod("getScreenModels").invoke(ScreenModelStore) as Map<*, *>).values
            .filterIsInstance<TableJvmScreenViewModel>().last()
        rule.waitUntil(10_000) { vm.tableDisplayState.value == TableDisplayState.Success }
        rule.waitForIdle()
    }

    /** A point inside the cell, in the screen's coordinates (the header switcher marks the canvas' corner). */
    private fun at(col: Int, row: Int): Offset {
        val corner = rule.onNodeWithContentDescription("icon visible switcher").fetchSemanticsNode().positionInRoot
        val s = svm.workBook!!.currentActiveSheet!!
        return corner + Offset(40f + s.colSumWidth[col]!! - 10f, 40f + s.rowSumHeight[row]!! - 10f)
    }

    /** Clicks apart by more than the canvas' 300 ms double-click time, which it reads from the wall clock. */
    private fun tap(col: Int, row: Int) {
        Thread.sleep(350)
        rule.onRoot().performMouseInput { click(at(col, row)) }
        rule.waitForIdle()
    }

    private fun key(key: Key) = keyBoardListener?.onKeyEvent(KeyEvent(key, KeyEventType.KeyUp))
    private fun text(row: Int, col: Int) = svm.sheetDataHelper.fetchSolidCellData(row, col).realData.cellBean

    @Test
    fun dbg() {
        open(sheet("One"))
        println("DBG corner=" + rule.onNodeWithContentDescription("icon visible switcher").fetchSemanticsNode().positionInRoot + " at11=" + at(1,1) + " root=" + rule.onRoot().fetchSemanticsNode().size)
        println("DBG colsum=" + svm.workBook!!.currentActiveSheet!!.colSumWidth.entries.take(4) + " rowsum=" + svm.workBook!!.currentActiveSheet!!.rowSumHeight.entries.take(4))
        val c = rule.onNodeWithContentDescription("icon visible switcher").fetchSemanticsNode().positionInRoot
        for (d in listOf(Offset(41f, 41f), Offset(41f + 40f, 41f + 20f), Offset(41f + 60f, 41f + 30f), Offset(41f + 80f, 41f + 40f), Offset(0f, 0f) - Offset(0f, 0f))) {
            Thread.sleep(400)
            rule.onRoot().performMouseInput { moveTo(c + d); press(); release() }
            rule.waitForIdle()
            println("DBG d=$d -> " + svm.displayData!!.startCellLocation)
        }
        tap(0, 0)
        println("DBG tap00=" + svm.displayData!!.startCellLocation)
        tap(1, 1)
        println("DBG start=" + svm.displayData!!.startCellLocation + " edit=" + vm.tableEditState.value)
        key(Key.A)
        rule.waitForIdle()
        println("DBG afterkey=" + vm.tableEditState.value + " kb=" + keyBoardListener)
        rule.onNode(hasSetTextAction() and isFocused()).performTextInput("hi")
        println("DBG afterinput=" + vm.tableEditState.value.editValue)
    }
}
