/*
 * A suspend effect that passes onRenameMode the Boolean that getState returns for this index. The
 * supplied scope is not used.
 */
package com.ralbenex.sheets.ui.table

import kotlinx.coroutines.CoroutineScope

class SheetRenameModeEffect(
    private val onRenameMode: (Boolean) -> Unit,
    private val sheetNameEditState: SheetNameEditState,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onRenameMode(sheetNameEditState.getState(index))
    }
}
