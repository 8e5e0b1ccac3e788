/*
 * Keeps one reusable composable lambda that shows the document image loading indicator for a
 * progress value inside a box.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object ComposableSingletonsDocuments {
    internal val loadingContent: @Composable BoxScope.(Float) -> Unit = { progress ->
        DocumentImageLoadingIndicator(this, progress)
    }
}
