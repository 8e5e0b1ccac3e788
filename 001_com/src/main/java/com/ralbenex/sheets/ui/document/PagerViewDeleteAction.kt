/*
 * Delete callback that sends a delete intent to the screen model for whichever bean is in the
 * selection state at call time, not at construction.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.MutableState
import com.ralbenex.sheets.basic.bean.TemplatesBean

class PagerViewDeleteAction (
    private val documentScreenModel: DocumentScreenModel,
    private val selectBean: MutableState<TemplatesBean>,
) : () -> Unit {

    override fun invoke() {
        documentScreenModel.onDocumentActionIntent(
            DocumentActionIntent.DocumentDelete(selectBean.value),
        )
    }

}
