package com.ralbenex.sheets.ui

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isAltPressed
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.utf16CodePoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class KeyBoardListener(
    private val onCopy: () -> Unit,
    private val onPaste: () -> Unit,
    private val onUndo: () -> Unit,
    private val onRedo: () -> Unit,
    private val onExit: () -> Unit,
    private val onDelete: () -> Unit,
    private val onNewLine: () -> Unit,
    private val onCut: () -> Unit,
    private val onSelectAll: () -> Unit,
    private val onSave: () -> Unit,
    private val onSaveOther: () -> Unit,
    private val startInput: () -> Unit,
    private val onDirection: (Key) -> Unit
) {
    /**
     * Keys that must never call startInput on release.
     */
    private val functionKeys = setOf(
        Key.F1, Key.F2, Key.F3, Key.F4,
        Key.F5, Key.F6, Key.F7, Key.F8,
        Key.F9, Key.F10, Key.F11, Key.F12,
        Key.CtrlLeft, Key.CtrlRight, Key.AltLeft, Key.AltRight,
        Key.ShiftLeft, Key.ShiftRight, Key.Escape, Key.Tab,
        Key.CapsLock, Key.DirectionLeft, Key.DirectionRight,
        Key.DirectionUp, Key.DirectionDown, Key.Home, Key.MoveEnd,
        Key.PageUp, Key.PageDown, Key.MetaLeft, Key.MetaRight
    )

    private fun isNotFunctionKey(key: Key): Boolean {
        return key !in functionKeys
    }

    /**
     * The character of the key that started input (0xFFFF when it has none), for the new editor.
     */
    var startChar = 0xFFFF

    var isCtrlPressed = false
    private var isAltPressed = false
    private var isShiftPressed = false
    private var resetJob: Job? = null
    /**
     * Modifier flags are latched only on KeyDown and read on KeyUp. With Ctrl held, C down sets
     * isCtrlPressed, so the later C up fires onCopy. They stay set until the reset below runs;
     * each new key event cancels a pending reset.
     */
    fun onKeyEvent(keyEvent: KeyEvent): Boolean {
        resetJob?.cancel()
        if (keyEvent.type == KeyEventType.KeyDown) {
            isCtrlPressed = keyEvent.isCtrlPressed
            isAltPressed = keyEvent.isAltPressed
            isShiftPressed = keyEvent.isShiftPressed
        }
        val handled = when {
            // 监听Ctrl + C
            isCtrlPressed && keyEvent.key == Key.C && keyEvent.type == KeyEventType.KeyUp -> {
                onCopy()
                true
            }

            // 监听Ctrl + V
            isCtrlPressed && keyEvent.key == Key.V && keyEvent.type == KeyEventType.KeyUp -> {
                onPaste()
                true
            }

            // 监听 CTRL + Z
            isCtrlPressed && keyEvent.key == Key.Z && keyEvent.type == KeyEventType.KeyUp -> {
                onUndo()
                true
            }

            //监听 Ctrl + A
            isCtrlPressed && keyEvent.key == Key.A && keyEvent.type == KeyEventType.KeyUp -> {
                onSelectAll()
                true
            }

            //监听 Ctrl + shift + s
            isShiftPressed && isCtrlPressed && keyEvent.key == Key.S && keyEvent.type == KeyEventType.KeyUp -> {
                onSaveOther()
                true
            }
            //监听 Ctrl + s
            isCtrlPressed && keyEvent.key == Key.S && keyEvent.type == KeyEventType.KeyUp -> {
                onSave()
                true
            }
            //监听 alt + enter
            isAltPressed && keyEvent.key == Key.Enter && keyEvent.type == KeyEventType.KeyUp -> {
                onNewLine()
                true
            }
            //监听 ctrl + Y
            isCtrlPressed && keyEvent.key == Key.Y && keyEvent.type == KeyEventType.KeyUp -> {
                onRedo()
                true
            }
            //监听 CTRL + X
            isCtrlPressed && keyEvent.key == Key.X && keyEvent.type == KeyEventType.KeyUp -> {
                onCut()
                true
            }

            //esc 键
            keyEvent.key == Key.Escape && keyEvent.type == KeyEventType.KeyUp -> {
                onExit()
                true
            }
            //backspace or delete
            (keyEvent.key == Key.Backspace || keyEvent.key == Key.Delete) && keyEvent.type == KeyEventType.KeyUp -> {
                onDelete()
                true
            }

            // left right up down
            (keyEvent.key == Key.DirectionLeft || keyEvent.key == Key.DirectionRight || keyEvent.key == Key.DirectionUp || keyEvent.key == Key.DirectionDown)
                    && keyEvent.type == KeyEventType.KeyDown -> {
                onDirection(keyEvent.key)
                true
            }

            // Only runs with no latched modifier. Backspace, Delete and Escape are caught above.
            // Plain Enter is not in functionKeys, so it reaches startInput.
            !isCtrlPressed && !isAltPressed && !isShiftPressed && keyEvent.type == KeyEventType.KeyUp && isNotFunctionKey(
                keyEvent.key
            ) -> {
                startChar = keyEvent.utf16CodePoint
                startInput()
                true
            }

            else -> {
                false
            }
        }
        // Clear the modifier state shortly after a key is released, on the thread that gets the keys
        if (keyEvent.type == KeyEventType.KeyUp) {
            resetJob = GlobalScope.launch(Dispatchers.Main) {
                delay(200)
                isCtrlPressed = false
                isAltPressed = false
                isShiftPressed = false
            }
        }
        return handled
    }
}
