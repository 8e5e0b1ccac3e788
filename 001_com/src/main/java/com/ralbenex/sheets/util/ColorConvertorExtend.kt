/*
 * Converts between '#'-prefixed hex strings and Compose Color values.
 */
package com.ralbenex.sheets.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * #00000000类型的字符串转为color对象
 */
fun String.toColor(): Color {
    // Parses everything after the first character as hex into a Long for Color.
    return Color(substring(1).toLong(16))
}

fun Color.toHexString(): String {
    // Masks off alpha, so the result is always '#' and six uppercase hex digits.
    return String.format("#%06X", 0xFFFFFF and this.toArgb())
}
