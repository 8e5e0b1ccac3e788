/*
 * Holds the loading content that KamelImage shows while an image loads in the move-to-folder view.
 */
package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable

object ComposableSingletonsFileMovetoFolderView {
    // Loading content for KamelImage: a circular indicator showing the load progress
    @JvmField
    var loadingContent: @Composable BoxScope.(Float) -> Unit = { progress ->
        CircularProgressIndicator(progress)
    }

    /**
     * Reads the field on each call; reassigning loadingContent affects every caller that fetches it
     * afterwards.
     */
    fun getLoadingContent(): @Composable BoxScope.(Float) -> Unit = loadingContent
}
