/*
 * Sets the shared expanded state to false when invoked, collapsing whatever reads it.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.runtime.MutableState

internal class FontExpandClose(private val expandedDelegate: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expandedDelegate.value = false
    }
}
