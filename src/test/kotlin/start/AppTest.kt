/*
 * Starts the whole App with a 1000x700 window state and checks the switch between rail and bottom
 * bar, tab switching with its highlight, and toast timing. windowState is provided through
 * LocalWindowState, so resizing it mid-test recomposes the app into the other layout. Tabs are
 * matched as clickable nodes carrying their title. isMarked judges the highlight from captured
 * pixels, so it depends on the theme colour being strongly blue.
 */
package start

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.WindowState
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.util.ToastUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import unnamed.App
import unnamed.LocalWindowState
import unnamed.toastDuration

class AppTest {
    @get:Rule
    val rule = createComposeRule()

    private val windowState = WindowState(size = DpSize(1000.dp, 700.dp))

    private fun start() = rule.setContent {
        CompositionLocalProvider(LocalWindowState provides windowState) { App() }
    }

    private fun tab(title: String) = rule.onNode(hasText(title) and hasClickAction())

    /** A tab is marked when its icon and title take the theme colour (blue; the others are grey). */
    private fun isMarked(title: String): Boolean {
        val pixels = tab(title).captureToImage().toPixelMap()
        // Counts nearly opaque pixels whose blue channel exceeds red by more than 0.6. A grey
        // pixel has blue close to red, so it never counts.
        val blue = (0 until pixels.width).sumOf { x ->
            (0 until pixels.height).count { y -> pixels[x, y].let { it.alpha > 0.95f && it.blue - it.red > 0.6f } }
        }
        return blue > 50   // a tinted icon, not a few coloured text fringes
    }

    @Test
    fun opensAtDocumentsWithTheRailOrTheBottomBar() {
        start()
        rule.onNodeWithText(Res.string.table_Maker).assertExists()   // the Documents screen
        tab(Res.string.new).assertExists()                           // "New" is on the rail only
        // Narrowing the same window state to 500 dp switches to the bottom bar while the Documents
        // screen stays shown.
        windowState.size = DpSize(500.dp, 700.dp)
        rule.waitForIdle()
        tab(Res.string.new).assertDoesNotExist()
        tab(Res.string.template).assertExists()                      // the bottom bar
        rule.onNodeWithText(Res.string.table_Maker).assertExists()
        val barTop = tab(Res.string.template).fetchSemanticsNode().boundsInRoot.top.toInt()
        val pixels = rule.onRoot().captureToImage().toPixelMap()
        // Samples the middle column across the 30 px above the bar's top edge. Any pixel there
        // that is not white counts as the shadow.
        assertTrue((barTop - 30 until barTop).any { pixels[pixels.width / 2, it] != Color.White })   // the bar's shadow
    }

    @Test
    fun eachTabSwitchesAndIsMarked() {
        start()
        // Templates is recognised by a non-clickable node with its title, because the tab itself
        // carries the same text. The other screens are recognised by a text found only on them.
        val tabs = mapOf(
            Res.string.template to (hasText(Res.string.template) and !hasClickAction()),   // the Templates top bar
            Res.string.new to hasText(Res.string.generator_new),
            Res.string.my to hasText(Res.string.help_feedback),
            Res.string.document to hasText(Res.string.table_Maker),
        )
        tabs.forEach { (title, screen) ->
            tab(title).performClick()
            rule.waitForIdle()
            rule.onAllNodes(screen).onFirst().assertExists()
            // After each click only the clicked tab may be marked: the expected list is true at
            // that key alone.
            assertEquals(tabs.keys.map { it == title }, tabs.keys.map(::isMarked))
        }
    }

    @Test
    fun aToastShowsAndHides() {
        start()
        // With auto-advance off, the toast's timer moves only when the test advances the clock, so
        // the show and hide checks land at exact times.
        rule.mainClock.autoAdvance = false
        ToastUtil.showToast("Saved")
        rule.mainClock.advanceTimeByFrame()
        rule.onNodeWithText("Saved").assertExists()
        // 100 ms past toastDuration the toast has to be gone.
        rule.mainClock.advanceTimeBy(toastDuration + 100)
        rule.onNodeWithText("Saved").assertDoesNotExist()
    }
}
