package com.ralbenex.sheets.ui.table.area

/**
 * NONE_MODE makes draw paint nothing.
 */
enum class OperateAreaDisplayMode {
    NONE_MODE,    // 未进行 激活选择元素
    CELL_MODE,    // 用于以单元格位置显示 操作区域
    COL_MODE,    // 用于以 Col 区域显示 操作区域
    ROW_MODE    // 用于以 Row 区域显示 操作区域
}
