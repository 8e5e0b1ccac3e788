/*
 * Composable callback that ignores its Float and always returns a failed Result holding a new
 * PainterFailure.
 */
package com.ralbenex.sheets.ui.generator

import androidx.compose.runtime.Composable
import io.kamel.image.PainterFailure

internal object SheetGeneratorFailurePainter: @Composable (Float) ->
    Result<Nothing> by { Result.failure(PainterFailure()) }
