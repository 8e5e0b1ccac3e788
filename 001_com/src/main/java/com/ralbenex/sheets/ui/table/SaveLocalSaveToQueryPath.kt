/*
 * Save callback that adds the common suffix to the entered name and pairs it with the folder path
 * held in shared state.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.runtime.MutableState
import com.ralbenex.sheets.commonSubFix

internal class SaveLocalSaveToQueryPath(
    private val onSave: (String, String) -> Unit,
    private val queryPathState: MutableState<String>,
) : (String) -> Unit {

    /**
     * onSave receives the file name first and the folder second.
     */
    override fun invoke(name: String) {
        finalTime = System.currentTimeMillis()
        // "report" becomes "report.normal"; the path is read at call time, not construction.
        onSave(
            name + commonSubFix,
            queryPathState.value
        )
    }


}
