/*
 * Composable callback that ignores the given Throwable and always returns a failed Result holding
 * a new PainterFailure.
 */
package com.ralbenex.sheets.ui.generator

import androidx.compose.runtime.Composable
import io.kamel.image.PainterFailure

internal object SheetGeneratorFailureThrowable: @Composable (Throwable) ->
    Result<Nothing> by { Result.failure(PainterFailure()) }
