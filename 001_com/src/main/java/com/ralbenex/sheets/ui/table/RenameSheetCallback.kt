/*
 * Receives the entered sheet name and always turns off the edit state first. Only then does it
 * send a rename intent carrying the name and this callback's fixed index.
 */
package com.ralbenex.sheets.ui.table

import com.ralbenex.sheets.ui.table.intent.SheetIntent

class RenameSheetCallback(
    private val sheetNameEditState: SheetNameEditState,
    private val onSheetIntent: (SheetIntent) -> Unit,
    private val index: Int
) : (String) -> Unit {
    override fun invoke(newName: String) {
        sheetNameEditState.turnOffState()
        // An empty name leaves the sheet name unchanged
        if (newName.isNotEmpty())
            onSheetIntent(SheetIntent.SheetRenameIntent(newName, index))
    }
}
