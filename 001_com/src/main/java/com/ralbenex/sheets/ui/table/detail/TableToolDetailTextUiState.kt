/*
 * Immutable bundle of text and cell styling: the font and its size, bold, italic and underline
 * flags, optional font, fill and border colors, and both alignments. Default supplies the starting
 * values. Changes go through the data class copy(), which keeps every other field.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import com.ralbenex.sheets.ui.bean.FontBean

/**
 * font, fontSize and both alignments have no defaults, so every constructor call must pass them.
 */
data class TableToolDetailTextUiState(
    val paste: Boolean = false,
    val font: FontBean,
    val fontSize: Int,
    val bold:Boolean = false,
    val italic:Boolean = false,
    val underline:Boolean = false,
    val fontColor: Color?= null,
    val fillColor: Color?= null,
    val borderColor: Color?= null,
    val horizontalAlignment: Alignment.Horizontal?,
    val verticalAlignment: Alignment.Vertical?
) {
    companion object {
        /**
         * Default centres text both ways at size 14 and leaves every color null.
         */
        val Default = TableToolDetailTextUiState(
            paste = false,
            fontSize = 14,
            font = FontBean.default,
            bold = false,
            italic = false,
            underline = false,
            fontColor = null,
            fillColor = null,
            borderColor = null,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalAlignment = Alignment.CenterVertically
        )
    }
}
