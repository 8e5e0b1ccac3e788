/*
 * Composable that returns a failed Result holding a new PainterFailure.
 */
package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.runtime.Composable
import io.kamel.image.PainterFailure

@Composable
fun painterFailureResult(src: Float): Result<Any> = Result.failure(PainterFailure())
