/*
 * Turns rank tool intents into RankController calls that insert, delete, size, merge and word-wrap
 * rows and columns. Unmerge intents read the current row or column mark from the two title areas,
 * and the sheet from getSheetData, to choose between a set-based unmerge and a plain one. Each
 * merge or unmerge then rewrites the mode held in the state flow.
 */
package com.ralbenex.sheets.ui.table.delegate

import com.ralbenex.sheets.ui.table.area.TitleBaseArea
import com.ralbenex.sheets.ui.table.controller.RankController
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.data.SheetData
import com.ralbenex.sheets.ui.table.detail.InsertMode
import com.ralbenex.sheets.ui.table.detail.MergeCellMode
import com.ralbenex.sheets.ui.table.detail.RowColMode
import com.ralbenex.sheets.ui.table.detail.TableToolDetailRankIntent
import com.ralbenex.sheets.ui.table.detail.TableToolDetailRankUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * 行列整体操作
 * 插入、删除、合并
 *
 */
class RankOperationDelegation(
    private val rankController: RankController,
    private val rowTitleArea: TitleBaseArea,
    private val colTitleArea: TitleBaseArea,
    private val getSheetData: () -> SheetData?
) {

    /**
     * Starts at Default; in this class only updateMergeMode writes to it, and the public property
     * below exposes this same flow instance.
     */
    private var _tableToolDetailRankUiState =
        MutableStateFlow(TableToolDetailRankUiState.Default)
    val tableToolDetailRankUiState: MutableStateFlow<TableToolDetailRankUiState> =
        _tableToolDetailRankUiState


    fun onToolRankUserIntent(intent: TableToolDetailRankIntent) {
        when (intent) {

            is TableToolDetailRankIntent.OnInsert -> {
                // LEFT and RIGHT map to column inserts, and TOP and BOTTOM map to row inserts.
                when (intent.mode) {
                    InsertMode.LEFT -> rankController.insertLeftCol()
                    InsertMode.RIGHT -> rankController.insertRightCol()
                    InsertMode.TOP -> rankController.insertTopRow()
                    InsertMode.BOTTOM -> rankController.insertBottomRow()
                }
            }

            is TableToolDetailRankIntent.OnAdapt -> {
                when (intent.mode) {
                    RowColMode.ROW -> rankController.adaptRowHeight(intent.targetValue)
                    RowColMode.COLUMN -> rankController.adaptColumnWidth(intent.targetValue)
                }
            }

            is TableToolDetailRankIntent.OnDelete -> {
                when (intent.mode) {
                    RowColMode.ROW -> rankController.deleteRow()
                    RowColMode.COLUMN -> rankController.deleteCol()
                }
            }

            is TableToolDetailRankIntent.OnMerge -> {
                // After a merge the state offers UNMERGE. After a set-based unmerge it offers
                // MERGE again, and after a plain unmerge it becomes DISABLE.
                when (intent.mode) {
                    MergeCellMode.MERGE -> {
                        rankController.merge()
                        updateMergeMode(MergeCellMode.UNMERGE)
                    }

                    MergeCellMode.UNMERGE -> {

                        // A non-null result means the marked row or column holds cross-merged
                        // cells, and only those are unmerged. Example: row 3 is marked and two of
                        // its cells carry one cross-merged RealCellData, which gives a one-element
                        // set.
                        getUnmergeDataSet()?.let {
                            // 取消交叉合并
                            rankController.unmergeSetData(it)
                            updateMergeMode(MergeCellMode.MERGE)
                        } ?: run {
                            rankController.unmerge()
                            updateMergeMode(MergeCellMode.DISABLE)
                        }
                    }

                    // DISABLE is accepted but ignored, so there is no controller call and no state
                    // change.
                    MergeCellMode.DISABLE -> {

                    }
                }
            }

            TableToolDetailRankIntent.OnWordWrap -> {
                rankController.wordWrap()
            }
        }
    }

    /**
     * 检测选中区域含有交叉合并的单元格
     * 可以优先处理行或者列(集合)
     */
    private fun getUnmergeDataSet(): Set<CellData.RealCellData>? {
        // A row mark wins over a column mark. With neither mark active, or no sheet, the set stays
        // empty.
        val set = mutableSetOf<CellData.RealCellData>()
        getSheetData()?.also {
            // -1 表示没有选中
            if (rowTitleArea.markIndex != TitleBaseArea.NOT_ACTIVE) {
                // 优先检测行
                // 1. 找出当前行对应的所有 RealCellData
                val rowData = it.allRowData[rowTitleArea.markIndex]
                rowData?.also { row ->
                    row.allCellData.forEach { (colIndex, cellData) ->
                        if (cellData.realData.isCrossData) {
                            // 检测到有交叉区域合并
                            set.add(cellData.realData)
                        }
                    }
                }
            } else if (colTitleArea.markIndex != TitleBaseArea.NOT_ACTIVE) {
                // For a column, every stored row is scanned for the marked column index, and rows
                // without that cell are skipped.
                it.allRowData.forEach { (rowIndex, rowData) ->
                    val colIndex = colTitleArea.markIndex
                    val cell = rowData.allCellData[colIndex]
                    cell?.also { cellData ->
                        if (cellData.realData.isCrossData) {
                            set.add(cellData.realData)
                        }
                    }
                }
            }
        }

        // An empty set becomes null, so the caller's ?: branch runs the plain unmerge.
        if (set.size > 0) {
            return set
        }

        return null
    }

    /**
     * copy(mode) sets the first constructor parameter of the UI state, and update applies the
     * change to the current value atomically.
     */
    fun updateMergeMode(mode: MergeCellMode) {
        _tableToolDetailRankUiState.update {
            it.copy(mode)
        }
    }
}
