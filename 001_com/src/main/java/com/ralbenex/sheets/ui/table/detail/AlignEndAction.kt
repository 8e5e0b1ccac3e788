/*
 * Adapts an alignment callback into a parameterless action that always passes end alignment.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.ui.Alignment

internal class AlignEndAction(
    private val changeHorizontalAlignment: (Alignment.Horizontal) -> Unit
) : () -> Unit {

    override fun invoke() {
        changeHorizontalAlignment(Alignment.End)
    }
}
