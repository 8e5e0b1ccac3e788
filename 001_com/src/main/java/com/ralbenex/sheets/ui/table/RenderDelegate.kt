/*
 * Contract for something that draws into a DrawScope, follows size changes and redraws through a
 * supplied callback.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope

interface RenderDelegate {

    //绘制
    fun DrawScope.draw()

    //大小改变
    fun changeSize(size: Size)

    //立即刷新绘制
    fun invalidate()

    //设置绘制回调
    fun setInvalidationCallback(callback: (() -> Unit))
}
