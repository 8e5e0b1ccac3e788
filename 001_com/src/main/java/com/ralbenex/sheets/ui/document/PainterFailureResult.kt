/*
 * Turns any image loading error into a failed Result that holds a new PainterFailure. Because it
 * is composable, it can only be called during composition.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import io.kamel.image.PainterFailure

/**
 * PainterFailureResult（中文说明）：图片加载失败时返回 PainterFailure 失败结果。
 */
object PainterFailureResult : @Composable (Throwable) -> Result<Painter> {
    /**
     * invoke（中文说明）：忽略异常，返回以 PainterFailure 构造的失败结果。
     */
    @Composable
    override fun invoke(throwable: Throwable): Result<Painter> {
        return Result.failure(PainterFailure())
    }
}
