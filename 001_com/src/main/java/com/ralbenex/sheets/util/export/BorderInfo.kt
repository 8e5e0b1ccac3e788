/*
 * Carries one cell's border sides to recolor, plus flags for sides that get no default border.
 */
package com.ralbenex.sheets.util.export

data class BorderInfo(
    val validBorder: Set<Int>,
    var isBorderLeftDeprecated: Boolean = false,
    var isBorderRightDeprecated: Boolean = false,
    var isBorderTopDeprecated: Boolean = false,
    var isBorderBottomDeprecated: Boolean = false,
)
