/*
 * Composable callback that ignores its Float argument and yields a failed Result.
 */
package com.ralbenex.sheets.ui.table.detail.dropdown

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import io.kamel.image.PainterFailure

// Loading-progress handler that always reports a painter failure.
object FontFamilyFloatFailure : @Composable (Float) -> Result<Painter> {
    @Composable
    override fun invoke(progress: Float): Result<Painter> {
        // Builds a new PainterFailure on every call.
        return Result.failure(PainterFailure())
    }
}
