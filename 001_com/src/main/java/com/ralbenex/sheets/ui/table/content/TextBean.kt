/*
 * Carries the box size, text, style and vertical alignment one text draw needs, plus a string key
 * built from them.
 */
package com.ralbenex.sheets.ui.table.content

import androidx.compose.ui.text.TextStyle

data class TextBean(
    val width: Float,
    val height: Float,
    val textContent: String,
    val textStyle: TextStyle,
    val textVAlign: Int = TextDecorator.TextVAlignMode.Middle
) {
    companion object {

        fun generateKey(
            width: Float, height: Float,
            textContent: String, textStyle: TextStyle, textVAlign: Int
        ): String {
            // Any change in a value's string form gives a different key.
            return "$width-$height-$textContent-$textStyle-$textVAlign"
        }
    }
}
