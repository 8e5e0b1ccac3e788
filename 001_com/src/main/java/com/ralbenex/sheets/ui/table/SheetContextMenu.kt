/*
 * Builds the context menu entries for the sheet at one fixed index. Rename and copy are always
 * present: rename passes the index to the edit state's setState, and copy sends a copy intent. A
 * delete entry is added as the third item only when the names list holds more than one entry.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.ContextMenuItem

import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.table.intent.SheetIntent

class SheetContextMenu(
    private val sheetNames: List<String>,
    private val sheetNameEditState: SheetNameEditState,
    private val index: Int,
    private val onSheetIntent: (SheetIntent) -> Unit
) : () -> List<ContextMenuItem> {
    override fun invoke(): List<ContextMenuItem> {
        // Delete is only offered while more than one sheet exists
        return if (sheetNames.size > 1) {
            listOf(
                ContextMenuItem(Res.string.rename) {
                    sheetNameEditState.setState(index)
                },
                ContextMenuItem(
                    Res.string.copy
                ) {
                    onSheetIntent(SheetIntent.SheetCopyIntent(index))
                },
                ContextMenuItem(
                    Res.string.delete
                ) {
                    // Of the three entries, only delete also turns off the edit state.
                    sheetNameEditState.turnOffState()
                    onSheetIntent(SheetIntent.SheetDeleteIntent(index))
                }
            )
        } else {
            // With a single sheet, for example sheetNames of size 1, only rename and copy are
            // returned.
            listOf(
                ContextMenuItem(Res.string.rename) {
                    sheetNameEditState.setState(index)
                },
                ContextMenuItem(
                    Res.string.copy
                ) {
                    onSheetIntent(SheetIntent.SheetCopyIntent(index))
                }
            )
        }
    }
}
