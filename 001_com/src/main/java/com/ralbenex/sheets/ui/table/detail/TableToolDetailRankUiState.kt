/*
 * Holds the merge mode and word-wrap flag; Default has merging disabled and wrap off.
 */
package com.ralbenex.sheets.ui.table.detail

data class TableToolDetailRankUiState(val mergeCellMode: MergeCellMode, val wordWrapOn: Boolean) {
    companion object {
        val Default = TableToolDetailRankUiState(MergeCellMode.DISABLE, false)
    }
}
