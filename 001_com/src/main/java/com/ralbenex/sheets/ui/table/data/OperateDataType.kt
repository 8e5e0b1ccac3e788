/*
 * Names the target of an operation: one cell with optional data, a whole row, or a whole column.
 */
package com.ralbenex.sheets.ui.table.data

sealed interface OperateDataType {
    // 单元格
    class CellOperation(val row: Int, val col: Int, val data: CellData?) : OperateDataType

    // 行
    class RowOperation(val row: Int) : OperateDataType

    // 列
    class ColumnOperation(val col: Int) : OperateDataType
}
