/*
 * Runs a one-step formula that writes its result into the start cell of the current display data.
 * updateDirectionUI scans cells from the start cell in a chosen direction, marks the numeric ones
 * with ifDash and keeps them in fxFactorData. onFX then folds their texts with the chosen method,
 * formats the result and writes it into the start cell. The first time it writes, it saves the
 * cell's old text so that a later call with a null bean can restore it. startFX and exitFX reset
 * that saved text, and every visible change ends with invalidate so the table redraws.
 */
package com.ralbenex.sheets.ui.table.controller

import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.table.DisplayData
import com.ralbenex.sheets.ui.table.FXBean
import com.ralbenex.sheets.ui.table.data.CellData.RealCellData
import com.ralbenex.sheets.ui.table.data.SheetDataHelper
import com.ralbenex.sheets.util.ToastUtil
import java.util.Locale

class FXController(
    private var _displayData: DisplayData?,
    private val _sheetDataHelper: SheetDataHelper,
    private val invalidate: () -> Unit
) {
    /**
     * Operand cells in scan order; the first one is the seed value, so order changes SUB and DIV
     * results. Each cell here has ifDash set to true.
     */
    private val fxFactorData: MutableList<RealCellData> = mutableListOf()
    /**
     * Start cell text from before the first result was written; null means it has not been
     * captured yet.
     */
    private var previousValue: String? = null

    /**
     * Only swaps the target; the collected operands and the saved text stay as they are.
     */
    fun changeDisplayData(currentDisplayData: DisplayData?) {
        _displayData = currentDisplayData
    }

    /**
     * Clears only the saved text, so the next onFX captures the start cell's text again; the
     * collected operands are kept.
     */
    fun startFX() {
        previousValue = null
    }

    /**
     * Marks are cleared before the list is emptied so that no cell stays dashed once the
     * controller has lost track of it.
     */
    fun exitFX() {
        previousValue = null
        fxFactorData.forEach {
            it.ifDash = false
        }
        fxFactorData.clear()
        invalidate.invoke()
    }

    fun updateDirectionUI(fxBean: FXBean) {
        // With no display data, start cell or its real data, the earlier selection and its marks
        // are left untouched.
        val displayData = _displayData ?: return
        val startCell = displayData.startCell ?: return
        val realData = startCell.realData ?: return

        // Marks from the previous scan are dropped so that only the new direction's cells show as
        // operands.
        fxFactorData.forEach {
            it.ifDash = false
        }
        fxFactorData.clear()

        when (fxBean.direction) {
            FXDirection.LEFT -> updateLeft(realData, fxBean.spacePartition)
            FXDirection.TOP -> updateTop(realData, fxBean.spacePartition)
            FXDirection.BELOW -> updateBottom(realData, fxBean.spacePartition)
            FXDirection.RIGHT -> updateRight(realData, fxBean.spacePartition)
            FXDirection.TOP_LEFT -> updateTopLeft(realData)
            FXDirection.ALL -> updateAll(realData)
        }

        invalidate.invoke()
    }

    private fun updateLeft(targetCellData: RealCellData, spacePartition: Boolean) {
        val col = targetCellData.col
        // Walks outward from the nearest column. With spacePartition, start at column 3, column 2
        // holding "4" and column 1 holding "a": only column 2 is collected.
        for (i in col - 1 downTo 0) {
            val leftCellData = _sheetDataHelper.fetchCellData(targetCellData.row, i) as? RealCellData
            if (collectOperandOrStop(leftCellData, spacePartition)) break
        }
    }

    private fun updateRight(targetCellData: RealCellData, spacePartition: Boolean) {
        val col = targetCellData.col
        // The column count comes from colWidthArray, so the scan stops at the last column of the
        // sheet.
        for (i in col + 1 until _displayData!!.sheetProperty.colWidthArray.size) {
            val rightCellData = _sheetDataHelper.fetchCellData(targetCellData.row, i) as? RealCellData
            if (collectOperandOrStop(rightCellData, spacePartition)) break
        }
    }

    private fun updateTop(targetCellData: RealCellData, spacePartition: Boolean) {
        val row = targetCellData.row
        for (i in row - 1 downTo 0) {
            val topCellData = _sheetDataHelper.fetchCellData(i, targetCellData.col) as? RealCellData
            if (collectOperandOrStop(topCellData, spacePartition)) break
        }
    }

    private fun updateBottom(targetCellData: RealCellData, spacePartition: Boolean) {
        val row = targetCellData.row
        // The row count comes from rowHeightArray, so the scan stops at the last row.
        for (i in row + 1 until _displayData!!.sheetProperty.rowHeightArray.size) {
            val bottomCellData = _sheetDataHelper.fetchCellData(i, targetCellData.col) as? RealCellData
            if (collectOperandOrStop(bottomCellData, spacePartition)) break
        }
    }

    /**
     * Passes false, so collectOperandOrStop never stops the scan and every cell above and to the
     * left is visited. From (2,2) the order is (1,1), (1,0), (0,1), (0,0).
     */
    private fun updateTopLeft(targetCellData: RealCellData) {
        val row = targetCellData.row
        val col = targetCellData.col
        for (i in row - 1 downTo 0) {
            for (j in col - 1 downTo 0) {
                val leftCellData = _sheetDataHelper.fetchCellData(i, j) as? RealCellData
                if (collectOperandOrStop(leftCellData, false)) {
                    break
                }
            }
        }
    }

    /**
     * Scans every cell row by row, skipping only the one equal to the target, and collects each
     * numeric cell.
     */
    private fun updateAll(targetCellData: RealCellData) {
        for (i in 0 until _displayData!!.sheetProperty.rowHeightArray.size) {
            for (j in 0 until _displayData!!.sheetProperty.colWidthArray.size) {
                val cellData = _sheetDataHelper.fetchCellData(i, j) as? RealCellData
                if (cellData != targetCellData) {
                    if (collectOperandOrStop(cellData, false)) break
                }
            }
        }
    }

    /**
     * Returns true to end the scan. With spacePartition, the first missing or non-numeric cell
     * ends the run of operands. Without it, such cells are skipped and the scan goes on.
     */
    private fun collectOperandOrStop(cellData: RealCellData?, spacePartition: Boolean): Boolean {
        if (spacePartition) {
            if (cellData == null || !cellData.isNumber()) {
                return true
            }
            cellData.ifDash = true
            fxFactorData.add(cellData)
        } else {
            if (cellData != null && cellData.isNumber()) {
                cellData.ifDash = true
                fxFactorData.add(cellData)
            }
        }
        return false
    }

    fun onFX(fxBean: FXBean?): Boolean {
        // Returns false when there is nothing to compute. Once operands exist it returns true,
        // even if there is no display data and nothing is drawn.
        if (fxFactorData.size <= 0) return false
        val displayData = _displayData ?: return true
        var result = 0.0
        var isViolation = false
        fxBean?.let { fx ->
            fxFactorData.forEachIndexed { index, realCellData ->
                if (index == 0) {
                    // The first operand seeds the fold, so SUB over 10, 3 and 2 gives 10-3-2=5.
                    result = realCellData.cellBean.text.toDouble()
                } else {
                    when (fx.method) {
                        // 加
                        FXMethod.ADD -> result += realCellData.cellBean.text.toDouble()
                        // 减
                        FXMethod.SUB -> result -= realCellData.cellBean.text.toDouble()
                        // 乘
                        FXMethod.MUL -> result *= realCellData.cellBean.text.toDouble()
                        // 除
                        FXMethod.DIV -> {
                            // A zero divisor is skipped and flags the whole result, so the start
                            // cell keeps its current text.
                            if (realCellData.cellBean.text.toDouble() != 0.0) {
                                result /= realCellData.cellBean.text.toDouble()
                            } else {
                                isViolation = true
                                ToastUtil.showToast(Res.string.divisor0)
                            }
                        }
                        // 平均
                        FXMethod.AVE -> result += realCellData.cellBean.text.toDouble()
                        // 最大
                        FXMethod.MAX -> result = kotlin.math.max(result, realCellData.cellBean.text.toDouble())
                        // 最小
                        FXMethod.MIN -> result = kotlin.math.min(result, realCellData.cellBean.text.toDouble())
                    }
                }
            }
            // The start text is captured once per startFX cycle, before the first write. Repeated
            // recalculations therefore keep the user's text, not an earlier result.
            if (previousValue == null) {
                previousValue = displayData.startCell?.realData?.cellBean?.text.orEmpty()
            }
            // AVE sums in the fold and divides here: operands 2, 4 and 9 give 15/3=5.
            if (fx.method == FXMethod.AVE) {
                // 平均
                result /= fxFactorData.size.toDouble()
            }

            if (!isViolation) {
                displayData.startCell?.realData?.cellBean?.text = formatResult(result, fx)
            }
        } ?: run {
            // A null bean cancels the formula and restores the saved text, once one was saved.
            previousValue?.let { displayData.startCell?.realData?.cellBean?.text = it }
        }
        invalidate.invoke()
        return true
    }

    private fun formatResult(result: Double, fxBean: FXBean): String = when (fxBean.decimal) {
        FXDecimal.ONE -> String.format(Locale.ROOT, "%.1f", result)
        FXDecimal.TWO -> String.format(Locale.ROOT, "%.2f", result)
        FXDecimal.THREE -> String.format(Locale.ROOT, "%.3f", result)
        FXDecimal.FOUR -> String.format(Locale.ROOT, "%.4f", result)
        FXDecimal.FIVE -> String.format(Locale.ROOT, "%.5f", result)
        FXDecimal.SIX -> String.format(Locale.ROOT, "%.6f", result)
        FXDecimal.INT -> String.format(Locale.ROOT, "%.0f", result)
    }

    private fun RealCellData.isNumber(): Boolean = this.cellBean.text.toDoubleOrNull() != null
}
