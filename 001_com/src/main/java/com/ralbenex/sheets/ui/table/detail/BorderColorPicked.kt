/*
 * Maps a picked color to a border-color intent and then closes the picker, using the same three
 * branches as the background handler.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.ui.graphics.Color

import com.ralbenex.sheets.ui.table.detail.dropdown.otherColor

internal class BorderColorPicked(
    private val onTextIntent: (TableToolDetailTextUiIntent) -> Unit,
    private val showOtherColor: (TableToolDetailTextUiIntent) -> Unit,
    private val changeDisplay: (Boolean) -> Unit
) : (Color?) -> Unit {
    override fun invoke(color: Color?) {
        if (color == null) {
            onTextIntent(TableToolDetailTextUiIntent.OnChangeBorderColor(null))
        } else {
            // Picking otherColor sends a null border color to showOtherColor rather than to
            // onTextIntent.
            if (color == otherColor) {
                showOtherColor(TableToolDetailTextUiIntent.OnChangeBorderColor(null))
            } else {
                onTextIntent(TableToolDetailTextUiIntent.OnChangeBorderColor(color))
            }
        }
        // Called after whichever branch ran.
        changeDisplay(false)
    }
}
