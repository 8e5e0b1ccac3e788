/*
 * Shows the New screen for a temporary folder inside a Navigator and checks that every way of
 * starting a table carries that folder along. Before each test, TestServer starts and
 * SheetGenerator receives the folder path, and then the screen is composed with rail navigation.
 * openedInFolder reads the private source of the top TableJvm by reflection and compares its
 * folderPath. Tests wait for visible text, so the outer timeout rule ends any wait that never
 * settles.
 */
package netmine

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.generator.GuessScreen
import com.ralbenex.sheets.ui.generator.SheetGenerator
import com.ralbenex.sheets.ui.generator.WebViewScreen
import com.ralbenex.sheets.ui.table.TableJvm
import com.ralbenex.sheets.ui.table.TableSource
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.Timeout
import unnamed.LocalNavigationType
import unnamed.SheetNavigationType
import java.nio.file.Files

/** The New screen, opened for a folder, against the stand-in server. */
class GeneratorTest {
    /**
     * Order 1 places the compose rule inside the timeout rule.
     */
    @get:Rule(order = 1)
    val rule = createComposeRule()

    /** A spinner that never stops keeps the test rule from ever being idle: fail instead of hanging. */
    @get:Rule(order = 0)
    val timeout: Timeout = Timeout.seconds(90)
    private var navigator: Navigator? = null
    /**
     * Each test instance gets a new temporary folder.
     */
    private val folder = Files.createTempDirectory("folder").toString()

    @Before
    fun show() {
        TestServer.start()
        // SheetGenerator is a shared object, so its folder is set before the screen is composed.
        SheetGenerator.folderPath = folder
        rule.setContent {
            // No App is composed here, so the navigation type a wide window would get is provided
            // directly.
            CompositionLocalProvider(LocalNavigationType provides SheetNavigationType.NAVIGATION_RAIL) {
                Navigator(SheetGenerator) { navigator = it; CurrentScreen() }
            }
        }
    }

    /** The table on top was given the generator's folder (its source is private). */
    private fun openedInFolder() = when (val source = TableJvm::class.java.getDeclaredField("source")
        .apply { isAccessible = true }.get(navigator!!.lastItem)) {
        is TableSource.Online -> source.folderPath
        is TableSource.Others -> source.folderPath
        else -> null
    } == folder

    @Test
    fun aRecommendedTemplateOpensInTheFolder() {
        rule.waitForText("Budget")
        rule.onNodeWithText("Budget").performClick()
        // Sheet1 appears once the table screen has loaded the template.
        rule.waitForText("Sheet1")
        assertTrue(openedInFolder())
    }

    @Test
    fun aBlankWorkbookOpensInTheFolder() {
        rule.onNodeWithText(Res.string.generator_new).performClick()
        // The blank workbook shows a third sheet, so Sheet3 marks it as loaded.
        rule.waitForText("Sheet3")
        assertTrue(openedInFolder())
    }

    @Test
    fun moreListsTheRecommendedCategory() {
        rule.waitForText("Budget")
        rule.onNodeWithText(Res.string.more).performClick()
        rule.waitForText(Res.string.table_Maker)
        assertTrue(navigator!!.lastItem is GuessScreen)
        // The category list shows the server's entries.
        rule.onNodeWithText("Expense report").assertExists()
    }

    @Test
    fun theCardShowsItsAddressInTheWebView() {
        // The card is found by its label text.
        rule.onNodeWithText("本地语言上传").performClick()
        // This text shows the address that the web view received from the card.
        rule.waitForText("online:web:/language")
        assertTrue(navigator!!.lastItem is WebViewScreen)
    }
}
