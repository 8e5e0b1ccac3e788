/*
 * Turns a CellBean's text fields into a Compose TextStyle. The hex colour, alignment code, size,
 * font name and a bit-flag style int map to colour, alignment, sp size, a font family from the
 * constructor's callback, and italic, bold or underline. Each getStyle call builds a new style.
 * reset empties the concurrent string-to-style map.
 */
package com.ralbenex.sheets.ui.table.content

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.ralbenex.sheets.ui.bean.CellBean
import com.ralbenex.sheets.ui.table.content.TextDecorator.TextHAlignMode
import com.ralbenex.sheets.util.ColorUtils
import com.ralbenex.sheets.util.Tags
import java.util.concurrent.ConcurrentHashMap

class TextStyleHolder(getFontFamily: (fontString: String) -> FontFamily) {

    private val _styleHolder = ConcurrentHashMap<String, TextStyle>()
    private val _getFontFamily = getFontFamily

    fun reset() {
        _styleHolder.clear()
    }

    fun getStyle(cellBean: CellBean): TextStyle {
        // A colour string that fails to parse gives null, which falls back to black.
        val colorLong = ColorUtils.parseString(cellBean.textColorHex)
        val color = colorLong?.let { c ->
            Color(c)
        } ?: run {
            Color.Black
        }
        // Codes outside the three modes fall back to End, the same as Right.
        val textAlign = when (cellBean.textHAlign) {
            TextHAlignMode.Center -> TextAlign.Center
            TextHAlignMode.Left -> TextAlign.Start
            TextHAlignMode.Right -> TextAlign.End
            else -> TextAlign.End
        }

        val textSize = cellBean.textSize.sp
        // The family comes from the callback passed to the constructor, called once per getStyle.
        val fontFamily: FontFamily = _getFontFamily(cellBean.textFont)

        // Each flag is checked on its own, so one value can give bold italic underline together;
        // underline is what TextDecorator's extra line loop checks for.
        val fontStyle = getFontStyle(cellBean.textStyle)
        val fontWeight = getFontWeight(cellBean.textStyle)
        val textDecoration = getTextDecoration(cellBean.textStyle)
        return TextStyle(
            color = color,
            fontSize = textSize,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fontFamily = fontFamily,
            textDecoration = textDecoration,
            textAlign = textAlign
        )
    }

    /**
     * Joins the five cell fields that getStyle reads into one dash-separated string.
     */
    private fun generateStyleKey(cellBean: CellBean): String {
        return "${cellBean.textHAlign}-${cellBean.textSize}-${cellBean.textColorHex}-${cellBean.textFont}-${cellBean.textStyle}"
    }

    private fun getFontStyle(textStyle: Int): FontStyle {
        return if (Tags.isMatched(textStyle, Tags.TextStyle.Italic)) {
            FontStyle.Italic
        } else {
            FontStyle.Normal
        }
    }

    private fun getFontWeight(textStyle: Int): FontWeight {
        return if (Tags.isMatched(textStyle, Tags.TextStyle.Bold)) {
            FontWeight.Bold
        } else {
            FontWeight.Normal
        }
    }

    private fun getTextDecoration(textStyle: Int): TextDecoration {
        return if (Tags.isMatched(textStyle, Tags.TextStyle.Underline)) {
            TextDecoration.Underline
        } else {
            TextDecoration.None
        }
    }
}
