/*
 * Wraps the rename callback as a tap handler; the tapped Offset is discarded.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.ui.geometry.Offset

internal class RenameTapHandler(private val onRename: () -> Unit) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onRename()
    }

}
