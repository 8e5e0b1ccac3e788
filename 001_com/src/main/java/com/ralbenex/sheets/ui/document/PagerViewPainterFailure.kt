/*
 * Failure painter for image loading that ignores the progress and always returns a failed result
 * wrapping a PainterFailure.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import io.kamel.image.PainterFailure

object PagerViewPainterFailure {

    @Composable
    operator fun invoke(progress: Float): Result<Painter> {
        return Result.failure<Painter>(PainterFailure())
    }

}
