/*
 * Describes a rectangle by its top-left and bottom-right corners and derives width and height from
 * them; Default is zero-sized.
 */
package com.ralbenex.sheets.ui.table.content

import androidx.compose.ui.geometry.Offset

data class VisibleArea private constructor(val leftTop: Offset, val rightBottom: Offset) {

    companion object {
        val Default = VisibleArea(Offset.Zero, Offset.Zero)
    }

    val width = rightBottom.x - leftTop.x
    val height = rightBottom.y - leftTop.y
}
