/*
 * Keeps a two-stack undo and redo history where each move swaps an entry for its reverse. undo and
 * redo pop one entry, push its createInverseTransition result onto the opposite stack and hand
 * back the popped entry for the caller to apply, since this stack never applies anything itself.
 * Every change republishes, through the state flow, whether each stack is non-empty.
 */
package com.ralbenex.sheets.ui.table.transition

import com.ralbenex.sheets.ui.table.UndoRedoState
import java.util.Stack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class TransitionArrangementStack {

    private val _undoStack = Stack<Transition>()
    private val _redoStack = Stack<Transition>()

    private var _tableUndoRedoStateUiState: MutableStateFlow<UndoRedoState> =
        MutableStateFlow(UndoRedoState.Default)

    val tableUndoRedoStateUiState: MutableStateFlow<UndoRedoState> = _tableUndoRedoStateUiState

    /**
     * Returns null on an empty stack without touching the flow.
     */
    fun undo(): Transition? {
        return if (_undoStack.isNotEmpty()) {
            val currentTransition = _undoStack.pop()
            // 创建相反操作并推入重做栈
            val inverseTransition = currentTransition.createInverseTransition()
            _redoStack.push(inverseTransition)
            updateRedoUndoStatus()
            currentTransition
        } else
            null
    }

    fun redo(): Transition? {
        return if (_redoStack.isNotEmpty()) {
            val currentTransition = _redoStack.pop()
            // 创建相反操作并推入撤销栈
            val inverseTransition = currentTransition.createInverseTransition()
            _undoStack.push(inverseTransition)
            updateRedoUndoStatus()
            currentTransition
        } else null
    }

    /** The entry the next redo() returns, or null when empty. */
    fun peekRedo(): Transition? = _redoStack.lastOrNull()

    private fun updateRedoUndoStatus() {
        _tableUndoRedoStateUiState.update {
            it.copy(
                canUndo = _undoStack.isNotEmpty(),
                canRedo = _redoStack.isNotEmpty(),
            )
        }
    }

    /**
     * A new entry invalidates the redo branch, and a text entry also becomes
     * TextTransition.preTextTransition, which every stack instance shares.
     */
    fun pushUndo(transition: Transition) {
        _undoStack.push(transition)
        _redoStack.clear() // 推入新的操作时清空重做栈
        val stackTop = _undoStack.last()
        if (stackTop is TextTransition) {
            TextTransition.preTextTransition = stackTop
        }
        updateRedoUndoStatus()
    }

    fun reset() {
        _undoStack.clear()
        _redoStack.clear()
        updateRedoUndoStatus()
    }
}
