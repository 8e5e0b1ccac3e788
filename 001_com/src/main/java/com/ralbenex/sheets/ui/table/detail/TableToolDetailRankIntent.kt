/*
 * Defines the closed set of table editing actions a caller can send (insert, delete, merge, word
 * wrap and adapt), each carrying its mode where the action needs one.
 */
package com.ralbenex.sheets.ui.table.detail

sealed class TableToolDetailRankIntent {
    /**
     * @property mode [InsertMode.BOTTOM] 和 [InsertMode.TOP] 表示插入用户选中单元格所在行本身所在后的一行，[InsertMode.RIGHT] [InsertMode.LEFT]同理。
     */
    data class OnInsert(val mode: InsertMode) : TableToolDetailRankIntent()

    /**
     * @property mode 当[mode]为 [RowColMode.COLUMN]，删除用户选中单元格所在的列（A列、B列、、、、），如果是[RowColMode.ROW]，则删除用户选中单元格所在的行（1行、2行、、、、）
     */
    data class OnDelete(val mode: RowColMode) : TableToolDetailRankIntent()

    /**
     * @property mode 合并[mode]指定的行和列
     */
    data class OnMerge(val mode: MergeCellMode) : TableToolDetailRankIntent()

    data object OnWordWrap : TableToolDetailRankIntent()

    /**
     * targetValue is optional and defaults to null, so an adapt intent can carry the row-or-column
     * mode alone.
     */
    data class OnAdapt(val mode: RowColMode, val targetValue: Float? = null) : TableToolDetailRankIntent()
}
