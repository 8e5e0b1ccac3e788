/*
 * Holds the start and end column and row of a copy source area.
 */
package com.ralbenex.sheets.ui.table.content

data class CopySrcArea(
    val startCol: Int,
    val startRow: Int,
    val endCol: Int,
    val endRow: Int
)
