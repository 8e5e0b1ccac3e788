/*
 * Converts between sheet layout data and screen positions. It parses "{start,size}" range strings,
 * sums column widths or row heights into edge offsets, maps an offset back to a column or row
 * index, and builds letter titles for columns. Widths and heights are held in dp: the InPx sums
 * and getColIndex/getRowIndex convert each to px before adding, while the deprecated and
 * partial-sum methods add raw values. No method keeps state between calls.
 */
package com.ralbenex.sheets.util

import kotlin.math.ceil

object CellDataConvertor {

    /**
     * 根据rangeString返回自定义的RangeSize对象
     */
    fun convertRangeString(rangeString: String): RangeSize {
        // Only braces holding exactly two comma-separated integers parse, with spaces trimmed;
        // "{3, 5}" gives RangeSize(3, 5). Anything else falls through to the exception.
        if (rangeString.startsWith("{", false) && rangeString.endsWith("}", false)) {
            val splitRange = rangeString.substring(1, rangeString.length - 1).split(",")
            if (splitRange.size == 2) {
                splitRange[0].trim().toIntOrNull()?.let { startIndex ->
                    splitRange[1].trim().toIntOrNull()?.let { range ->
                        return RangeSize(startIndex, range)
                    }
                }
            }
        }
        throw IllegalArgumentException("rangeString is incorrect, rangeString data is $rangeString")
    }

    @Deprecated(message = "用calculateXInPx")
    fun calculateX(colWidths: List<Float>, col: Int): Float {
        var x = 0f
        // Adds the widths of columns 0 through col-1, which gives the leading edge of column col;
        // col 0 gives 0, and a col beyond the list size throws IndexOutOfBoundsException.
        for (i in col - 1 downTo 0) {
            x += colWidths[i]
        }
        return x
    }

    @Deprecated(message = "用calculateYInPx")
    fun calculateY(rowHeights: List<Float>, row: Int): Float {
        var y = 0f
        for (i in row - 1 downTo 0) {
            y += rowHeights[i]
        }
        return y
    }

    /**
     * 外部使用列宽与行高的地方为 dp，故此处需要将所有值先转为 px
     * */
    fun calculateXInPx(colWidths: List<Float>, col: Int): Float {
        var x = 0f
        for (i in col - 1 downTo 0) {
            x += colWidths[i].dp2pxNoCut()
        }
        return x
    }

    /**
     * 外部使用列宽与行高的地方为 dp，故此处需要将所有值先转为 px
     * */
    fun calculateYInPx(rowHeights: List<Float>, row: Int): Float {
        var y = 0f
        for (i in row - 1 downTo 0) {
            y += rowHeights[i].dp2pxNoCut()
        }
        return y
    }

    /**
     * Yields bijective base-26 letters: the increment before the loop and the decrement inside it
     * make 0 give "A" and 25 give "Z". Tracing 26: col becomes 27, then 26 inserts 'A' and leaves
     * 1, then 0 inserts 'A', giving "AA". A negative col gives an empty string.
     */
    fun getColTitle(col: Int): String {
        var col = col
        val title = StringBuffer()
        col++
        while (col > 0) {
            --col
            title.insert(0, (65 + col % 26).toChar())
            col /= 26
        }
        return title.toString()
    }

    fun getColIndex(
        colWidths: List<Float>,
        relocateX: Float,
        ifEqualTrue: Boolean = false
    ): Int {
        // relocateX is a px offset, as in getRowIndex, so each dp width is converted to px.
        var dst: Double = ceil(relocateX.toDouble())
        var sum = 0f
        // Returns the first column whose running px edge exceeds the offset, or also one that
        // equals it when ifEqualTrue. With edges 100 and 200 and offset 100, it returns 1 normally
        // but 0 with ifEqualTrue. An offset past every edge returns size-1, which is -1 for an
        // empty list.
        for (i in colWidths.indices) {
            sum += colWidths[i].dp2pxNoCut()
            if (ifEqualTrue) {
                if (dst <= sum) {
                    return i
                }
            } else {
                if (dst < sum) {
                    return i
                }
            }
        }
        return colWidths.size - 1
    }

    fun getRowIndex(
        rowHeights: List<Float>,
        relocateY: Float,
        ifEqualTrue: Boolean = false
    ): Int {
        // Rounds a fractional offset up before comparing, so 99.2 is tested as 100.
        var dst: Double = ceil(relocateY.toDouble())
        var sum = 0f
        // Uses the same search as getColIndex, over row heights.
        for (i in rowHeights.indices) {
            sum += rowHeights[i].dp2pxNoCut()
            if (ifEqualTrue) {
                if (dst <= sum) {
                    return i
                }
            } else {
                if (dst < sum) {
                    return i
                }
            }
        }
        return rowHeights.size - 1
    }

    fun getColIndexForAreaSelection(
        colWidths: List<Float>,
        relocateX: Float,
        isAround: Boolean
    ): Int {
        // The offset is converted from dp to px, but the widths below are summed as given. The
        // result is the first column whose edge lies beyond the offset, by any amount when
        // isAround, otherwise by more than 3. With edges 50, 100 and 150 and an offset of 48,
        // isAround gives 0, while the 3-unit margin moves the result to 1.
        var dst: Float = relocateX.dp2pxNoCut()
        var sum = 0f
        for (i in colWidths.indices) {
            sum += colWidths[i]
            val gapResult = sum - dst
            if (isAround) {
                if (gapResult > 0) {
                    return i
                }
            } else {
                if (gapResult > 3) {
                    return i
                }
            }
        }
        return colWidths.size - 1
    }

    fun getRowIndexForAreaSelection(
        rowHeights: List<Float>,
        relocateY: Float,
        isAround: Boolean
    ): Int {
        // Mirrors getColIndexForAreaSelection, over row heights.
        var dst: Float = relocateY.dp2pxNoCut()
        var sum = 0f
        for (i in rowHeights.indices) {
            sum += rowHeights[i]
            val gapResult = sum - dst
            if (isAround) {
                if (gapResult > 0) {
                    return i
                }
            } else {
                if (gapResult > 3) {
                    return i
                }
            }
        }
        return rowHeights.size - 1
    }

    fun <T> getExtremeOne(judge: (T, T) -> Boolean, vararg items: T): T {
        // Reading items[0] first makes an empty argument list throw. An item replaces the current
        // one whenever judge(item, current) is true, so { a, b -> a > b } gives the maximum, and
        // with such a strict test ties keep the earlier item.
        var extreme: T = items[0]
        for (item in items) {
            if (judge.invoke(item, extreme)) {
                extreme = item
            }
        }
        return extreme
    }

    fun getPartialSumRowHeight(rowHeightArray: List<Float>, rowIndex: Int): Float {
        // Sums the first rowIndex stored heights with no dp conversion. rowIndex equal to the size
        // gives the total, a larger one throws, and a negative one gives 0.
        if (rowIndex > rowHeightArray.size) throw IllegalArgumentException("rowIndex is out of range")
        var heightSum = 0f
        for (index in 0 until rowIndex) {
            heightSum += rowHeightArray[index]
        }
        return heightSum
    }

    fun getPartialSumColWidth(colWidthArray: List<Float>, colIndex: Int): Float {
        // Same as the row version, over column widths.
        if (colIndex > colWidthArray.size) throw IllegalArgumentException("colIndex is out of range")
        var widthSum = 0f
        for (index in 0 until colIndex) {
            widthSum += colWidthArray[index]
        }
        return widthSum
    }
}
