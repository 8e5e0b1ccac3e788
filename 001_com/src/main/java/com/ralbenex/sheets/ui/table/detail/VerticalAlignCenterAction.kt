/*
 * Requests centered vertical alignment, but only while getIfDisable returns false. The check runs
 * on every call.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.ui.Alignment

internal class VerticalAlignCenterAction(
    private val getIfDisable: () -> Boolean,
    private val changeVerticalAlignment: (Alignment.Vertical) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (!getIfDisable()) changeVerticalAlignment(Alignment.CenterVertically)
    }
}
