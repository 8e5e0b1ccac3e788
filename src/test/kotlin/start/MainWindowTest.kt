/*
 * Checks the main window's global hooks. closeWindow runs onWindowClosing before the exit action
 * it is given, and onWindowKeyEvent forwards keys to whichever keyBoardListener is set. Both hooks
 * are top-level mutable state, so reset clears them after each test to keep tests independent. The
 * last test drives a KeyBoardListener directly to check the timing of its Ctrl shortcuts.
 */
package start

import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import com.ralbenex.sheets.ui.KeyBoardListener
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import unnamed.closeWindow
import unnamed.keyBoardListener
import unnamed.onWindowClosing
import unnamed.onWindowKeyEvent

class MainWindowTest {
    @AfterTest
    fun reset() {
        onWindowClosing = null
        keyBoardListener = null
    }

    @Test
    fun closingTheWindowRunsTheTableHookAndExits() {
        val calls = mutableListOf<String>()
        onWindowClosing = { calls += "crash copy" }
        closeWindow { calls += "exit" }
        assertEquals(listOf("crash copy", "exit"), calls)
    }

    @OptIn(InternalComposeUiApi::class)
    @Test
    fun keyEventsReachTheOpenTablesListener() {
        val ctrlC = { type: KeyEventType -> KeyEvent(Key.C, type, isCtrlPressed = true) }
        // With no listener set, the event is reported as not handled.
        assertFalse(onWindowKeyEvent(ctrlC(KeyEventType.KeyUp)))   // no table open
        var copied = false
        val none = {}
        // Only the first callback records anything. The rest are no-ops, matched to their actions
        // purely by position.
        keyBoardListener = KeyBoardListener({ copied = true }, none, none, none, none, none, none, none, none, none, none, none, {})
        // The key-down is sent first. The following key-up then reports handled and runs the copy
        // callback.
        onWindowKeyEvent(ctrlC(KeyEventType.KeyDown))
        assertTrue(onWindowKeyEvent(ctrlC(KeyEventType.KeyUp)))
        assertTrue(copied)
    }

    @OptIn(InternalComposeUiApi::class)
    @Test
    fun ctrlVSoonAfterCtrlCStillPastes() {
        val calls = mutableListOf<String>()
        val none = {}
        val listener = KeyBoardListener({ calls += "copy" }, { calls += "paste" }, none, none, none, none, none, none, none, none, none,
            { calls += "input" }, {})
        for ((key, type) in listOf(Key.C to KeyEventType.KeyDown, Key.C to KeyEventType.KeyUp, Key.V to KeyEventType.KeyDown)) {
            listener.onKeyEvent(KeyEvent(key, type, isCtrlPressed = true))
        }
        Thread.sleep(400)   // past the modifier reset that the C release scheduled
        listener.onKeyEvent(KeyEvent(Key.V, KeyEventType.KeyUp, isCtrlPressed = true))
        // Paste still fires although its key-up comes after the delayed modifier reset, and
        // neither the V press nor the V release reaches the input callback.
        assertEquals(listOf("copy", "paste"), calls)
    }
}
