/*
 * Supplies a composable BoxScope lambda that draws a fixed-color circular progress indicator for
 * the progress fraction it is given.
 */
package com.ralbenex.sheets.ui.template

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val templateLoadingProgress: @Composable BoxScope.(Float) -> Unit = { progress ->
    CircularProgressIndicator(progress = progress, color = Color(4278294527L))
}
