/*
 * Runs the Templates tab against TestServer: a failed load followed by a retry, switching
 * categories by title or by swipe, opening a template into the table, downloading a font, and how
 * TemplateData keeps templates and empty categories. The test names carry letter prefixes so that
 * NAME_ASCENDING runs them a to e. The first test empties the shared model and requests again with
 * the server stopped, and the later tests expect the model to be loaded by then. The Timeout rule
 * has order 0 so that it wraps the compose rule.
 */
package netmine

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.getRootPath
import com.ralbenex.sheets.net.bean.TemplateOverviewBean
import com.ralbenex.sheets.net.bean.TemplateOverviewBeanList
import com.ralbenex.sheets.ui.table.TableJvm
import com.ralbenex.sheets.ui.table.data.FontData
import cafe.adriel.voyager.core.model.screenModelScope
import com.ralbenex.sheets.ui.template.TemplateData
import com.ralbenex.sheets.ui.template.TemplateViewModel
import com.ralbenex.sheets.ui.template.Templates
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.rules.Timeout
import org.junit.runners.MethodSorters
import java.io.File

/** The Templates tab against the stand-in server; its model lives in the Templates object, so the order counts. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class TemplatesTest {
    @get:Rule(order = 1)
    val rule = createComposeRule()

    /** A spinner that never stops keeps the test rule from ever being idle: fail instead of hanging. */
    @get:Rule(order = 0)
    val timeout: Timeout = Timeout.seconds(90)
    private var navigator: Navigator? = null

    private fun showTemplates() = rule.setContent { Navigator(Templates) { navigator = it; CurrentScreen() } }

    @Test
    fun a_failedLoadShowsTheErrorAndRetryLoads() {
        TestServer.stop()   // netBaseUrl points at a port where nothing answers
        TemplateData.init(emptyArray())   // nothing loaded yet, in this JVM
        // Clears both lists of the shared model and calls request while nothing listens on the
        // port, so the screen first composes into the error state.
        Templates.templateViewModel.run { mTitleList.clear(); mDataList.clear(); request() }
        showTemplates()
        rule.waitForText(Res.string.network_error)
        // The server has to be up before the retry tap for the second request to succeed.
        TestServer.start()
        rule.onNodeWithText(Res.string.click_again).performClick()
        rule.waitForText("Budget")
        rule.onNodeWithText("Finance").assertExists()
        // A model made once the categories are loaded lists each of them once, after its own fetch too. Its scope is
        // shared with other standalone models, so only the jobs it adds are its own.
        val (fresh, loading) = rule.runOnUiThread {
            // Snapshots the scope's existing child jobs before the new model is built, so that
            // only the jobs started by its construction are waited for.
            val earlier = Templates.templateViewModel.screenModelScope.coroutineContext.job.children.toSet()
            TemplateViewModel().let { it to it.screenModelScope.coroutineContext.job.children.filterNot(earlier::contains).toList() }
        }
        // Once those jobs finish, the fresh model's titles must equal TemplateData's categories in
        // the same order, with no entry repeated.
        rule.waitUntil(15_000) { loading.all { it.isCompleted } }
        assertEquals(TemplateData.getCategoryTitles().map { it.mainName }, fresh.mTitleList.map { it.mainName })
    }

    @Test
    fun b_aTitleOrASwipeSwitchesTheCategory() {
        TestServer.start()
        showTemplates()
        rule.waitForText("Budget")
        // Tapping a category title leaves only that category's tiles on screen. The swipe on one
        // of them then moves on to the page holding "Shopping list".
        rule.onNodeWithText("Work").performClick()
        rule.waitForText("Schedule")
        rule.onNodeWithText("Budget").assertDoesNotExist()
        rule.onNodeWithText("Schedule").performTouchInput { swipeLeft() }
        rule.waitForText("Shopping list")
    }

    @Test
    fun c_aTileOpensTheTemplateInTheTable() {
        TestServer.start()
        showTemplates()
        rule.waitForText("Budget")
        rule.onNodeWithText("Budget").performClick()
        rule.waitForText("Sheet1")   // the template's sheet, loaded from the server
        // Opening a tile pushes a TableJvm screen onto the navigator.
        assertTrue(navigator!!.lastItem is TableJvm)
    }

    @Test
    fun d_aFontIsDownloadedForTheTable() = runBlocking {
        TestServer.start()
        // Deletes the cached font file first, so the font has to be fetched again. The length
        // check afterwards shows that bytes were written to disk.
        File(getRootPath(), ".FormMaster/font/DejaVuSerif.ttf").delete()
        val fontData = FontData()
        fontData.requestFontDataSet()
        assertNotNull(fontData.getFont(fontData.getFontBean("DejaVuSerif")))
        assertTrue(File(getRootPath(), ".FormMaster/font/DejaVuSerif.ttf").length() > 0)
    }

    @Test
    fun e_aTemplateAtTheClientVersionIsKeptAndAnEmptyCategoryLoads() {
        // A template whose minVer matches the client is still returned by getTemplateOverviews,
        // and a category with no templates still gets a title of its own.
        val current = TemplateOverviewBean(7, "", "新", "", "New", false, "n.png", false, "n", "n.json", minVer = "10")   // the desktop client version (JVMKVHelper)
        // Builds a category with name as both name fields; the remaining fields are left empty,
        // false or 0.
        val list = { name: String, templates: Array<TemplateOverviewBean> -> TemplateOverviewBeanList(false, "", name, "", templates, name, 0) }
        TemplateData.init(arrayOf(list("Empty", emptyArray()), list("Current", arrayOf(current))))
        assertEquals(listOf("Empty", "Current"), TemplateData.getCategoryTitles().map { it.mainName })
        assertEquals(listOf(current), TemplateData.getTemplateOverviews("Current"))
    }
}
