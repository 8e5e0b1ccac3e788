/*
 * Writes stored cell contents into a set of cells, which are kept as IntOffset with x as the
 * column and y as the row and are paired by index with a list of values. append adds a cell and
 * its new value. createInverseTransition snapshots the cells' current contents into a new
 * transition over the same position list, so it must be called before apply to capture the prior
 * values.
 */
package com.ralbenex.sheets.ui.table.transition

import androidx.compose.ui.unit.IntOffset

import com.ralbenex.sheets.ui.bean.CellBean
import com.ralbenex.sheets.ui.table.controller.TextController
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.data.SheetDataHelper

/**
 * 值变更的transition 合并
 */
class TextTransition(
    override val targetSheetIndex: Int,
    val mode: TextTransitionMode,
    private val textController: TextController,
    val sheetDataHelper: SheetDataHelper,
    private val changeSheet: (Int) -> Unit,
    val _targetCellDataSet: MutableList<IntOffset> = mutableListOf(),
    private val _targetValues: MutableList<Any> = mutableListOf(),
    var pasteMode: Boolean = false
) : Transition {

    companion object {
        /**
         * A single slot in the companion, shared by every instance.
         */
        var preTextTransition: TextTransition? = null
    }

    override fun apply() {
        _targetCellDataSet.forEachIndexed { index, value ->
            val target = sheetDataHelper.fetchSolidCellData(value.y, value.x)
            // Each value is cast to CellBean, so a value of any other type passed to append fails
            // here.
            target.realData.cellBean.applyContentValue(_targetValues[index] as CellBean)
        }
    }

    fun append(cellData: CellData.RealCellData, targetValue: Any) {
        // Stored as (col, row), so apply's fetch with value.y and value.x reads it back as row and
        // column.
        _targetCellDataSet.add(IntOffset(cellData.col, cellData.row))
        _targetValues.add(targetValue)
    }

    override fun createInverseTransition(): Transition {
        val inverseValues = mutableListOf<Any>()
        _targetCellDataSet.forEach {
            val cellBean = CellBean()
            val cellData = sheetDataHelper.fetchSolidCellData(row = it.y, col = it.x)
            // The current content of each target is applied onto a fresh CellBean, in the same
            // order as the positions.
            cellBean.applyContentValue(cellData.realData.cellBean)
            inverseValues.add(cellBean)
        }

        // The position list is passed as the same object, so append on either transition changes
        // both.
        return TextTransition(
            targetSheetIndex,
            mode,
            textController,
            sheetDataHelper,
            changeSheet,
            _targetCellDataSet,
            inverseValues,
            pasteMode
        )
    }

}
