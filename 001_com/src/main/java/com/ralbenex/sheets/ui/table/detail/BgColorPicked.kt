/*
 * Maps a picked color to a background-color intent, then hides the picker through
 * changeDisplay(false).
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.ui.graphics.Color

import com.ralbenex.sheets.ui.table.detail.dropdown.otherColor

internal class BgColorPicked(
    private val onTextIntent: (TableToolDetailTextUiIntent) -> Unit,
    private val showOtherColor: (TableToolDetailTextUiIntent) -> Unit,
    private val changeDisplay: (Boolean) -> Unit
) : (Color?) -> Unit {
    override fun invoke(color: Color?) {
        // A null pick clears the background, so the intent carries null.
        if (color == null) {
            onTextIntent(TableToolDetailTextUiIntent.OnChangeBGColor(null))
        } else {
            // The otherColor sentinel is never applied; a null-color intent goes to showOtherColor
            // instead.
            if (color == otherColor) {
                showOtherColor(TableToolDetailTextUiIntent.OnChangeBGColor(null))
            } else {
                onTextIntent(TableToolDetailTextUiIntent.OnChangeBGColor(color))
            }
        }
        // Runs after every branch.
        changeDisplay(false)
    }
}
