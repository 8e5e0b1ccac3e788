/*
 * Lists the four cursor kinds that CursorChangeIntent carries with each pointer position.
 */
package com.ralbenex.sheets.ui.table.intent

enum class CursorType {
    NORMAL,
    COL,
    ROW,
    OPERATOR
}
