package com.ralbenex.sheets.ui.document.moveui

import io.kamel.image.PainterFailure

/**
 * Loading-state painter provider that always yields a failure.
 */
object PainterFailureOnFloat : (Float) -> Result<Any> {
    /**
     * The progress value is ignored; every call returns a failure, never a painter.
     */
    override fun invoke(progress: Float): Result<Any> {
        return Result.failure(PainterFailure())
    }
}
