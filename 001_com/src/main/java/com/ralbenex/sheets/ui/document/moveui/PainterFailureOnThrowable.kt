package com.ralbenex.sheets.ui.document.moveui

import io.kamel.image.PainterFailure

/**
 * Failure-state painter provider that always yields a failure.
 */
object PainterFailureOnThrowable: (Throwable) -> Result<Any> {

    /**
     * The incoming error is dropped; the returned failure does not carry it.
     */
    override fun invoke(error: Throwable): Result<Any> {
        return Result.failure(PainterFailure())
    }
}
