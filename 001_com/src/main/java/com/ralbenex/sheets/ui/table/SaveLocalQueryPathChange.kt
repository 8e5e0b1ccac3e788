/*
 * Path-change callback that stores the newly browsed folder path in shared state.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.runtime.MutableState

internal class SaveLocalQueryPathChange(
    private val queryPathState: MutableState<String>,
) : (String) -> Unit {
    /**
     * Because this is Compose state, readers of the path recompose.
     */
    override fun invoke(queryPath: String) {
        // Writes the shared state that SaveLocalSaveToQueryPath reads when saving.
        queryPathState.value = queryPath
    }
}
