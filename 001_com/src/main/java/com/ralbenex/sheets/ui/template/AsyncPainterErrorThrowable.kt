/*
 * A composable lambda that discards the given throwable and always returns a failure wrapping a
 * new PainterFailure.
 */
package com.ralbenex.sheets.ui.template

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import io.kamel.image.PainterFailure

val AsyncPainterErrorThrowable: @Composable (Throwable) -> Result<Painter> = {
    Result.failure(PainterFailure())
}
