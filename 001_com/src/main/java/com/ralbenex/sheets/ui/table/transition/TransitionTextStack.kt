/*
 * Keeps text-edit history with a cursor: currentTransition holds the entry last returned by undo
 * or redo, and that entry, rather than a fresh inverse, is what the next undo sends to the redo
 * stack. Only the first undo after pushUndo, when the cursor is null, builds an inverse. Both undo
 * and redo return the entry for the caller to apply.
 */
package com.ralbenex.sheets.ui.table.transition

import com.ralbenex.sheets.ui.table.UndoRedoState
import java.util.Stack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class TransitionTextStack {


    private val _undoStack = Stack<Transition>()
    private val _redoStack = Stack<Transition>()

    // 当前被操作的任务
    private var currentTransition: Transition? = null

    private var _tableUndoRedoStateUiState: MutableStateFlow<UndoRedoState> =
        MutableStateFlow(UndoRedoState.Default)

    val tableUndoRedoStateUiState: MutableStateFlow<UndoRedoState> = _tableUndoRedoStateUiState

    /**
     * With A then B pushed, two undos return B then A, leaving inverse(B) under B on the redo
     * stack and A as the cursor; a redo then returns B and puts A back on the undo stack.
     */
    fun undo(): Transition? {
        return if (_undoStack.isNotEmpty()) {
            val targetTransition = _undoStack.pop()
            val backupTransition = currentTransition
            if (backupTransition != null) {//当前有备份的操作
                // 说明有过重做
                _redoStack.push(backupTransition)
            } else {
                // 说明刚输入完就撤销，只需要生成反向操作并记录
                val inverseTransition = targetTransition.createInverseTransition()
                _redoStack.push(inverseTransition)
            }
            // 更新当前备份操作
            currentTransition = targetTransition
            updateRedoUndoStatus()
            targetTransition
        } else
            null
    }

    fun redo(): Transition? {
        return if (_redoStack.isNotEmpty()) {
            val targetTransition = _redoStack.pop()
            // 当前操作入撤销栈
            _undoStack.push(currentTransition!!)
            updateRedoUndoStatus()
            currentTransition = targetTransition // 重做完成后，当前操作变为重做的操作
            targetTransition
        } else null
    }

    private fun updateRedoUndoStatus() {
        _tableUndoRedoStateUiState.update {
            it.copy(
                canUndo = _undoStack.isNotEmpty(),
                canRedo = _redoStack.isNotEmpty(),
            )
        }
    }

    fun pushUndo(transition: Transition) {
        _undoStack.push(transition)
        _redoStack.clear() // 推入新的操作时清空重做栈
        currentTransition = null
        val stackTop = _undoStack.last()
        if (stackTop is TextTransition) {
            TextTransition.preTextTransition = stackTop
        }
        updateRedoUndoStatus()
    }

    fun reset() {
        currentTransition = null
        _undoStack.clear()
        _redoStack.clear()
        updateRedoUndoStatus()
    }
}
