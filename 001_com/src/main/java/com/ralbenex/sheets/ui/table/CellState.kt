/*
 * Holds one cell's grid position, its size both as given and in pixels, and its CellBean; the
 * public fields are copied once, at construction.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.runtime.Stable
import com.ralbenex.sheets.ui.bean.CellBean

@Stable
class CellState(
    //交叉点列
    private var _x: Int,
    //交叉点行
    private var _y: Int,
    //宽度
    private var _width: Float,
    private var _height: Float,
    //宽度
    private var _widthInPx: Float,
    private var _heightInPx: Float,
    var cellBean: CellBean
) {
    val width = _width
    val height = _height
    val widthInPx = _widthInPx
    val heightInPx = _heightInPx
    val x = _x
    val y = _y
}
