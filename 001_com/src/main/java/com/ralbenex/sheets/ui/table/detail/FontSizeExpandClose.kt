/*
 * Sets the shared expanded state to false when invoked, with no other effect.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.runtime.MutableState

internal class FontSizeExpandClose(
    private val expandedDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedDelegate.value = false
    }
}
