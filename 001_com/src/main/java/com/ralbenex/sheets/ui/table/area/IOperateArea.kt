/*
 * Declares an on-screen operating area that draws onto a canvas, switches display mode, exposes
 * its painted corners and display offset, and can be repositioned or moved.
 */
package com.ralbenex.sheets.ui.table.area

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas

import com.ralbenex.sheets.ui.table.delegate.CombineOffset

interface IOperateArea {
    val displayOffset: CombineOffset

    fun draw(canvas: Canvas)

    fun changeMode(mode: OperateAreaDisplayMode)

    val paintLeftTop: Offset
    val paintRightBottom: Offset

    /**
     * 重置在屏幕上的位置
     */
    fun resetPosition(newLeftTop: Offset, newRightBottom: Offset)

    /**
     * 重置底部控制区域位置
     */
    fun resetBottomPosition(newLeftTop: Offset, newRightBottom: Offset)

    fun updatePosition(newPosition: Offset)
}
