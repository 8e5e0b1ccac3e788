/*
 * Adapts a no-argument callback into a tap handler that ignores the Offset.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.ui.geometry.Offset

internal class ClickTapHandler(private val onClick: () -> Unit) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onClick()
    }

}
