/*
 * Shared Kamel loading callback that reports failure instead of showing progress.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import io.kamel.image.PainterFailure

/**
 * Always returns a PainterFailure result; the progress argument is ignored.
 */
object SaveLocalContentProgressToFailure :
    @Composable (Float, Composer, Int) -> Result<Nothing> {

    @Composable
    override fun invoke(
        progress: Float,
        composer: Composer,
        changed: Int
    ): Result<Nothing> {
        // A new PainterFailure is made on every call.
        return Result.failure(PainterFailure())
    }
}
