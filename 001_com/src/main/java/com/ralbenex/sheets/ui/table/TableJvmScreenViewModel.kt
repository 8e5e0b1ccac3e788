package com.ralbenex.sheets.ui.table

import androidx.compose.ui.input.pointer.PointerIcon
import com.ralbenex.sheets.ui.table.intent.CursorType
import com.ralbenex.sheets.util.CursorUtil

/**
 * NORMAL keeps the platform default, and the other types wrap cursors from CursorUtil. The when
 * has no else, so a new CursorType needs a branch here.
 */
internal actual fun getPointerIcon(cursorType: CursorType): PointerIcon {
    return when (cursorType) {
        CursorType.NORMAL -> PointerIcon.Default
        CursorType.ROW -> PointerIcon(CursorUtil.rowCursor)
        CursorType.COL -> PointerIcon(CursorUtil.colCursor)
        CursorType.OPERATOR -> PointerIcon(CursorUtil.operatorCursor)
    }
}
