/*
 * Maps a picked color to a font-color intent and closes the picker. Unlike the background and
 * border handlers, a null pick does not send null.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.ui.graphics.Color

import com.ralbenex.sheets.ui.table.detail.dropdown.otherColor

internal class FontColorPicked(
    private val onTextIntent: (TableToolDetailTextUiIntent) -> Unit,
    private val showOtherColor: (TableToolDetailTextUiIntent) -> Unit,
    private val changeDisplay: (Boolean) -> Unit
) : (Color?) -> Unit {
    override fun invoke(color: Color?) {
        if (color == null) {
            // No color chosen: fall back to black
            onTextIntent(
                TableToolDetailTextUiIntent.OnChangeFontColor(
                    androidx.compose.ui.graphics.Color.Black
                )
            )
        } else {
            // The otherColor sentinel sends a null-color intent to showOtherColor instead of
            // applying anything.
            if (color == otherColor) {
                showOtherColor(TableToolDetailTextUiIntent.OnChangeFontColor(null))
            } else {
                onTextIntent(TableToolDetailTextUiIntent.OnChangeFontColor(color))
            }
        }
        // Hides the picker on every branch.
        changeDisplay(false)
    }
}
