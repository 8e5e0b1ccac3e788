package com.ralbenex.sheets.ui.document

import kotlin.jvm.internal.Ref

private class ContentInsertFolderLambda(
    private val documentScreenModel: DocumentScreenModel,
    private val selectType: Ref.IntRef
) : (String) -> Unit {
    /**
     * Reads selectType at call time, so the latest stored type applies; only 0 passes ifAddDocuments
     * true.
     */
    override fun invoke(name: String) {
        // The second parameter keeps its default value
        documentScreenModel.insertFolder(name, ifAddDocuments = selectType.element == 0)
    }
}
