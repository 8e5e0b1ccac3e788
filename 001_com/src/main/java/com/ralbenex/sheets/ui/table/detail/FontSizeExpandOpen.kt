/*
 * Sets the shared expanded state to true when invoked, with no other effect.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.runtime.MutableState

internal class FontSizeExpandOpen(
    private val expandedDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedDelegate.value = true
    }
}
