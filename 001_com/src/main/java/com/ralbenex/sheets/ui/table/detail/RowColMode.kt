package com.ralbenex.sheets.ui.table.detail

/**
 * Only two states, so an exhaustive when needs no else branch.
 */
enum class RowColMode {
    ROW,   // 处于行模式
    COLUMN;// 处于列模式
}
