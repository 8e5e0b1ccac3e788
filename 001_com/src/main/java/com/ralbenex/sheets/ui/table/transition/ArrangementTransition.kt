/*
 * Records one row, column or merge change on a sheet, and when applied performs the reverse of the
 * action its mode names, through the rank controller. Insert modes delete the line at
 * operateIndex, delete modes insert it back and refill it from reservedData, MERGE splits the
 * block between startLocation and endLocation, and UNMERGE merges it. createInverseTransition
 * flips the mode and passes on the same locations and the same reservedData list, so a pair can be
 * applied back and forth. The delete and merge paths need reservedData filled in the order they
 * read it: by column, by row, or row-major over the block.
 */
package com.ralbenex.sheets.ui.table.transition

import androidx.compose.ui.unit.IntOffset

import com.ralbenex.sheets.ui.table.DisplayData
import com.ralbenex.sheets.ui.table.controller.RankController
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.data.SheetDataHelper
import com.ralbenex.sheets.util.dp2pxNoCut

/**
 * operateIndex is the row or column that the row and column modes act on, while MERGE and UNMERGE
 * use the two locations instead; within this class, together is read only when building the
 * inverse.
 */
class ArrangementTransition(
    override val targetSheetIndex: Int,
    val mode: ArrangementTransitionMode,
    val operateIndex: Int,
    val displayData: DisplayData,
    val sheetDataHelper: SheetDataHelper,
    val rankController: RankController,
    val together: Boolean = false,
) : Transition {

    /**
     * Cell snapshots that the delete and MERGE paths write back; an empty list skips the content
     * copy, and the later loops then do nothing.
     */
    var reservedData: MutableList<CellData.RealCellData> = mutableListOf()

    /**
     * Top-left corner of the MERGE or UNMERGE block, with x as the column and y as the row, as the
     * fetchSolidCellData(y, x) calls show.
     */
    var startLocation: IntOffset = IntOffset.Zero

    /**
     * Bottom-right corner of that block, included in the row and column ranges that MERGE walks.
     */
    var endLocation: IntOffset = IntOffset.Zero

    override fun apply() {

        when (mode) {
            // LEFT and RIGHT both just remove column operateIndex; the side plays no part here.
            ArrangementTransitionMode.LEFT -> {
                rankController.deleteCol(operateIndex)
            }

            ArrangementTransitionMode.RIGHT -> {
                rankController.deleteCol(operateIndex)
            }

            // TOP and BOTTOM likewise both remove row operateIndex.
            ArrangementTransitionMode.TOP -> {
                rankController.deleteRow(operateIndex)
            }

            ArrangementTransitionMode.BOTTOM -> {
                rankController.deleteRow(operateIndex)
            }

            ArrangementTransitionMode.DELETE_ROW -> {

                // The blank row must exist before its cells are fetched and filled below.
                rankController.insertTopRow(operateIndex)

                if (reservedData.size > 0) {
                    // reservedData is indexed by column here, so it needs an entry for every
                    // column or reservedData[col] throws; with 5 columns, entries 0 to 4 are read.
                    val colLength = displayData.sheetProperty.colWidthArray.size
                    (0..<colLength).forEach { col ->

                        sheetDataHelper.fetchSolidCellData(operateIndex, col).realData.cellBean.applyContentValue(reservedData[col].cellBean)
                    }
                }

                // 批量合并
                reservedData.forEach {
                    val bean = it.cellBean
                    val rowRange = bean.rowRangeData
                    val colRange = bean.colRangeData
                    // Only snapshots spanning more than one row or column are re-merged, from
                    // their range start corner to their end corner, and this runs after every
                    // content copy.
                    if (colRange.rangeLength > 1 || rowRange.rangeLength > 1) {
                        rankController.merge(
                            sheetDataHelper.fetchSolidCellData(rowRange.startIndex, colRange.startIndex),
                            sheetDataHelper.fetchSolidCellData(rowRange.endIndex, colRange.endIndex)
                        )
                    }
                }

                // 高度
                reservedData.forEach {
                    // The saved row height is treated as dp and converted to px. Both sides are
                    // truncated to Int, so 20.4 and 20.9 count as equal. Only a single cell tells
                    // the row's own height.
                    val rowHeight = displayData.sheetProperty.rowHeightArray[it.row]
                    val rowHeightPx = dp2pxNoCut(rowHeight)
                    if (!it.isCrossData && it.heightInPx.toInt() != rowHeightPx.toInt()) {
                        rankController.adaptRowHeight(it.heightInPx, sheetDataHelper.fetchSolidCellData(it.row, it.col))
                    }
                }

            }

            ArrangementTransitionMode.DELETE_COL -> {

                // The blank column must exist before its cells are fetched and filled below.
                rankController.insertLeftCol(operateIndex)

                if (reservedData.size > 0) {
                    // Here reservedData is indexed by row, so it needs an entry for every row in
                    // rowHeightArray.
                    val rowLength = displayData.sheetProperty.rowHeightArray.size
                    (0..<rowLength).forEach { row ->
                        sheetDataHelper.fetchSolidCellData(row, operateIndex).realData.cellBean.applyContentValue(reservedData[row].cellBean)
                    }
                }

                // 批量合并
                reservedData.forEach {
                    val bean = it.cellBean
                    val rowRange = bean.rowRangeData
                    val colRange = bean.colRangeData

                    // Same re-merge rule as the row branch, using each snapshot's range start and
                    // end.
                    if (colRange.rangeLength > 1 || rowRange.rangeLength > 1) {
                        rankController.merge(
                            sheetDataHelper.fetchSolidCellData(rowRange.startIndex, colRange.startIndex),
                            sheetDataHelper.fetchSolidCellData(rowRange.endIndex, colRange.endIndex)
                        )
                    }
                }

                // 宽度
                reservedData.forEach {
                    val colWidth = displayData.sheetProperty.colWidthArray[it.col]
                    // Width mirrors the height check: the stored dp width is converted to px, both
                    // sides are truncated to Int, and only non-cross cells resize the column.
                    val colWidthPx = dp2pxNoCut(colWidth)
                    if (!it.isCrossData && it.widthInPx.toInt() != colWidthPx.toInt()) {
                        rankController.adaptColumnWidth(it.widthInPx, sheetDataHelper.fetchSolidCellData(it.row, it.col))
                    }
                }

            }

            ArrangementTransitionMode.MERGE -> {

                // The block at startLocation is split first, and dataBlockMerge then restores any
                // smaller merges that the snapshot held inside it.
                rankController.unmerge(startLocation)
                dataBlockMerge(reservedData)

                if (reservedData.size > 0) {
                    // Contents are written row-major; start (x=1, y=2) to end (x=2, y=3) fills row
                    // 2 col 1, row 2 col 2, row 3 col 1, row 3 col 2 from entries 0 to 3, so
                    // reservedData needs rows times cols entries.
                    var index = 0
                    (startLocation.y..endLocation.y).forEach { row ->
                        (startLocation.x..endLocation.x).forEach { col ->
                            sheetDataHelper.fetchSolidCellData(row, col).realData.cellBean.applyContentValue(reservedData[index++].cellBean)
                        }
                    }
                }

            }

            ArrangementTransitionMode.UNMERGE -> {
                // Merging the rectangle between the two corners reverses a split; no content is
                // restored here.
                rankController.merge(
                    sheetDataHelper.fetchSolidCellData(startLocation.y, startLocation.x),
                    sheetDataHelper.fetchSolidCellData(endLocation.y, endLocation.x)
                )
            }

        }

    }

    private fun dataBlockMerge(reservedData: MutableList<CellData.RealCellData>) {

        // With zero or one snapshot, nothing is re-merged.
        if (reservedData.size > 1) {
            reservedData.forEach {
                val dataSet = mutableListOf<CellData>()
                // 跳过单个单元格拆分
                val colRange = it.cellBean.colRangeData
                val rowRange = it.cellBean.rowRangeData
                // Single-cell snapshots are skipped; multi-cell ones merge from their own row and
                // col to endRow and endCol.
                if (colRange.rangeLength <= 1 && rowRange.rangeLength <= 1) return@forEach

                rankController.merge(
                    sheetDataHelper.fetchSolidCellData(it.row, it.col),
                    sheetDataHelper.fetchSolidCellData(it.endRow, it.endCol)
                )
            }

        }

    }

    override fun createInverseTransition(): Transition {
        // The when covers all eight modes, so this LEFT start is always replaced: LEFT and RIGHT
        // become DELETE_COL, TOP and BOTTOM become DELETE_ROW, DELETE_ROW becomes TOP, DELETE_COL
        // becomes LEFT, and MERGE and UNMERGE swap.
        var mode = ArrangementTransitionMode.LEFT
        when (this.mode) {
            ArrangementTransitionMode.LEFT -> mode = ArrangementTransitionMode.DELETE_COL

            ArrangementTransitionMode.RIGHT -> mode = ArrangementTransitionMode.DELETE_COL

            ArrangementTransitionMode.TOP -> mode = ArrangementTransitionMode.DELETE_ROW

            ArrangementTransitionMode.BOTTOM -> mode = ArrangementTransitionMode.DELETE_ROW

            ArrangementTransitionMode.DELETE_ROW -> mode = ArrangementTransitionMode.TOP

            ArrangementTransitionMode.DELETE_COL -> mode = ArrangementTransitionMode.LEFT

            ArrangementTransitionMode.MERGE -> mode = ArrangementTransitionMode.UNMERGE

            ArrangementTransitionMode.UNMERGE -> mode = ArrangementTransitionMode.MERGE
        }

        val transition =
            ArrangementTransition(
                targetSheetIndex,
                mode,
                operateIndex,
                displayData,
                sheetDataHelper,
                rankController,
                together
            )

        transition.startLocation = startLocation
        transition.endLocation = endLocation
        // The reservedData list is handed over by reference, so both transitions share it.
        transition.reservedData = reservedData

        return transition
    }

}
