/*
 * Models a table cell either as a RealCellData, which holds its pixel position, size and CellBean,
 * or as a ReferenceCellData, which maps a row and column onto some RealCellData. Callers read row,
 * col and realData through CellData without checking which kind they hold.
 */
package com.ralbenex.sheets.ui.table.data

import com.ralbenex.sheets.ui.bean.CellBean

sealed interface CellData {
    val row: Int
    val col: Int
    val realData: RealCellData

    /**
     * 真实的 CellData 信息
     */
    data class RealCellData(
        var x: Float,
        var y: Float,
        var widthInPx: Float,
        var heightInPx: Float,
        var cellBean: CellBean,
        var ifDash: Boolean = false,
    ) : CellData {
        /**
         * Row and column come from the start of the bean's ranges, so a merged cell reports its
         * top-left corner.
         */
        override val row: Int
            get() = cellBean.rowRangeData.startIndex
        override val col: Int
            get() = cellBean.colRangeData.startIndex
        val endRow: Int
            get() = cellBean.rowRangeData.endIndex
        val endCol: Int
            get() = cellBean.colRangeData.endIndex

        override val realData: RealCellData
            get() = this

        /**
         * True when either range covers more than one index; for example, a column range of length
         * 2 makes this a cross cell.
         */
        val isCrossData: Boolean
            get() = cellBean.colRangeData.rangeLength > 1 || cellBean.rowRangeData.rangeLength > 1
    }

    /**
     * 引用 RealCellData，方法基本和父类保持一致
     * 指向的数据 在 row col 上，但是可以直接访问实际的数据对象
     */
    data class ReferenceCellData(
        override var row: Int,
        override var col: Int,
        override val realData: RealCellData
    ) : CellData{

        @Deprecated(message = "弃用")
        fun upgradeToRealCellData() : RealCellData {
            // Returns the referenced RealCellData object itself, so changes to it are seen by
            // every reference.
            return realData
        }
    }
}
