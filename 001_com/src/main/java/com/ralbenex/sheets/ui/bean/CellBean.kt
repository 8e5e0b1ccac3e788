/*
 * Holds one sheet cell's position, merge span, text, style, border and image values, and lets
 * callers copy, reset, move and resize it. Row and column spans are kept as strings of the form
 * "{start, length}" and parsed lazily into cached RangeSize objects by CellDataConvertor. Each
 * change method edits the cached object first and then rewrites the string from it, so string and
 * cache stay in step. Copying a whole cell with applyPropertiesFromAnother drops both caches so
 * that they are parsed again from the copied strings.
 */
package com.ralbenex.sheets.ui.bean

import com.ralbenex.sheets.util.CellDataConvertor
import com.ralbenex.sheets.util.RangeSize

import java.util.ArrayList

/**
 * The currentZHeight default is derived from hierarchyLevel, so hierarchyLevel 0.5 gives 5000f.
 * The defaults here differ from getDefaultCellBean, for example textHAlign 1 against 0.
 */
data class CellBean(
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
    var hierarchyLevel: Double = 0.0,
    var text: String = "",
    var bgColorHex: String = "",
    var borderPosition: ArrayList<Int> = arrayListOf(),
    var textVAlign: Int = 1,
    var imagePath: String = "",
    var imageSize: String = "",
    var currentZHeight: Float = (hierarchyLevel * 10000).toFloat(),
) {

    var p = 1

    companion object {
        /**
         * Builds a one-by-one cell, so row 3 and col 7 give rowRange "{3, 1}" and colRange "{7,
         * 1}". Its style values are the same ones clear() restores.
         */
        fun getDefaultCellBean(row: Int, col: Int): CellBean {
            return CellBean(
                textHAlign = 0,
                textStyle = 0,
                textSize = 10,
                textColorHex = "#ff000000",
                borderColorHex = "#ff000000",
                isWrapped = false,
                isFreeCountNewAddedVipFont = false,
                textFont = "",
                text = "",
                bgColorHex = "#ffffff",
                borderPosition = arrayListOf(),
                textVAlign = 1,
                rowRange = "{$row, 1}",
                row = row,
                colRange = "{$col, 1}",
                col = col,
                currentZHeight = (2).toFloat(),
                hierarchyLevel = 0.0
            )
        }
    }

    /**
     * Transient so that serializers honouring the flag skip it; it is rebuilt from rowRange on the
     * next read.
     */
    @Transient
    private var _rowRangeData: RangeSize? = null

    @Transient
    private var _colRangeData: RangeSize? = null

    /**
     * Restores only content and style. Row, col, both spans, imagePath and imageSize keep their
     * current values.
     */
    fun clear() {
        textHAlign = 0
        textStyle = 0
        textSize = 10
        textColorHex = "#ff000000"
        borderColorHex = "#ff000000"
        isWrapped = false
        isFreeCountNewAddedVipFont = false
        textFont = ""
        hierarchyLevel = 0.0
        text = ""
        bgColorHex = "#ffffff"
        borderPosition = arrayListOf()
        textVAlign = 1
        currentZHeight = (2).toFloat()
    }

    /**
     * Position, spans and image fields are not copied. The border list is copied into a new list,
     * so later edits to either cell's borders do not reach the other.
     */
    fun applyContentValue(cellBean: CellBean) {
        textHAlign = cellBean.textHAlign
        textStyle = cellBean.textStyle
        textSize = cellBean.textSize
        textColorHex = cellBean.textColorHex
        borderColorHex = cellBean.borderColorHex
        isWrapped = cellBean.isWrapped
        isFreeCountNewAddedVipFont = cellBean.isFreeCountNewAddedVipFont
        textFont = cellBean.textFont
        hierarchyLevel = cellBean.hierarchyLevel
        text = cellBean.text
        bgColorHex = cellBean.bgColorHex
        borderPosition = arrayListOf<Int>().apply { addAll(cellBean.borderPosition) }
        textVAlign = cellBean.textVAlign
        currentZHeight = cellBean.currentZHeight
    }

    /**
     * Copies every constructor value, including position and spans, but the border list is shared
     * with the source. The caches were parsed from the old strings, so they must be cleared;
     * without that step rowRangeData would still return the previous span.
     */
    fun applyPropertiesFromAnother(cellBean: CellBean) {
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
     * Unlike applyContentValue, this copies the image fields, skips isWrapped and
     * isFreeCountNewAddedVipFont, and shares the source's border list. Spans and caches are left
     * alone.
     */
    fun applyContentAndStyleFromAnother(cellBean: CellBean) {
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

    /**
     * For example, "{4, 1}" with targetLength 3 becomes "{4, 3}".
     */
    fun changeRowRangeWithTarget(targetLength: Int) {
        rowRangeData.rangeLength = targetLength
        rowRange = realTimeRowRange
    }

    /**
     * The factor is added with no lower bound, so "{4, 3}" with -1 becomes "{4, 2}".
     */
    fun changeRowRange(factor: Int) {
        rowRangeData.rangeLength += factor
        rowRange = realTimeRowRange
    }

    /**
     * Moves row and span start together, so row 4 with "{4, 2}" and factor 2 becomes row 6 with
     * "{6, 2}".
     */
    fun changeRow(factor: Int) {
        row += factor
        rowRangeData.startIndex += factor
        rowRange = realTimeRowRange
    }

    fun resetRowRange() {
        rowRangeData.rangeLength = 1
        rowRange = realTimeRowRange
    }

    /**
     * Column versions of the row methods above, with the same cache-then-string order.
     */
    fun changeColRangeWithTarget(targetLength: Int) {
        colRangeData.rangeLength = targetLength
        colRange = realTimeColRange
    }

    fun changeColRange(factor: Int) {
        colRangeData.rangeLength += factor
        colRange = realTimeColRange
    }

    fun changeCol(factor: Int) {
        col += factor
        colRangeData.startIndex += factor
        colRange = realTimeColRange
    }

    fun resetColRange() {
        colRangeData.rangeLength = 1
        colRange = realTimeColRange
    }

    private fun reloadRangeData() {
        _rowRangeData = null
        _colRangeData = null
    }

    /**
     * Parses rowRange only on first access. After that, assigning rowRange directly does not
     * update the cache until reloadRangeData runs.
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
     * Rebuilds the string in the same "{start, length}" shape that getDefaultCellBean writes.
     */
    private val realTimeRowRange: String
        get() = "{${rowRangeData.startIndex}, ${rowRangeData.rangeLength}}"

    private val realTimeColRange: String
        get() = "{${colRangeData.startIndex}, ${colRangeData.rangeLength}}"

    var switchEquals = false

    /**
     * An explicit equals stops the data class from generating one, so super.equals is Any's
     * identity check. While switchEquals is false, every comparison returns false, including a
     * comparison of the cell with itself.
     */
    override fun equals(other: Any?): Boolean {
        return if (switchEquals) {
            super.equals(other)
        } else {
            false
        }
    }

    /**
     * Always uses the identity check, whatever switchEquals holds.
     */
    fun normalEquals(other: Any?): Boolean {
        return super.equals(other)
    }

    // Includes the cached range data in addition to the constructor properties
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
        // The hash changes once a getter fills a cache, so one cell can hash differently before
        // and after its first span read.
        result = 31 * result + (_rowRangeData?.hashCode() ?: 0)
        result = 31 * result + (_colRangeData?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns false only for a one-cell span with no text, no borders and a white background
     * written as "#ffffff" or "#ffffffff" in any letter case. "#ff0000" returns true. Font and
     * text colour are not checked.
     */
    fun isNotStandard(): Boolean {
        if (rowRangeData.rangeLength > 1) return true
        if (colRangeData.rangeLength > 1) return true
        if (text.isNotEmpty()) return true
        if (borderPosition.size > 0) return true
        if (bgColorHex.lowercase() == "#ffffff" || bgColorHex.lowercase() == "#ffffffff") {
            return false
        }
        return true
    }

    /**
     * Borders are combined with bitwise OR, so [1, 4] gives 5 while [1, 2] and [3] both give 3. A
     * default cell with borders [1, 4] gives "1-1-#ffffff-#ff000000--0-1-0-#ff000000-5". Text and
     * position are left out, so cells that look the same share a key.
     */
    fun getWorkbookKey(): String {
        var combine = 0
        borderPosition.forEach {
            combine = combine or it
        }
        return "${rowRangeData.rangeLength}-${colRangeData.rangeLength}-${bgColorHex}-${borderColorHex}-${textFont}-${textStyle}-${textVAlign}-${textHAlign}-${textColorHex}-${combine}"
    }
}
