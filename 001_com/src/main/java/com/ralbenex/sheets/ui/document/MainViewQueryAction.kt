/*
 * A suspending action that calls queryAllDocument for the page position fixed at construction,
 * passing an empty string and true.
 */
package com.ralbenex.sheets.ui.document

import kotlinx.coroutines.CoroutineScope

private class MainViewQueryAction(
    private val documentScreenModel: DocumentScreenModel,
    private val pagePosition: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        documentScreenModel.queryAllDocument(pagePosition, "", true)
    }
}
