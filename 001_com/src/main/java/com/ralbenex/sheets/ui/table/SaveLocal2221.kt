package com.ralbenex.sheets.ui.table

import androidx.compose.runtime.MutableState

internal class SaveLocal2221(
    private val queryPathState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(queryPath: String) {
        // Writes the shared state that SaveLocal2211 reads when saving.
        queryPathState.value = queryPath
    }
}
