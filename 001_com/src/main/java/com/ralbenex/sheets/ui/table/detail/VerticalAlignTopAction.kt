/*
 * Requests top vertical alignment. getIfDisable is read at each call, so a disabled state blocks
 * the change.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.ui.Alignment

internal class VerticalAlignTopAction(
    private val getIfDisable: () -> Boolean,
    private val changeVerticalAlignment: (Alignment.Vertical) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (!getIfDisable()) changeVerticalAlignment(Alignment.Top)
    }
}
