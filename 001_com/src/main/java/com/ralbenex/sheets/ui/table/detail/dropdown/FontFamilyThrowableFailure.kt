/*
 * Composable callback that ignores the Throwable it receives and yields a failed Result.
 */
package com.ralbenex.sheets.ui.table.detail.dropdown

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import io.kamel.image.PainterFailure

// Error handler that always reports a painter failure.
object FontFamilyThrowableFailure : @Composable (Throwable) -> Result<Painter> {
    @Composable
    override fun invoke(throwable: Throwable): Result<Painter> {
        // The incoming throwable is not wrapped; a new PainterFailure is built on each call.
        return Result.failure(PainterFailure())
    }
}
