/*
 * Holds the sheet view's state: operate mode and scale as Compose state, the scroll state, and the
 * start and end cell locations. From these it derives the scroll offset, the selected cells and
 * the content size from sheetProperty. Until updateFreeScrollState is called, offset stays
 * Offset.Zero.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import com.ralbenex.sheets.ui.table.area.OperateAreaDisplayMode
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.freescroll.FreeScrollState
import com.ralbenex.sheets.ui.table.property.SheetProperty
import com.ralbenex.sheets.util.dp2pxNoCut

data class DisplayData(val sheetProperty: SheetProperty) {

    //工作模式
    var currentOperateMode by mutableStateOf(OperateAreaDisplayMode.NONE_MODE)

    //滑动偏移
    private var _freeScrollState: FreeScrollState? = null
    val freeScrollState: FreeScrollState? get() = _freeScrollState

    var scaleFactor by mutableStateOf(1.0f)

    //起点cell下标
    var startCellLocation: IntOffset? = null

    //终点cell下标
    var endCellLocation: IntOffset? = null

    //计算出来的偏移
    val offset: Offset get() = freeScrollState?.run { Offset(horizontalScrollState.value.toFloat(), verticalScrollState.value.toFloat()) } ?: Offset.Zero

    fun updateFreeScrollState(
        freeScrollState: FreeScrollState
    ) {
        _freeScrollState = freeScrollState
    }

    //获取起点坐标对应的单元格
    val startCell: CellData? get() = startCellLocation?.run { sheetProperty.sheetData?.allRowData?.get(y)?.allCellData?.get(x) }

    //获取终点坐标对应的单元格
    val endCell: CellData? get() = endCellLocation?.run { sheetProperty.sheetData?.allRowData?.get(y)?.allCellData?.get(x) }

    //获取边缘。可能不同设备不太正确
    val scrollBoundary = dp2pxNoCut(50f)

    /**
     * Uses the colSumWidth entry keyed size-1 as the total width, so keys are expected to start at
     * 0; an empty map looks up key -1 and gives 0f.
     */
    val maxWidth get() = sheetProperty.colSumWidth.getOrDefault(sheetProperty.colSumWidth.size - 1, 0f)

    /**
     * Same lookup on rowSumHeight gives the total height, or 0f when empty.
     */
    val maxHeight get() = sheetProperty.rowSumHeight.getOrDefault(sheetProperty.rowSumHeight.size - 1, 0f)
}
