/*
 * Shared error handler, in Kamel's failure form, for images in the save-locally list.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import io.kamel.image.PainterFailure

/**
 * Always returns a PainterFailure result; the incoming throwable is discarded, not wrapped.
 */
object SaveLocalContentErrorToFailure : @Composable (Throwable, Composer, Int) -> Result<Nothing> {
    @Composable
    override fun invoke(
        throwable: Throwable,
        composer: Composer,
        changed: Int
    ): Result<Nothing> {
        // A new PainterFailure is made on every call.
        return Result.failure(PainterFailure())
    }
}
