/*
 * Drives the Documents screen with Compose UI tests inside a Voyager Navigator, starting each test
 * from an empty documents folder. Items are found by their visible name and opened by clicking 40
 * px above the name's node, where the cover is. Tests then check which screen is on top of the
 * navigator and which folder path the generator received. Tables are written as real one-sheet
 * files, so opening them can succeed.
 */
package documents

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.rightClick
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performMouseInput
import cafe.adriel.voyager.navigator.CurrentScreen
import com.google.gson.Gson
import com.ralbenex.sheets.ui.bean.FormBean
import com.ralbenex.sheets.ui.bean.SheetBean
import cafe.adriel.voyager.navigator.Navigator
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.document.DocumentScreenModel
import com.ralbenex.sheets.ui.document.Documents
import com.ralbenex.sheets.ui.generator.SheetGenerator
import com.ralbenex.sheets.ui.table.TableJvm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test

/** The Documents screen as a user drives it: covers are clicked just above their names. */
@OptIn(ExperimentalTestApi::class)
class DocumentsScreenTest {
    @get:Rule
    val rule = createComposeRule()

    private lateinit var navigator: Navigator

    @Before
    fun emptyHome() = emptyDocuments()

    /**
     * Documents is a shared object, so its initial page is reset before composing in case an
     * earlier test changed it.
     */
    private fun start() = rule.setContent {
        Documents._initialPage = 0
        // The navigator is captured so tests can inspect its top screen.
        Navigator(Documents) { navigator = it; CurrentScreen() }
    }

    /** A saved one-sheet table, as the editor writes it. */
    private fun table(name: String, folder: String? = null) = DocumentScreenModel().insertFile(name, folder)
        .writeText(Gson().toJson(FormBean(arrayListOf(SheetBean.createDefaultSheetBean("Sheet1")))))

    private fun cover(name: String) = rule.onNodeWithText(name)

    private fun open(name: String) {
        // The negative y moves the click above the text node, onto the cover.
        cover(name).performMouseInput { click(Offset(centerX, -40f)) }
        // Waits for navigation and recomposition to settle before anything is asserted.
        rule.waitForIdle()
    }

    @Test
    fun anEmptyListLeadsToTheGenerator() {
        start()
        rule.onNodeWithText(Res.string.start_table).performClick()
        rule.waitForIdle()
        assertTrue(navigator.lastItem === SheetGenerator)
        // Started from the home root, the generator receives an empty folder path.
        assertEquals("", SheetGenerator.folderPath)
    }

    @Test
    fun opensATableFromTheList() {
        table("Budget")
        start()
        open("Budget")
        assertTrue(navigator.lastItem is TableJvm)
    }

    @Test
    fun opensAFolderATableInItAndStartsANewTableInIt() {
        val folder = DocumentScreenModel().insertFolder("Work")!!
        table("Inside", folder.filePath)
        start()
        // Switches to the All page, where folders are listed.
        rule.onNodeWithText(Res.string.all).performClick()
        rule.waitForIdle()
        open("Work")                                          // the folder view, not a table
        // Opening a folder keeps Documents on top and changes its content instead of pushing a
        // screen.
        assertTrue(navigator.lastItem === Documents)
        // The file's "..." sits in its cover's top right corner; rename it through its menu.
        val name = cover("Inside").fetchSemanticsNode().boundsInRoot
        // Picks the single narrow clickable node whose bottom lies within 144 px above the name,
        // inside the cover; single fails if none or several match.
        val more = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .single { it.size.width < 30 && it.boundsInRoot.bottom in name.top - 144f..name.top }.id
        // The button has no text, so it is matched by its semantics id.
        rule.onNode(SemanticsMatcher("id $more") { it.id == more }).performClick()
        rule.onNodeWithText(Res.string.rename).performClick()
        // Types the new name into the rename dialog's only text field.
        rule.onNode(hasSetTextAction()).performTextReplacement("Delta Renamed")
        rule.onNodeWithText(Res.string.over).performClick()
        rule.waitForIdle()
        open("Delta Renamed")
        assertTrue(navigator.lastItem is TableJvm)
        rule.runOnIdle { navigator.pop() }
        rule.waitForIdle()
        open("Work")
        // The lowest clickable node in the folder view is taken as the new-table button.
        val newTable = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().maxBy { it.boundsInRoot.bottom }.id
        rule.onNode(SemanticsMatcher("id $newTable") { it.id == newTable }).performClick()
        rule.waitForIdle()
        assertTrue(navigator.lastItem === SheetGenerator)
        // Started inside a folder, the generator receives that folder's path.
        assertEquals(folder.filePath, SheetGenerator.folderPath)
    }

    @Test
    fun theContextMenuOpensForThePressedItemOnly() {
        val model = DocumentScreenModel()
        model.insertFile("a")
        model.insertFile("b")
        start()
        // A right-click on a's cover opens its context menu.
        cover("a").performMouseInput { rightClick(Offset(centerX, -40f)) }
        rule.waitForIdle()
        // Exactly one Rename entry shows, so only a's menu is open.
        assertEquals(1, rule.onAllNodes(hasText(Res.string.rename)).fetchSemanticsNodes().size)
        rule.onNodeWithText(Res.string.delete).performClick()
        rule.onNodeWithText(Res.string.sure).performClick()
        rule.waitForIdle()
        // After the delete is confirmed, only b remains among the type-0 rows.
        assertEquals(listOf("b"), model.queryType(0).map { it.fileName })
    }
}
