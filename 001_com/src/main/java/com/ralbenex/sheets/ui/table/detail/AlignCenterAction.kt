/*
 * Wraps a horizontal-alignment setter as a parameterless action that always requests centered
 * alignment.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.ui.Alignment

internal class AlignCenterAction(
    private val changeHorizontalAlignment: (Alignment.Horizontal) -> Unit
) : () -> Unit {

    override fun invoke() {
        changeHorizontalAlignment(Alignment.CenterHorizontally)
    }
}
