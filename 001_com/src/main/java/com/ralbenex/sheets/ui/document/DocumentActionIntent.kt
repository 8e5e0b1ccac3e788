/*
 * Models document actions as one sealed set of intents, so a handler can match every case
 * exhaustively with a when expression.
 */
package com.ralbenex.sheets.ui.document

import com.ralbenex.sheets.basic.bean.TemplatesBean

sealed interface DocumentActionIntent {

    data class DocumentDelete(val bean: TemplatesBean) : DocumentActionIntent
    data class DocumentUpData(val bean: TemplatesBean) : DocumentActionIntent

    data class DocumentMovement(val bean: TemplatesBean, val newPath: String) : DocumentActionIntent

    data class DocumentRename(val bean: TemplatesBean, val newName: String) : DocumentActionIntent

    /**
     * Unlike the other intents, carries no template bean, only the new folder's name.
     */
    data class FolderCreate(val name: String) : DocumentActionIntent
}
