/*
 * Holds one cell's size, background and border settings, and turns both hex strings into Compose
 * colors once, at construction. generateKey builds a string from the same values, and
 * CellDecorator paints from the parsed colors and the raw fields.
 */
package com.ralbenex.sheets.ui.table.content

import androidx.compose.ui.graphics.Color
import com.ralbenex.sheets.theme.borderLineColor
import com.ralbenex.sheets.util.ColorUtils

data class CellBgBean(
    val width: Float,
    val height: Float,
    val bgColorHex: String = "",
    val borderPosition: ArrayList<Int> = ArrayList(),
    val borderColorHex: String = "",
    val ifDash: Boolean,
) {
    companion object {
        fun generateKey(
            width: Float,
            height: Float,
            bgColorHex: String,
            borderPosition: ArrayList<Int>,
            borderColorHex: String,
            ifDash: Boolean
        ): String {
            // Each border entry gets a trailing dash and joinToString puts ", " between entries,
            // so 10f, 20f, "#FFFFFF", [1, 4], "", false gives "10.0-20.0-#FFFFFF-1-, 4---false".
            return "$width-$height-$bgColorHex-${borderPosition.joinToString { "$it-" }}-$borderColorHex-$ifDash"
        }
    }

    val bgColor: Color

    val borderColor: Color

    init {
        // An empty hex means the cell has no background
        bgColor = if (bgColorHex.isEmpty()) {
            Color.Transparent
        } else if (bgColorHex.startsWith("#")) {
            var bgHex: String = bgColorHex.substring(1)
            // Six-digit values get a fully opaque alpha channel
            if (bgHex.length == 6) {
                bgHex = "FF$bgHex"
            }
            // For example "#FF0000" becomes FFFF0000, which is opaque red.
            Color(bgHex.toLong(16))
        } else {
            Color(bgColorHex.toLong(16))
        }
        borderColor = ColorUtils.parseString(borderColorHex)?.let {
            Color(it)
        } ?: borderLineColor
    }

}
