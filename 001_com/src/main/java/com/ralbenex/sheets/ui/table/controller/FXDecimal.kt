/*
 * Precision choices for formula results: one to six decimals, or none.
 */
package com.ralbenex.sheets.ui.table.controller

enum class FXDecimal {
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX,
    INT,
}
