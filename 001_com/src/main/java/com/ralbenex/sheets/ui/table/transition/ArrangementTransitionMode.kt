package com.ralbenex.sheets.ui.table.transition

/**
 * Each value names the user's edit; ArrangementTransition.apply reverses it.
 */
enum class ArrangementTransitionMode {
    LEFT, // 左侧插入
    RIGHT, // 右侧插入
    TOP, // 上方插入
    BOTTOM, // 底部插入
    DELETE_ROW, // 删除行
    DELETE_COL, // 删除列
    MERGE, // 合并单元格
    UNMERGE, // 拆分单元格
}
