/*
 * Eight named border choices, with no fields or behaviour of their own.
 */
package com.ralbenex.sheets.ui.table.controller

enum class BorderStyle {
    NONE,
    ALL,
    OUTER,
    CROSS,
    TOP,
    BOTTOM,
    RIGHT,
    LEFT
}
