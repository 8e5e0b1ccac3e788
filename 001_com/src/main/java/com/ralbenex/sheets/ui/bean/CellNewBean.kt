/*
 * Describes one spreadsheet cell: its text, style, border, image, grid position and the row and
 * column spans it covers. The spans are kept as strings in the form "{start, length}" and parsed
 * on first read into cached RangeSize objects. The change and reset methods edit the cached
 * RangeSize and then write it back to the string, so both stay in step. Instances are compared
 * only by identity through normalEquals, because equals never reports a match.
 */
package com.ralbenex.sheets.ui.bean

import com.ralbenex.sheets.util.CellDataConvertor
import com.ralbenex.sheets.util.RangeSize

data class CellNewBean(
    var textHAlign: Int = 1,
    var col: Int = 0,
    var rowRange: String = "",
    var textStyle: Int = 0,
    var row: Int = 0,
    var textSize: Int = 0,
    var textColorHex: String = "",
    var borderColorHex: String = "",
    var isWrapped: Boolean = true,
    var isFreeCountNewAddedVipFont: Boolean = false,
    var textFont: String = "",
    var colRange: String = "",
    var hierarchyLevel: Float = 0f,
    var text: String = "",
    var bgColorHex: String = "",
    var borderPosition: ArrayList<Int> = arrayListOf(),
    var textVAlign: Int = 1,
    var imagePath: String = "",
    var imageSize: String = "",
    //z轴高度
    var currentZHeight: Float = 2f,
) {

    /**
     * The cache is marked transient so that serialization honouring the JVM transient modifier
     * stores only the rowRange and colRange strings.
     */
    @Transient
    private var _rowRangeData: RangeSize? = null
    @Transient
    private var _colRangeData: RangeSize? = null

    /**
     * Only applyPropertiesFromAnother calls this. Assigning rowRange or colRange directly leaves
     * the old parsed value in place.
     */
    private fun reloadRangeData() {
        _rowRangeData = null
        _colRangeData = null
    }

    /**
     * Parses rowRange once and then returns the same mutable RangeSize, so the change methods
     * below edit this cached object.
     */
    val rowRangeData: RangeSize
        get() {
            if (_rowRangeData == null) {
                _rowRangeData = CellDataConvertor.convertRangeString(rowRange)
            }
            return _rowRangeData!!
        }

    val colRangeData: RangeSize
        get() {
            if (_colRangeData == null) {
                _colRangeData = CellDataConvertor.convertRangeString(colRange)
            }
            return _colRangeData!!
        }

    /**
     * Serializes the cached range back into the "{start, length}" form that rowRange stores.
     */
    private val realTimeRowRange: String
        get() = "{${rowRangeData.startIndex}, ${rowRangeData.rangeLength}}"

    private val realTimeColRange: String
        get() = "{${colRangeData.startIndex}, ${colRangeData.rangeLength}}"

    /**
     * Copies every constructor property, then drops both caches so the next range read parses the
     * copied strings. borderPosition is assigned by reference, so both cells then share one list.
     */
    fun applyPropertiesFromAnother(cellBean: CellNewBean) {
        textHAlign = cellBean.textHAlign
        col = cellBean.col
        rowRange = cellBean.rowRange
        textStyle = cellBean.textStyle
        row = cellBean.row
        textSize = cellBean.textSize
        textColorHex = cellBean.textColorHex
        borderColorHex = cellBean.borderColorHex
        isWrapped = cellBean.isWrapped
        isFreeCountNewAddedVipFont = cellBean.isFreeCountNewAddedVipFont
        textFont = cellBean.textFont
        colRange = cellBean.colRange
        hierarchyLevel = cellBean.hierarchyLevel
        text = cellBean.text
        bgColorHex = cellBean.bgColorHex
        borderPosition = cellBean.borderPosition
        borderPosition = cellBean.borderPosition
        textVAlign = cellBean.textVAlign
        imagePath = cellBean.imagePath
        imageSize = cellBean.imageSize
        currentZHeight = cellBean.currentZHeight
        reloadRangeData()
    }

    /**
     * Copies content and style only, leaving row, col, both ranges, isWrapped and
     * isFreeCountNewAddedVipFont untouched. As a result the range cache stays valid.
     */
    fun applyContentAndStyleFromAnother(cellBean: CellNewBean) {
        textHAlign = cellBean.textHAlign
        textStyle = cellBean.textStyle
        textSize = cellBean.textSize
        textColorHex = cellBean.textColorHex
        borderColorHex = cellBean.borderColorHex
        textFont = cellBean.textFont
        hierarchyLevel = cellBean.hierarchyLevel
        text = cellBean.text
        bgColorHex = cellBean.bgColorHex
        borderPosition = cellBean.borderPosition
        textVAlign = cellBean.textVAlign
        imagePath = cellBean.imagePath
        imageSize = cellBean.imageSize
        currentZHeight = cellBean.currentZHeight
    }

    //跨行 终点行
    fun changeRowRangeWithTarget(targetLength: Int) {
        // Sets an absolute span length. changeRowRange instead adds a delta to the current length.
        rowRangeData.rangeLength = targetLength
        rowRange = realTimeRowRange
    }

    //跨行
    fun changeRowRange(factor: Int) {
        rowRangeData.rangeLength = rowRangeData.rangeLength + factor
        rowRange = realTimeRowRange
    }

    //增减行
    fun changeRow(factor: Int) {
        // Moves both the row field and the range start, keeping the two aligned. For example, with
        // start 3 and length 2, changeRow(1) gives row 4 and rowRange "{4, 2}".
        row += factor
        rowRangeData.startIndex = rowRangeData.startIndex + factor
        rowRange = realTimeRowRange
    }

    //行跨度重置 {row, 1}
    fun resetRowRange() {
        // The start index is kept and only the span collapses. For example, "{4, 3}" becomes "{4,
        // 1}".
        rowRangeData.rangeLength = 1
        rowRange = realTimeRowRange
    }

    //跨列 终点列
    fun changeColRangeWithTarget(targetLength: Int) {
        colRangeData.rangeLength = targetLength
        colRange = realTimeColRange
    }

    //跨列
    fun changeColRange(factor: Int) {
        colRangeData.rangeLength = colRangeData.rangeLength + factor
        colRange = realTimeColRange
    }

    //增减列
    fun changeCol(factor: Int) {
        // Same as changeRow for columns: both col and the column range start shift by factor.
        col += factor
        colRangeData.startIndex = colRangeData.startIndex + factor
        colRange = realTimeColRange
    }

    // 列跨度重置 {col, 1}
    fun resetColRange() {
        colRangeData.rangeLength = 1
        colRange = realTimeColRange
    }

    /**
     * Because this returns false, equals-based list lookups such as contains, indexOf and
     * remove(object) never find a cell, not even the same instance.
     */
    override fun equals(other: Any?): Boolean {
        // 总是返回false
        return false
    }

    /**
     * Delegates to the identity comparison of Any.
     */
    fun normalEquals(other: Any?): Boolean {
        return super.equals(other)
    }

    /**
     * The hash also covers the range caches. The value can therefore change once rowRangeData or
     * colRangeData is first read, as well as after any property edit.
     */
    override fun hashCode(): Int {
        var result = textHAlign
        result = 31 * result + col
        result = 31 * result + rowRange.hashCode()
        result = 31 * result + textStyle
        result = 31 * result + row
        result = 31 * result + textSize
        result = 31 * result + textColorHex.hashCode()
        result = 31 * result + borderColorHex.hashCode()
        result = 31 * result + isWrapped.hashCode()
        result = 31 * result + isFreeCountNewAddedVipFont.hashCode()
        result = 31 * result + textFont.hashCode()
        result = 31 * result + colRange.hashCode()
        result = 31 * result + hierarchyLevel.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + bgColorHex.hashCode()
        result = 31 * result + borderPosition.hashCode()
        result = 31 * result + textVAlign
        result = 31 * result + imagePath.hashCode()
        result = 31 * result + imageSize.hashCode()
        result = 31 * result + currentZHeight.hashCode()
        result = 31 * result + (_rowRangeData?.hashCode() ?: 0)
        result = 31 * result + (_colRangeData?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Builds a one-by-one cell at the given row and column with size 10 text and black text
         * and borders. Wrapping is off here, unlike the constructor default, and no image is set.
         */
        fun getDefaultCellBean(row: Int, col: Int): CellNewBean {
            return CellNewBean(
                textHAlign = 1,
                col = col,
                rowRange = "{$row, 1}",
                textStyle = 0,
                row = row,
                textSize = 10,
                textColorHex = "#ff000000",
                borderColorHex = "#ff000000",
                isWrapped = false,
                isFreeCountNewAddedVipFont = false,
                textFont = "",
                colRange = "{$col, 1}",
                hierarchyLevel = 0f,
                text = "",
                bgColorHex = "#ffffff",
                borderPosition = arrayListOf<Int>(),
                textVAlign = 1,
                currentZHeight = 2f,
            )
        }
    }
}
