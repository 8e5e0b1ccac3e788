/*
 * Operations that fold the collected operand values into one result.
 */
package com.ralbenex.sheets.ui.table.controller

enum class FXMethod {
    ADD,
    SUB,
    MUL,
    DIV,
    AVE,
    MAX,
    MIN
}
