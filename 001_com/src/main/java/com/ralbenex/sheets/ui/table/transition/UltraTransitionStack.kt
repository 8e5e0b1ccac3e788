/*
 * Merges text and arrangement edits into one history: each pushed edit goes to the matching inner
 * stack, and an Int mode marker goes onto this class's own undo stack, so undo and redo know which
 * inner stack to consult. Arrangement entries marked together replay as one step, and the group's
 * extra markers move between the marker stacks with them. The inner stacks only return entries,
 * and this class applies them. Its state flow reports whether any marker remains on either side.
 */
package com.ralbenex.sheets.ui.table.transition

import com.ralbenex.sheets.ui.table.UndoRedoState
import java.util.Stack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class UltraTransitionStack {

    /**
     * Clears the text entry the inner stacks share through TextTransition, so a new history starts
     * without one.
     */
    init {
        TextTransition.preTextTransition = null
    }

    private val _transitionTextStack: TransitionTextStack = TransitionTextStack()
    private val _transitionArrangementStack: TransitionArrangementStack =
        TransitionArrangementStack()


    private var _tableUndoRedoStateUiState: MutableStateFlow<UndoRedoState> =
        MutableStateFlow(UndoRedoState.Default)

    val tableUndoRedoStateUiState: MutableStateFlow<UndoRedoState> = _tableUndoRedoStateUiState

    fun pushUndo(transition: Transition) {

        when (transition) {
            is TextTransition -> {
                _transitionTextStack.pushUndo(transition)
                _undoStack.push(TEXT_MODE)
                currentTransitionMode = TEXT_MODE
            }

            else -> {
                _transitionArrangementStack.pushUndo(transition)
                _undoStack.push(ARRANGEMENT_MODE)
                currentTransitionMode = ARRANGEMENT_MODE
            }
        }
        _redoStack.clear() // 推入新的操作时清空重做栈
        updateRedoUndoStatus()
    }

    private val _undoStack = Stack<Int>()
    private val _redoStack = Stack<Int>()

    private var currentTransitionMode: Int = TEXT_MODE

    fun undo() {
        if (_undoStack.isEmpty()) return
        val targetTransitionType =_undoStack.pop()
        _redoStack.push(targetTransitionType)
        if(targetTransitionType != TEXT_MODE) {
            // 对行列操作，可能是多次一起操作的结果
            val transitions = arrayListOf<Transition>()
            // Example: if the top arrangement entries have together true, true, false from the top
            // down, the loop takes all three and applies them in popped order; the first entry
            // with false ends the group.
            do {
                val transition = _transitionArrangementStack.undo()
                    ?: break // 行列栈已空时结束
                transitions += transition
            } while ((transition as ArrangementTransition).together)
            transitions.forEach {
                it.apply()
            }
            // 一起操作的每条记录各占一个模式标记，需同步移入_redoStack
            repeat(transitions.size - 1) {
                _redoStack.push(_undoStack.pop())
            }
        }else{
            val transition = _transitionTextStack.undo()
            transition?.apply()
        }
        updateRedoUndoStatus()
    }

    fun redo() {
        if (_redoStack.isEmpty()) return
        val targetTransitionType =_redoStack.pop()
        _undoStack.push(targetTransitionType)
        if(targetTransitionType != TEXT_MODE) {
            // 对行列操作，可能是多次一起重做的结果
            val transitions = arrayListOf<Transition>()
            // Undo left the group's first entry on top, so the entries after it are taken while
            // the next one is marked together: A, B, C come back in that order.
            do {
                val transition = _transitionArrangementStack.redo()
                    ?: break // 行列栈已空时结束
                transitions += transition
            } while ((_transitionArrangementStack.peekRedo() as? ArrangementTransition)?.together == true)
            transitions.forEach {
                it.apply()
            }
            // 一起操作的每条记录各占一个模式标记，需同步移入_undoStack
            repeat(transitions.size - 1) {
                _undoStack.push(_redoStack.pop())
            }
        }else{
            val transition = _transitionTextStack.redo()
            transition?.apply()
            // A paste entry chains: the next redo step, of either mode, runs in the same call,
            // repeating until an entry is not a paste text entry or the redo stack is empty.
            if((transition as? TextTransition)?.pasteMode == true){
                redo()
            }
        }
        updateRedoUndoStatus()
    }

    private fun updateRedoUndoStatus() {
        _tableUndoRedoStateUiState.update {
            it.copy(
                canUndo = _undoStack.isNotEmpty(),
                canRedo = _redoStack.isNotEmpty(),
            )
        }
    }

    fun clear(){
        _transitionTextStack.reset()
        _transitionArrangementStack.reset()
        _undoStack.clear()
        _redoStack.clear()
        currentTransitionMode = TEXT_MODE
        updateRedoUndoStatus()
    }

    /**
     * Stays true once anything was pushed and not cleared, even if everything has since been
     * undone.
     */
    fun isOperated(): Boolean {
        return _undoStack.isNotEmpty() || _redoStack.isNotEmpty()
    }
}

/**
 * Only TEXT_MODE is tested in undo and redo, so any other marker is handled as arrangement.
 */
private const val TEXT_MODE = 1
private const val ARRANGEMENT_MODE = 2
