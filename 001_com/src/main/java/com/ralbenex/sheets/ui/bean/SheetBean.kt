/*
 * Models one sheet as a grid of CellBean rows, with a list of column widths and a list of row
 * heights. Each insert or delete changes the size list and the matching grid row or column
 * together. It then shifts the stored row or col of later cells, so each cell's coordinates keep
 * matching its position. The defaults build a 50 by 50 grid.
 */
package com.ralbenex.sheets.ui.bean

import com.ralbenex.sheets.util.dp2pxNoCut

class SheetBean(
    var name: String = "",
    val colWidthArray: ArrayList<Float> = arrayListOf(),
    val rowHeightArray: ArrayList<Float> = arrayListOf(),
    val sheets: ArrayList<ArrayList<CellBean>> = arrayListOf()
) {


    /**
     * Indexes row first, then column; an index out of range throws IndexOutOfBoundsException.
     */
    fun getCellBean(row: Int, col: Int): CellBean {
        return sheets[row][col]
    }

    /**
     * Sums every column width in its stored unit, which is dp for defaults; an empty list gives 0.
     */
    fun getTotalColWidth(): Float {
        var total = 0f
        for (i in colWidthArray) {
            total += i
        }
        return total
    }

    fun getTotalRowHeight(): Float {
        var total = 0f
        for (i in rowHeightArray) {
            total += i
        }
        return total
    }

    /**
     * The new row gets height 10 and one default cell per column. For example, inserting at 2
     * makes the old row 2 into row 3, and its cells' row rises to 3.
     */
    fun insertARow(row: Int) {
        rowHeightArray.add(row, 10f)
        val newRow = arrayListOf<CellBean>()
        for (i in 0 until colWidthArray.size) {
            newRow.add(CellBean.getDefaultCellBean(row, i))
        }
        sheets.add(row, newRow)
        // Rows after the inserted one move down by one
        for (i in row + 1 until sheets.size) {
            for (j in 0 until sheets[i].size) {
                sheets[i][j].row++
            }
        }
    }

    /**
     * Every grid row gets a default cell at col, and the cells to its right get col incremented;
     * the row count comes from sheets.
     */
    fun insertAColumn(col: Int) {
        colWidthArray.add(col, 10f)
        for (i in 0 until sheets.size) {
            sheets[i].add(col, CellBean.getDefaultCellBean(i, col))
            // Columns after the inserted one move right by one
            for (j in col + 1 until sheets[i].size) {
                sheets[i][j].col++
            }
        }
    }

    /**
     * After removal, the cell now at index row came from row+1, so the loop starts at row itself
     * and decrements.
     */
    fun deleteARow(row: Int) {
        rowHeightArray.removeAt(row)
        sheets.removeAt(row)
        for (i in row until sheets.size) {
            for (j in 0 until sheets[i].size) {
                sheets[i][j].row--
            }
        }
    }

    fun deleteAColumn(col: Int) {
        colWidthArray.removeAt(col)
        for (i in 0 until sheets.size) {
            sheets[i].removeAt(col)
            for (j in col until sheets[i].size) {
                sheets[i][j].col--
            }
        }
    }

    fun changeRowHeight(row: Int, height: Float) {
        rowHeightArray[row] = height
    }

    fun changeColumnWidth(col: Int, width: Float) {
        colWidthArray[col] = width
    }


    companion object {
        private fun getDefaultColWidthArray() =
            arrayListOf<Float>().apply {
                for (i in 0 until 50) {
                    add(defaultColWidthDp)
                }
            }

        private fun getDefaultRowHeightArray() =
            arrayListOf<Float>().apply {
                for (i in 0 until 50) {
                    add(defaultRowHeightDp)
                }
            }

        fun createDefaultSheetBean(name: String): SheetBean {
            val sheets = ArrayList<ArrayList<CellBean>>()
            val colWidthArray = getDefaultColWidthArray()
            val rowHeightArray = getDefaultRowHeightArray()
            for (i in rowHeightArray.indices) {
                val row = arrayListOf<CellBean>()
                for (j in colWidthArray.indices) {
                    row.add(CellBean.getDefaultCellBean(i, j))
                }
                sheets.add(row)
            }
            return SheetBean(name, colWidthArray, rowHeightArray, sheets)
        }


        /**
         * The default arrays store these dp values; the px values are derived once through
         * dp2pxNoCut.
         */
        const val defaultRowHeightDp = 36f
        const val defaultColWidthDp = 76f
        val defaultRowHeightPx = defaultRowHeightDp.dp2pxNoCut()
        val defaultColWidthPx = defaultColWidthDp.dp2pxNoCut()
    }
}
