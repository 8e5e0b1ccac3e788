/*
 * Finds the cells inside the viewport from cumulative sizes: rowSumHeight[i] and colSumWidth[i]
 * hold the far edge of row or column i. detectValidArea finds the row and column index ranges with
 * linear searches that start from the range found on the previous call. It then collects the cells
 * in those ranges and stores the new range and its top-left edge for the next call. That cached
 * state lives in the companion object, so every instance shares it until reset clears it.
 */
package com.ralbenex.sheets.ui.table.content

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.data.SheetData
import kotlin.math.max
import kotlin.math.min
import unnamed.windowSize

/**
 * 根据视角窗口位置大小计算出需要进行绘制的图层，
 * 这里只查询视口范围内的数据
 *
 * */
class SheetValidAreaDetector(
    private val sheetData: SheetData,
    private val colSumWidth: Map<Int, Float>,
    private val rowSumHeight: Map<Int, Float>,
    ) {
    private var bonce:Int = 0

    init {
        // Throws if row 0 or column 0 has no entry in the maps.
        gapOffset = Offset(colSumWidth[0]!!, rowSumHeight[0]!!)
    }

    companion object {

        private var gapOffset: Offset = Offset.Zero

        /**
         * 上一次有效区域的行起始序号
         * */
        var startRowIndex: Int = 0

        /**
         * 上一次有效区域的列起始序号
         * */
        var startColIndex: Int = 0

        /**
         * 上一次有效区域的行终止序号
         * */
        var endRowIndex: Int = 0

        /**
         * 上一次有效区域的列终止序号
         * */
        var endColIndex: Int = 0

        var startOffset:Offset = Offset.Zero

        fun reset() {
            gapOffset = Offset.Zero
            startRowIndex = 0
            startColIndex = 0
            endRowIndex = 0
            endColIndex = 0
            startOffset = Offset.Zero
            isDataStructureChange = false
        }

        /**
         * Volatile so that a write on one thread is seen by the next read of cellViewData on
         * another.
         */
        @Volatile
        var isDataStructureChange:Boolean = false

        /**
         * Given another JVM name because the property's own setter already compiles to
         * setDataStructureChange.
         */
        @JvmName("markDataStructureChange")
        fun setDataStructureChange(change: Boolean) {
            isDataStructureChange = change
        }
    }

    /**
     * 根据输入的偏移及缩放率，从缓存的上一次有效区域序号
     * 开始逐个查找当前视口内的行、列序号范围，返回范围内
     * 需要绘制的单元格，并更新缓存的有效区域序号及偏移
     */
    fun detectValidArea(
        startOffset: Offset,
        scale: Float
    ): List<CellData.RealCellData> {
        val readyToDrawCell = HashSet<CellData.RealCellData>()

        // Searches backward when the new top lies above the cached start edge, and forward
        // otherwise. Example with rows 100 px high (0:100, 1:200, 2:300): a forward search for 250
        // from row 0 passes 100 and 200 and stops at row 2, which spans 200 to 300.
        var (startRowIndex,  endRowIndex)
                = searchForCorrectIndex(
            Offset(startOffset.y, startOffset.y + windowSize.height * scale),
            SheetValidAreaDetector.startRowIndex,
            SheetValidAreaDetector.endRowIndex,
            {-> SheetValidAreaDetector.startOffset.y -startOffset.y>0},
            { rowSumHeight[it] }
        )

        var (startColIndex,  endColIndex)
                = searchForCorrectIndex(
            Offset(startOffset.x, startOffset.x+ windowSize.width * scale),
            SheetValidAreaDetector.startColIndex,
            SheetValidAreaDetector.endColIndex,
            {->SheetValidAreaDetector.startOffset.x -startOffset.x>0},
            { colSumWidth[it] }
        )

        (startRowIndex..endRowIndex).forEach { rowIndex ->
            (startColIndex..endColIndex).forEach { colIndex ->
                sheetData.allRowData[rowIndex]?.allCellData?.get(
                    colIndex
                )?.let { cellData ->
                    when (cellData) {
                        is CellData.RealCellData -> {
                            readyToDrawCell.add(cellData)
                        }

                        is CellData.ReferenceCellData -> {
                            // A reference cell adds the real cell it points to, so a merged cell
                            // that is partly in view is still drawn. The set keeps that cell once
                            // however many of its reference cells fall in range.
                            readyToDrawCell.add(cellData.realData)
                        }
                    }
                }
            }
        }

        // Clamped to 0 and to the last key of each map in its iteration order.
        SheetValidAreaDetector.startRowIndex = max(startRowIndex-bonce,0)
        SheetValidAreaDetector.endRowIndex = min(endRowIndex+bonce,rowSumHeight.keys.last())
        SheetValidAreaDetector.startColIndex = max(startColIndex-bonce,0)
        SheetValidAreaDetector.endColIndex = min(endColIndex+bonce,colSumWidth.keys.last())
        // A cached start row of 3 stores y = rowSumHeight[2], which is 300 in the example above.
        // The next call compares its new top against that value.
        SheetValidAreaDetector.startOffset = calculateOffset(
            SheetValidAreaDetector.startRowIndex,
            SheetValidAreaDetector.startColIndex
        )

        return readyToDrawCell.toList()
    }

    private  fun  calculateOffset(startRowIndex: Int, startColIndex: Int): Offset {
        var y = 0f;
        var x = 0f;
        if (startRowIndex > 0) {
            y = rowSumHeight[startRowIndex - 1]!!
        }
        if (startColIndex > 0) {
            x = colSumWidth[startColIndex - 1]!!
        }
        return Offset(x, y)
    }

    /**
     * 向前或向后查找有效区域的起始及终止序号
     * */
    private fun  searchForCorrectIndex(
        targetRange: Offset,
        searchStartIndex: Int,
        searchEndIndex: Int,
        isBackward:()->Boolean,
        getValue: (Int?) -> Float?
    ): IntOffset {
        var (mStartIndex, mEndIndex) = IntOffset(0, 0)
        if(isBackward()) {
            mStartIndex=backwardSearch(searchStartIndex, targetRange.x, getValue)
            // The backward search stops one before the row or column holding the far edge.
            mEndIndex=backwardSearch(searchEndIndex, targetRange.y, getValue) + 1
        }else{
            mStartIndex=forwardSearch(searchStartIndex, targetRange.x, getValue)
            mEndIndex=forwardSearch(searchEndIndex, targetRange.y, getValue)
        }
        return IntOffset(mStartIndex, mEndIndex)
    }

    /**
     * Steps down while the edge lies past the target, and returns the first index whose edge is at
     * or before it. That is one before the row holding the target: for 250 from row 5 it stops at
     * row 1. With no entry for -1, it can end at -1.
     */
    private inline fun backwardSearch(
        searchStartIndex: Int, targetValue: Float, getValue: (Int?) -> Float?
    ): Int {
        var currentIndex = searchStartIndex
        var currentValue = getValue(currentIndex)
        while (currentValue != null && currentValue > targetValue) {
            currentIndex--
            currentValue = getValue(currentIndex)
        }
        return currentIndex
    }


    /**
     * Steps up while the edge falls short of the target, and returns the first index whose edge
     * reaches it. Past the last key it returns that key plus one.
     */
    private inline fun forwardSearch(
        searchStartIndex: Int, targetValue: Float, getValue: (Int?) -> Float?
    ): Int {
        var currentIndex = searchStartIndex
        var currentValue = getValue(currentIndex)
        while (currentValue != null && currentValue < targetValue) {
            currentIndex++
            currentValue = getValue(currentIndex)
        }
        return currentIndex
    }
}
