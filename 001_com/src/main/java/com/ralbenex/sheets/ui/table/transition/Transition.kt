/*
 * Undoable sheet edit that applies itself and builds its reverse.
 */
package com.ralbenex.sheets.ui.table.transition

interface Transition {
    fun apply()// 执行
    fun createInverseTransition(): Transition// 创建逆向操作

    val targetSheetIndex: Int
}
