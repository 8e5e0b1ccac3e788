/*
 * Declares four plain enum constants; they carry no fields or methods.
 */
package com.ralbenex.sheets.ui.table.detail

enum class InsertMode {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM;
}
