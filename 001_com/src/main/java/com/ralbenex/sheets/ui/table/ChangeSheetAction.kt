/*
 * A no-argument callback that sends a sheet change intent for its fixed index, then passes that
 * same index to the edit state's setState.
 */
package com.ralbenex.sheets.ui.table

import com.ralbenex.sheets.ui.table.intent.SheetIntent

class ChangeSheetAction(
    private val onSheetIntent: (SheetIntent) -> Unit,
    private val index: Int,
    private val sheetNameEditState: SheetNameEditState
) :

    () -> Unit {

    override fun invoke() {
        onSheetIntent(SheetIntent.SheetChangeIntent(index))
        sheetNameEditState.setState(index)
    }
}
