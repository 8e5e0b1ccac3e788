/*
 * Loading indicator for document images, callable as DocumentImageLoadingIndicator(scope,
 * progress) through its invoke operator.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable

/**
 * A single object, so every image shares one instance.
 */
internal object DocumentImageLoadingIndicator {
    // Loading content of the document image: a circular indicator driven by the load progress.
    @Composable
    operator fun invoke(scope: BoxScope, progress: Float) {
        // Determinate indicator: progress is a fraction from 0 to 1, so 0.5 draws half a circle.
        CircularProgressIndicator(progress)
    }
}
