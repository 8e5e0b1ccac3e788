package com.ralbenex.sheets.ui.table.transition

/**
 * Reordering these constants changes their ordinal values.
 */
enum class TextTransitionMode{
    FONT_SIZE,// 字号
    FONT_COLOR,// 字色
    BG_COLOR,// 背景色
    BORDER_STYLE,// 边框样式
    BORDER_COLOR,//边框颜色
    H_ALIGNMENT,// 横向对齐
    V_ALIGNMENT,// 纵向对齐
    FONT_STYLE,
    FONT_FAMILY;

}
