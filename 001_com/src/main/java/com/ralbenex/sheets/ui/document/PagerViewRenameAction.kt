/*
 * Confirm callback for the rename dialog. It closes the dialog first, then sends a rename intent
 * for the current selection with the entered name.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.MutableState
import com.ralbenex.sheets.basic.bean.TemplatesBean

class PagerViewRenameAction (
    private val documentScreenModel: DocumentScreenModel,
    private val selectBean: MutableState<TemplatesBean>,
    private val renameDialogFlag: MutableState<Boolean>,
) : (String) -> Unit {

    override fun invoke(fileName: String) {
        renameDialogFlag.value = false
        documentScreenModel.onDocumentActionIntent(
            DocumentActionIntent.DocumentRename(selectBean.value, fileName),
        )
    }

}
