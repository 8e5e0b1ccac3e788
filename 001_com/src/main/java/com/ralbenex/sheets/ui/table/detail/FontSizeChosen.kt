/*
 * Closes the size dropdown by clearing the expanded state, then reports the chosen size.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.runtime.MutableState

internal class FontSizeChosen(
    private val onFontSizeChoose: (Int) -> Unit,
    private val expandedDelegate: MutableState<Boolean>
) : (Int) -> Unit {
    override fun invoke(size: Int) {
        expandedDelegate.value = false; onFontSizeChoose(size)
    }
}
