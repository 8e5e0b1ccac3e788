/*
 * A composable lambda that ignores its Float argument and always returns a failure wrapping a new
 * PainterFailure.
 */
package com.ralbenex.sheets.ui.template

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import io.kamel.image.PainterFailure

val AsyncPainterErrorFloat: @Composable (Float) -> Result<Painter> = {
    Result.failure(PainterFailure())
}
