/*
 * Drives the Mine screen inside a Voyager Navigator under a rail or bottom-bar navigation type. It
 * checks where Help & Feedback and About Us appear, what a feedback submission does, and what the
 * copy and link helpers hand to the clipboard and the browser hook. show captures the Navigator
 * into the navigator field, so each test can read lastItem after its clicks. Feedback tests start
 * TestServer first so the submission has somewhere to arrive. Tests that replace the browse hook
 * or the default Locale put the old value back in finally.
 */
package netmine

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.AnnotatedString
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.ToastState
import com.ralbenex.sheets.ui.mine.Mine
import com.ralbenex.sheets.ui.mine.account.AboutUs
import com.ralbenex.sheets.ui.mine.account.HelpFeedback
import com.ralbenex.sheets.ui.mine.account.copyContact
import com.ralbenex.sheets.ui.mine.account.copyDy
import com.ralbenex.sheets.ui.mine.account.copyEmail
import com.ralbenex.sheets.util.UrlUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import unnamed.LocalNavigationType
import unnamed.SheetNavigationType
import unnamed.SheetNavigationType.BOTTOM_NAVIGATION
import unnamed.SheetNavigationType.NAVIGATION_RAIL
import unnamed.toastState
import java.util.Locale

class MineTest {
    @get:Rule
    val rule = createComposeRule()
    /**
     * Set by show's content lambda on first composition and null before setContent runs, hence the
     * !! in every test.
     */
    private var navigator: Navigator? = null

    private fun show(type: SheetNavigationType) = rule.setContent {
        CompositionLocalProvider(LocalNavigationType provides type) { Navigator(Mine) { navigator = it; CurrentScreen() } }
    }

    /**
     * Casts without checking, so a test fails with a ClassCastException when no toast is showing.
     */
    private fun toast() = (toastState.value as ToastState.Shown).message

    @Test
    fun onTheRailHelpAndFeedbackOpensInThePanel() {
        show(NAVIGATION_RAIL)
        rule.onNodeWithText(Res.string.app_name).assertExists()   // About us is the panel's first page
        rule.onNodeWithText(Res.string.help_feedback).performClick()
        rule.waitForText(Res.string.help_tx1)
        // On the rail the help page opens in place: the stack top is still the Mine object itself,
        // not a pushed HelpFeedback.
        assertSame(Mine, navigator!!.lastItem)
    }

    @Test
    fun withTheBottomBarHelpAndFeedbackIsPushedAndLeftAgain() {
        show(BOTTOM_NAVIGATION)
        rule.onNodeWithText(Res.string.help_feedback).performClick()
        rule.waitForText(Res.string.help_tx1)
        assertTrue(navigator!!.lastItem is HelpFeedback)
        // The back arrow is found by the content description "back", which has to match the
        // literal the screen sets.
        rule.onNodeWithContentDescription("back").performClick()
        rule.waitForIdle()
        assertSame(Mine, navigator!!.lastItem)
    }

    @Test
    fun withTheBottomBarAboutUsIsPushedAndLeftAgain() {
        show(BOTTOM_NAVIGATION)
        rule.onNodeWithText(Res.string.about_us).performClick()
        rule.waitForText(Res.string.app_name)
        assertTrue(navigator!!.lastItem is AboutUs)
        rule.onNodeWithContentDescription("back").performClick()
        rule.waitForIdle()
        assertSame(Mine, navigator!!.lastItem)
    }

    @Test
    fun submittedFeedbackReachesTheServerAndTheFormCloses() {
        TestServer.start()
        show(NAVIGATION_RAIL)
        rule.onNodeWithText(Res.string.help_feedback).performClick()
        // The first node that accepts text input is taken as the feedback field, so adding an
        // earlier text field to the page would change which one is typed into.
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Sorting is missing")
        rule.onNodeWithText(Res.string.submit).performClick()
        // Polls the server's feedback directory for up to 15 s until some file holds the typed
        // text. The panel then has to fall back to About Us, and the success toast has to be
        // showing.
        rule.waitUntil(15_000) { TestServer.feedbackDir.listFiles()!!.any { "Sorting is missing" in it.readText() } }
        rule.waitForText(Res.string.app_name)
        assertEquals(Res.string.submit_success, toast())
    }

    @Test
    fun withTheBottomBarSubmittedFeedbackGivesWayToAboutUs() {
        TestServer.start()
        show(BOTTOM_NAVIGATION)
        rule.onNodeWithText(Res.string.help_feedback).performClick()
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Filters, please")
        rule.onNodeWithText(Res.string.submit).performClick()
        // Waits for the pop itself rather than for a text, then checks that AboutUs replaced the
        // form and that one back press returns straight to Mine.
        rule.waitUntil(15_000) { navigator!!.lastItem !is HelpFeedback }
        assertTrue(navigator!!.lastItem is AboutUs)
        rule.onNodeWithContentDescription("back").performClick()
        rule.waitForIdle()
        assertSame(Mine, navigator!!.lastItem)
    }

    @Test
    fun emptyFeedbackOnlyGivesTheHint() {
        show(NAVIGATION_RAIL)
        rule.onNodeWithText(Res.string.help_feedback).performClick()
        // Submitting with nothing typed raises the hint toast and leaves the form on screen. No
        // server is started because no request is expected.
        rule.onNodeWithText(Res.string.submit).performClick()
        assertEquals(Res.string.submit_hint, toast())
        rule.onNodeWithText(Res.string.help_tx1).assertExists()
    }

    @Test
    fun eachContactRowCopiesItsAddressOrNumber() {
        val copied = mutableListOf<String>()
        // Records each setText string in call order, so the copy helpers can be checked without a
        // system clipboard.
        val clipboard = object : ClipboardManager {
            override fun getText(): AnnotatedString? = null
            override fun setText(annotatedString: AnnotatedString) { copied += annotatedString.text }
        }
        val locale = Locale.getDefault()
        copyEmail(clipboard)
        copyContact(clipboard)
        // copyContact runs once under the default locale and once under Locale.CHINESE, and the
        // two runs copy different strings. The saved default is restored in finally so that later
        // tests see the usual locale.
        try {
            Locale.setDefault(Locale.CHINESE)
            copyContact(clipboard)
            copyDy(clipboard)
        } finally {
            Locale.setDefault(locale)
        }
        assertEquals(listOf("feedback@mail.example", "feedback@mail.example", "100000000", "10000000000"), copied)
    }

    @Test
    fun eachLinkOpensTheBrowserWithItsAddress() {
        val opened = mutableListOf<String>()
        val browse = UrlUtils.browse
        // Replaces the global browse hook so that each click records its URI instead of launching
        // anything.
        UrlUtils.browse = { opened += it.toString() }
        try {
            show(BOTTOM_NAVIGATION)
            listOf(Res.string.private_policy_lite, Res.string.user_agreement_lite, Res.string.logo_personal_info, Res.string.logo_third_part_share)
                .forEach { rule.onNodeWithText(it).performClick() }
        } finally {
            UrlUtils.browse = browse
        }
        // All four links share one URL shape that differs only in its path segment, with
        // language=en under the test locale. The expected order follows the order of the clicks
        // above.
        assertEquals(listOf("privacy", "userAgreement", "userInfo", "thirdSDK").map {
            "https://privacy.vendor.example/app/$it?name=biaoge&os=android&language=en&channelNo=UMENG_CHANNEL"
        }, opened)
    }
}
