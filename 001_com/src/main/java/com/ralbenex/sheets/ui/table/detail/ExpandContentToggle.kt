/*
 * Writes the given expanded flag into shared Compose state, so readers of that state recompose.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.runtime.MutableState

internal class ExpandContentToggle(
    private val expandedDelegate: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        expandedDelegate.value = expanded
    }
}
