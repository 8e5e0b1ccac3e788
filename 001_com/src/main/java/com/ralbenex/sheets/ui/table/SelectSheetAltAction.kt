/*
 * Behaves the same as SelectSheetAction: it switches to its fixed index, then turns off the edit
 * state.
 */
package com.ralbenex.sheets.ui.table

class SelectSheetAltAction(
    private val changeCurrentSheet: (Int) -> Unit,
    private val index: Int,
    private val sheetNameEditState: SheetNameEditState
) : () -> Unit {
    override fun invoke() {
        changeCurrentSheet(index)
        sheetNameEditState.turnOffState()
    }
}
