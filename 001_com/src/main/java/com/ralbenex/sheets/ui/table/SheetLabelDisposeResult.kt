/*
 * A disposal result whose dispose does nothing, so no cleanup runs.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.runtime.DisposableEffectResult

class SheetLabelDisposeResult : DisposableEffectResult {
    override fun dispose() = Unit
}
