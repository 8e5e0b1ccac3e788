/*
 * Declares wrap-content, column-width and row-height entry points, each taking no arguments.
 */
package com.ralbenex.sheets.ui.table.delegate

/**
 * 表格大小改变
 */
class SizeAdaptionDelegate {


    /**
     * 包裹表格大小
     */
    fun wrapContent() {}


    fun adaptColWidth() {}

    fun adaptRowHeight() {}

}
