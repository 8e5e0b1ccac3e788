/*
 * Holds start and end column and row indexes together.
 */
package com.ralbenex.sheets.ui.table.delegate

data class CornerIndexes(
    val initStartColIndex: Int, val initStartRowIndex: Int,
    val initEndColIndex: Int, val initEndRowIndex: Int
)
