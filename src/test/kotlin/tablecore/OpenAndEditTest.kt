/*
 * Opens table view models from saved sheets, from a blank default form and from an online
 * template. It then checks rendering, repainting on scroll, text edits with undo and redo, styling
 * across a selection, and font downloads. The rendering tests draw vm.tableRender straight into an
 * ImageBitmap through CanvasDrawScope at density 1. Pixel positions therefore follow the 40 px
 * headers and the 76 x 36 cells. Tests that reach the network go through withAssetServer, which
 * runs its own server and restores sheets.netBaseUrl afterwards.
 */
package tablecore

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.text.font.FontFamily
import com.ralbenex.sheets.ui.bean.FontBean
import com.ralbenex.sheets.ui.bean.FormBean
import java.io.File
import server.AssetServer
import com.ralbenex.sheets.ui.table.TableDisplayState
import com.ralbenex.sheets.ui.table.TableScreenViewModel
import com.ralbenex.sheets.ui.table.TableSource
import com.ralbenex.sheets.ui.table.controller.BorderStyle
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.delegate.TextOperationDelegation
import com.ralbenex.sheets.ui.table.detail.TableToolDetailTextUiIntent as Intent
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first

class OpenAndEditTest {

    @Test
    fun opensASavedDocumentWithTextAndMerges() {
        val vm = openTable(sheet("One", cells = mapOf("0,0" to "a", "1,2" to "b", "2,0" to "m"), merges = listOf(intArrayOf(2, 0, 2, 2))), sheet("Two"))
        assertEquals(listOf("One", "Two"), vm.workBook!!.sheetNames)
        assertEquals("a", vm.text(0, 0))
        assertEquals("b", vm.text(1, 2))
        val covered = vm.sheetDataHelper.fetchCellData(3, 1)
        assertIs<CellData.ReferenceCellData>(covered)
        // The covered cell refers back to the merge's top-left cell, which holds "m".
        assertEquals("m", covered.realData.cellBean.text)
        assertEquals(TableDisplayState.Success, vm.tableDisplayState.value)
    }

    @Test
    fun opensANewBlankWorkbook() {
        setCanvas()
        val blank = TableScreenViewModel()
        runBlocking {
            blank.fetchData(TableSource.Others(FormBean.createDefaultFormBean()))
            // Waits up to 5 s for the state flow to reach Success before reading the workbook.
            withTimeout(5000) { blank.tableDisplayState.first { it == TableDisplayState.Success } }
        }
        assertEquals(listOf("Sheet1", "Sheet2", "Sheet3"), blank.workBook!!.sheetNames)
        // A default form gives three sheets, the first with 50 rows.
        assertEquals(50, blank.displayData!!.sheetProperty.rowHeightArray.size)
        blank.settle()
    }

    @Test
    fun paintsFillsTextAndSelection() {
        val vm = openTable(sheet("One", cells = mapOf("1,1" to "W"), merges = listOf(intArrayOf(2, 0, 1, 2))))
        vm.bean(2, 0).bgColorHex = "#ffff0000"
        vm.select(1, 1)
        val image = ImageBitmap(400, 300)
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(image), Size(400f, 300f)) {
            with(vm.tableRender) { draw() }
        }
        // x = 140 lies in column 1, inside the merge. y = 40 + 72 + 18 = 130 is the middle of row
        // 2.
        val pixels = image.toPixelMap()
        // Row and column headers take 40 px; cells are 76 x 36. The merged fill spans columns 0-1 of row 2.
        assertEquals(Color.Red, pixels[40 + 100, 40 + 2 * 36 + 18])
        // At 5 px inside the cell at row 1, column 1, the selection tint leaves more blue than
        // red.
        assertTrue(pixels[40 + 76 + 5, 40 + 36 + 5].blue > pixels[40 + 76 + 5, 40 + 36 + 5].red, "selection overlay")
    }

    @Test
    fun scrollingRepaintsTheCellsComingIntoView() {
        val vm = openTable(sheet("One", rows = 60, cells = mapOf("45,1" to "far")))
        vm.bean(45, 1).bgColorHex = "#ff00ff00"
        vm.bean(32, 1).bgColorHex = "#ff00ff00"
        val scroll = vm.displayData!!.freeScrollState!!
        // Scrolls 40 rows down: 40 × 36 = 1440 px.
        runBlocking { scroll.scrollBy(androidx.compose.ui.geometry.Offset(0f, 40 * 36f)) }
        // As TableMainContent does on every scroll change: the painter lists the cells in view, then the table redraws.
        runBlocking { vm.paintingAgent.onViewPortChanged(vm.displayData!!.offset, 1f)?.join() }
        val image = ImageBitmap(400, 300)
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(image), Size(400f, 300f)) { with(vm.tableRender) { draw() } }
        // Row 45 now sits 5 rows below the top, so its middle is at 40 + 5 × 36 + 18 = 238. Column
        // 1 starts at x = 116.
        assertEquals(Color.Green, image.toPixelMap()[40 + 76 + 30, 40 + 5 * 36 + 18])
        // Back up to row 10 and a half: the canvas (800 px) ends inside row 32, which is drawn too.
        runBlocking {
            // Scrolls back by 29.5 rows, to an offset of 10.5 × 36 = 378 px.
            scroll.scrollBy(androidx.compose.ui.geometry.Offset(0f, (10.5f - 40) * 36f))
            vm.paintingAgent.onViewPortChanged(vm.displayData!!.offset, 1f)?.join()
        }
        val tall = ImageBitmap(400, 860)
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(tall), Size(400f, 860f)) { with(vm.tableRender) { draw() } }
        // Row 32 starts 32 × 36 − 378 = 774 px below the headers, so y = 40 + 774 + 10 = 824 is
        // inside it on the 860 px image.
        assertEquals(Color.Green, tall.toPixelMap()[40 + 76 + 30, 40 + 32 * 36 - 378 + 10])
    }

    @Test
    fun editsTextAndUndoesAndRedoesIt() {
        val vm = openTable(sheet("One", cells = mapOf("0,0" to "a")))
        vm.textController.changeTextContent(vm.cell(0, 0), "b")
        vm.textController.changeTextContent(vm.cell(1, 1), "c")
        vm.undo()
        assertEquals(listOf("b", ""), listOf(vm.text(0, 0), vm.text(1, 1)))
        vm.undo()
        assertEquals("a", vm.text(0, 0))
        // After both edits are undone, nothing is left to undo.
        assertEquals(false, vm.transitionStack.tableUndoRedoStateUiState.value.canUndo)
        vm.redo()
        vm.redo()
        assertEquals(listOf("b", "c"), listOf(vm.text(0, 0), vm.text(1, 1)))
        // isOperated is true after the redos.
        assertTrue(vm.isOperated)
    }

    @Test
    fun stylesEverySelectedCell() {
        val vm = openTable(sheet("One", cells = mapOf("0,0" to "a", "1,1" to "b")))
        vm.bean(0, 0).textStyle = 1
        val tools = TextOperationDelegation(vm.textController) { vm.fontData.getFontBean(it) }
        vm.select(0, 0, 1, 1)
        // OnChangeTarget sets the cell whose state the toggles read. Each intent then applies to
        // the whole 2x2 selection.
        tools.onToolDetailUserIntent(Intent.OnChangeTarget(vm.cell(0, 0)))
        tools.onToolDetailUserIntent(Intent.OnBold)
        tools.onToolDetailUserIntent(Intent.OnItalic)
        tools.onToolDetailUserIntent(Intent.OnChangeBGColor(Color.Red))
        tools.onToolDetailUserIntent(Intent.OnChangeBorderStyle(BorderStyle.ALL))
        tools.onToolDetailUserIntent(Intent.OnChangeHorizontalAlignment(Alignment.End))
        tools.onToolDetailUserIntent(Intent.OnChangeVerticalAlignment(Alignment.Bottom))
        // The same values are expected in every cell of the selection, whatever each cell held
        // before.
        for ((r, c) in listOf(0 to 0, 0 to 1, 1 to 0, 1 to 1)) with(vm.bean(r, c)) {
            // Bold was on in the first cell, so the toggle takes it off everywhere; italic goes on.
            assertEquals(2, textStyle, "style $r,$c")
            assertEquals("#ffff0000", bgColorHex)
            assertEquals(listOf(2, 8, 4, 16), borderPosition)
            assertEquals(2 to 2, textHAlign to textVAlign)
        }
        vm.undo()
        // One undo takes back only the last intent, the vertical alignment, so the cell at 1,1 has
        // 1 again.
        assertEquals(1, vm.bean(1, 1).textVAlign)
        // An outer border is one step to undo.
        tools.onToolDetailUserIntent(Intent.OnChangeBorderStyle(BorderStyle.NONE))
        tools.onToolDetailUserIntent(Intent.OnChangeBorderStyle(BorderStyle.OUTER))
        // After the outer border, the bottom-right cell of the block holds two border positions.
        assertEquals(listOf(16, 8), vm.bean(1, 1).borderPosition)
        vm.undo()
        assertEquals(emptyList(), vm.bean(1, 1).borderPosition)
        vm.undo()
        // Undo steps back through OUTER and then through NONE, one step each.
        assertEquals(listOf(2, 8, 4, 16), vm.bean(1, 1).borderPosition)
    }

    @Test
    fun opensAnOnlineTemplate() = withAssetServer {
        setCanvas()
        val vm = TableScreenViewModel()
        runBlocking { vm.fetchData(TableSource.Online("budget.json")) }
        assertEquals(TableDisplayState.Success, vm.tableDisplayState.value)
        // The workbook name is the file name without .json, and at least one cell has text.
        assertEquals("budget", vm.workBook!!.workbookMetaData.workbookName)
        assertTrue(vm.displayData!!.sheetProperty.sheetData!!.allRowData.values.any { row -> row.allCellData.values.any { it.realData.cellBean.text.isNotEmpty() } })
        vm.settle()
    }

    @Test
    fun choosesAFontFetchedFromTheAssetServer() = withAssetServer {
        val vm = openTable(sheet("One", cells = mapOf("0,0" to "a", "0,1" to "b")))
        vm.select(0, 0, 1, 0)
        // Marks the bean as loading, then applies it to the selection. The waits below watch
        // isLoading or the chosen font.
        fun choose(font: FontBean) = font.apply { isLoading = true; vm.textController.changeFontBean(this) }
        val missing = choose(FontBean("Missing", "Missing", listOf("Missing.ttf")))
        waitFor { !missing.isLoading }
        // A font that the server does not have leaves the cells' font unset.
        assertEquals("", vm.bean(0, 0).textFont)
        val serif = choose(FontBean("DejaVuSerif", "DejaVu Serif", listOf("DejaVuSerif.ttf")))
        // Waits on the second selected cell, then checks the first one as well.
        waitFor { vm.bean(0, 1).textFont == "DejaVuSerif" }
        assertEquals("DejaVuSerif", vm.bean(0, 0).textFont)
        assertTrue(serif.isLocal && !serif.isLoading)
        // After the download the bean is local and no longer loading, and the family it resolves
        // to differs from the default.
        assertTrue(vm.fontData.getFontFamily("DejaVuSerif") != FontFamily.Default)
    }

    /** Runs [block] with netBaseUrl pointing at the stand-in asset server (stubs/server). */
    private fun withAssetServer(block: () -> Unit) {
        // Starts on port 0, and the URL is read back from server.baseUrl. Written files go to the
        // system temp directory.
        val server = AssetServer(File("stubs/server"), File(System.getProperty("java.io.tmpdir")), 0).start()
        // setProperty returns the previous value, which finally uses to restore the property or
        // clear it.
        val previous = System.setProperty("sheets.netBaseUrl", server.baseUrl)
        try {
            block()
        } finally {
            server.stop()
            if (previous == null) System.clearProperty("sheets.netBaseUrl") else System.setProperty("sheets.netBaseUrl", previous)
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to 10 s, then asserts once more, so a condition still false at
        // the deadline fails the test.
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(condition())
    }
}
