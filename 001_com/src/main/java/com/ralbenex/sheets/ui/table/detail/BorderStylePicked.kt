/*
 * Forwards a picked border style as an intent, then closes the picker.
 */
package com.ralbenex.sheets.ui.table.detail

import com.ralbenex.sheets.ui.table.controller.BorderStyle

internal class BorderStylePicked(
    private val onTextIntent: (TableToolDetailTextUiIntent) -> Unit,
    private val changeDisplay: (Boolean) -> Unit
) : (BorderStyle) -> Unit {
    override fun invoke(style: BorderStyle) {
        onTextIntent(TableToolDetailTextUiIntent.OnChangeBorderStyle(style))
        // The intent is sent before the picker is hidden.
        changeDisplay(false)
    }
}
