package com.ralbenex.sheets.ui.table

/**
 * Selects which panel is shown; NONE shows none.
 */
enum class PanelMode {
    //无模式
    NONE,
    //菜单
    DOCUMENT,
    //公式
    FX
}
