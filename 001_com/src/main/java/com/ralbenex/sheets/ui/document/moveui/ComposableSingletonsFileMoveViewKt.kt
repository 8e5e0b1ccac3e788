package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable

object `ComposableSingletons$FileMoveViewKt` {
    // Loading content for KamelImage: a circular indicator showing the load progress
    @JvmField
    var lambda_1: @Composable BoxScope.(Float) -> Unit = { progress ->
        CircularProgressIndicator(progress)
    }

    /**
     * Returns whatever lambda_1 holds when called, so reassigning the public field changes what
     * later callers get.
     */
    fun `getLambda_1$composeApp`(): @Composable BoxScope.(Float) -> Unit = lambda_1
}
