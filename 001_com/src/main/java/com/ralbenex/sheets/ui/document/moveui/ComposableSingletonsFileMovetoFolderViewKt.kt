package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable

object `ComposableSingletons$FileMovetoFolderViewKt` {
    // Loading content for KamelImage: a circular indicator showing the load progress
    @JvmField
    var lambda_1: @Composable BoxScope.(Float) -> Unit = { progress ->
        CircularProgressIndicator(progress)
    }

    /**
     * Reads the field on each call; reassigning lambda_1 affects every caller that fetches it
     * afterwards.
     */
    fun `getLambda_1$composeApp`(): @Composable BoxScope.(Float) -> Unit = lambda_1
}
