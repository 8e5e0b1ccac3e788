/*
 * Pairs two Compose offsets for top-left and bottom-right corners.
 */
package com.ralbenex.sheets.ui.table.delegate

import androidx.compose.ui.geometry.Offset

data class CombineOffset(val leftTop: Offset, val rightBottom: Offset)
