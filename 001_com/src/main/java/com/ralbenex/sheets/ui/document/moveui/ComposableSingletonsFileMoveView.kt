/*
 * Holds the shared loading content that KamelImage shows in the file-move view.
 */
package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable

object ComposableSingletonsFileMoveView {
    // Loading content for KamelImage: a circular indicator showing the load progress
    @JvmField
    var loadingContent: @Composable BoxScope.(Float) -> Unit = { progress ->
        CircularProgressIndicator(progress)
    }

    /**
     * Returns whatever loadingContent holds when called, so reassigning the public field changes what
     * later callers get.
     */
    fun getLoadingContent(): @Composable BoxScope.(Float) -> Unit = loadingContent
}
