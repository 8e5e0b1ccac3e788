/*
 * Requests bottom vertical alignment when invoked. If getIfDisable returns true, nothing happens.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.ui.Alignment

internal class VerticalAlignBottomAction(
    private val getIfDisable: () -> Boolean,
    private val changeVerticalAlignment: (Alignment.Vertical) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (!getIfDisable()) changeVerticalAlignment(Alignment.Bottom)
    }
}
