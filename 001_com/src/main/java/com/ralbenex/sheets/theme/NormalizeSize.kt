/*
 * Contract for per-layout bar heights, implemented in Size.kt.
 */
package com.ralbenex.sheets.theme

import androidx.compose.ui.unit.Dp

interface NormalizeSize {

    /**
     * 标题栏高度
     */
    val titleBarHeight: Dp

    /**
     * 二级标题栏高度
     */
    val subHeight: Dp
}
