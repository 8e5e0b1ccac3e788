/*
 * Holds undo and redo availability flags, and Default disables both.
 */
package com.ralbenex.sheets.ui.table

data class UndoRedoState(
    val canUndo: Boolean, val canRedo: Boolean
                        ) {
    companion object {
        val Default = UndoRedoState(false, false)
    }
}
