/*
 * Renders one pager page of documents. It reloads that page's documents from the screen model. It
 * then shows them newest-edited first in the pager view, passing the caller's selection and move
 * callbacks straight through, or shows the empty view when there are none.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.ralbenex.sheets.basic.bean.TemplatesBean

class DocumentsMainViewPage (
    private val documentScreenModel: DocumentScreenModel,
    private val onSelectChange: (TemplatesBean) -> Unit,
    private val onMoveFlagChange: (Boolean) -> Unit,
    private val onShowMoveUIChange: (Boolean) -> Unit,
    private val onShowMoveToFolderUIChange: (Boolean) -> Unit,
) {

    @Composable
    operator fun invoke(pagerScope: PagerScope, pagePosition: Int) {
        // Keyed on the page index and the model's move state value, so the query reruns when
        // either changes rather than on every recomposition.
        LaunchedEffect(pagePosition, documentScreenModel.moveState.value) {
            documentScreenModel.queryAllDocument(pagePosition, "", true)
        }
        if (documentScreenModel.documents.size > 0) {
            val documents = documentScreenModel.documents.sortedWith(MainViewEditTimeDescending())
            Documents.PagerView(
                Modifier,
                documents,
                documentScreenModel,
                { onSelectChange(it) }, { onMoveFlagChange(it) },
                { onShowMoveUIChange(it) }, { onShowMoveToFolderUIChange(it) },
            )
        } else {
            Documents.NotDataView()
        }
    }

}
