/*
 * Describes a contiguous span of row or column indexes with an inclusive end.
 */
package com.ralbenex.sheets.util

/** A run of rows or columns: [rangeLength] indexes from [startIndex]; [endIndex] is the last one. */
data class RangeSize(var startIndex: Int, var rangeLength: Int) {
    /**
     * With rangeLength 0 the end falls before the start, e.g. (5, 0) gives 4, so contains is false
     * for every index.
     */
    val endIndex: Int get() = startIndex + rangeLength - 1

    operator fun contains(index: Int): Boolean = index in startIndex..endIndex

    companion object {
        val EMPTY get() = RangeSize(0, 0)
    }
}
