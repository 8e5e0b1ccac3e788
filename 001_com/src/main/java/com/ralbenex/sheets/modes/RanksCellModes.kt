/*
 * Integer codes for row and column edits, such as delete or insert on either side, with None as
 * -1. The annotation is kept only in source, so it acts as a marker rather than a runtime type.
 */
package com.ralbenex.sheets.modes

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

// 修改行操作需求 enum
@Retention(AnnotationRetention.SOURCE)
annotation class RanksCellModes {

    companion object {
        const val None = -1
        const val DeleteCol = 0
        const val DeleteRow = 1
        const val AddRowBottom = 2
        const val AddRowTop = 3
        const val AddColLeft = 4
        const val AddColRight = 5
    }
}
