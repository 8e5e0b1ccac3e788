/*
 * Holds one sheet's layout, with column widths and row heights in dp, and keeps running pixel
 * totals from index 0 that SheetData receives as read-only maps. The constructor fills both
 * totals. After a width or height changes, callers pass the first changed index to
 * updateColSumWidth or updateRowSumHeight to recompute from that point. active builds SheetData
 * once from the given rows and keeps a copy of the row list, so reactive can rebuild SheetData
 * later. The offset field keeps the display offset that saveCurrentOffset captures when the user
 * switches sheets.
 */
package com.ralbenex.sheets.ui.table.property

import androidx.compose.ui.geometry.Offset
import com.ralbenex.sheets.ui.bean.CellBean
import com.ralbenex.sheets.ui.table.DisplayData
import com.ralbenex.sheets.ui.table.content.CopySrcArea
import com.ralbenex.sheets.ui.table.data.SheetData
import com.ralbenex.sheets.util.CellDataConvertor
import com.ralbenex.sheets.util.dp2pxNoCut
import kotlin.math.max

/**
 * 一个表格对应一个属性；使用前调用 [active]/[reactive]，使用完调用 [rememberSheetLocation]
 * 这个类持有 [SheetData]（数据） + [DisplayData]（展示数据） + [CopySrcArea]（拷贝复制） 内容
 */
class SheetProperty(
    val colWidthArray: ArrayList<Float>,
    val rowHeightArray: ArrayList<Float>,
    var title: String
) {

    // 从 0 位置开始的列宽总和（Map Int，Float）
    private val _colSumWidth: HashMap<Int, Float> = HashMap()

    // 从 0 位置开始的行高总和（Map Int，Float）
    private val _rowSumHeight: HashMap<Int, Float> = HashMap()

    // 切换表时保存的偏移量
    var offset = Offset.Zero

    // 当前表格的数据
    var sheetData: SheetData? = null
    var copySrcArea: CopySrcArea? = null

    // 当前的展示数据
    val displayData = DisplayData(this)

    // 列宽总和；以 «_colSumWidth» 为准
    val colSumWidth: Map<Int, Float> = _colSumWidth

    // 行高总和；以 «_rowSumHeight» 为准
    val rowSumHeight: Map<Int, Float> = _rowSumHeight

    /**
     * Both running totals must exist before active hands them to SheetData.
     */
    init {

        updateColSumWidth(0)
        updateRowSumHeight(0)
    }

    /**
     * The rows last passed to active, which reactive reuses. The list is empty until active has
     * run.
     */
    private val _sheets = ArrayList<ArrayList<CellBean>>()

    /**
     * 每次切换 sheet ，需要保存当前偏移量
     */
    fun saveCurrentOffset() {
        // Copies the live scroll offset out of displayData so it survives the switch to another
        // sheet.
        offset = displayData.offset
    }

    fun rememberSheetLocation() {

    }

    /**
     * 激活当前的属性；仅在尚无 sheetData 时创建
     */
    fun active(sheets: ArrayList<ArrayList<CellBean>>) {

        // Later calls keep the existing SheetData and any edits in it, and ignore the sheets
        // argument.
        if (sheetData == null) {
            _sheets.clear()
            // addAll copies only the outer list; each inner row list is the same object that was
            // passed in.
            _sheets.addAll(sheets)
            sheetData = SheetData(sheets, colSumWidth, rowSumHeight, colWidthArray, rowHeightArray)
        }
    }

    /**
     * 用保存的表数据重新创建 sheetData
     */
    fun reactive() {
        // Replaces any current SheetData with a fresh one built from the rows kept by active.
        sheetData = SheetData(_sheets, colSumWidth, rowSumHeight, colWidthArray, rowHeightArray)
    }

    private fun shrinkSheetBean() {

    }

    /**
     * 更新列宽总和，从 startIndex 开始
     */
    fun updateColSumWidth(startIndex: Int) {
        // Resumes from the total just before startIndex. If dp2pxNoCut gives 20, 40 and 60 px, the
        // totals are 20, 60 and 120, and startIndex 2 starts from 60 to get 120 again. A negative
        // startIndex finds no key, so it starts from 0.
        var sum = if (startIndex == 0) 0f else _colSumWidth.getOrDefault(startIndex - 1, 0f)
        for (i in max(startIndex, 0) until colWidthArray.size) {
            sum += dp2pxNoCut(colWidthArray[i])
            _colSumWidth[i] = sum
        }

        // Drops totals for columns that no longer exist: with 5 keys and 3 widths, keys 3 and 4
        // are removed.
        if (_colSumWidth.keys.size > colWidthArray.size) {
            for (i in colWidthArray.size until _colSumWidth.keys.size) {
                _colSumWidth.remove(i)
            }
        }
    }

    /**
     * 更新行高总和，从 startIndex 开始
     */
    fun updateRowSumHeight(startIndex: Int) {
        // Same scheme as the column totals: the sum resumes at the total for startIndex - 1.
        var sum = if (startIndex == 0) 0f else _rowSumHeight.getOrDefault(startIndex - 1, 0f)
        for (i in max(startIndex, 0) until rowHeightArray.size) {
            sum += dp2pxNoCut(rowHeightArray[i])
            _rowSumHeight[i] = sum
        }

        if (_rowSumHeight.keys.size > rowHeightArray.size) {
            for (i in rowHeightArray.size until _rowSumHeight.keys.size) {
                _rowSumHeight.remove(i)
            }
        }
    }

    fun updateSumWidth() {


    }

    fun updateSumHeight() {

    }


    fun changeColWidth(col: Int, width: Float) {
        // An index out of range is ignored. Only the dp array changes here; the running total
        // changes only when updateColSumWidth is called.
        if (col < colWidthArray.size && col >= 0) {
            colWidthArray[col] = width
        }
    }

    fun changeRowHeight(row: Int, height: Float) {
        if (row < rowHeightArray.size && row >= 0) {
            rowHeightArray[row] = height
        }
    }

    @Deprecated(message = "即将弃用")
    fun getPartialSumRowHeight(rowIndex: Int): Float =
        CellDataConvertor.getPartialSumRowHeight(rowHeightArray, rowIndex)


    @Deprecated(message = "即将弃用")
    fun getPartialSumColWidth(colIndex: Int): Float =
        CellDataConvertor.getPartialSumColWidth(colWidthArray, colIndex)

    /**
     * Looks the column up from the dp width array, not from the running totals.
     */
    fun getColIndex(relocateX: Float): Int = CellDataConvertor.getColIndex(colWidthArray, relocateX)

    fun getRowIndex(relocateY: Float): Int = CellDataConvertor.getRowIndex(rowHeightArray, relocateY)
}
