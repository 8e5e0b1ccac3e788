/*
 * Directions in which operand cells are gathered around the start cell.
 */
package com.ralbenex.sheets.ui.table.controller

enum class FXDirection {
    LEFT,
    TOP,
    BELOW,
    RIGHT,
    TOP_LEFT,
    ALL
}
