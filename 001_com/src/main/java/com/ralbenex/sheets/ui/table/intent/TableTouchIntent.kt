/*
 * Defines the table's pointer events as a sealed set, so a when over TableTouchIntent must handle
 * all six; every case except the scale change carries x and y.
 */
package com.ralbenex.sheets.ui.table.intent

sealed interface TableTouchIntent {

    data class CursorChangeIntent(
        val x: Float,
        val y: Float,
        val cursorType: CursorType,
    ) : TableTouchIntent

    data class StartInputIntent(val x: Float, val y: Float) : TableTouchIntent

    /**
     * ifRightClick defaults to false, so an ordinary press needs only x and y.
     */
    data class PressIntent(val x: Float, val y: Float, val ifRightClick: Boolean = false) : TableTouchIntent

    data class ReleaseIntent(val x: Float, val y: Float) : TableTouchIntent

    data class SelectAreaChangeIntent(val x: Float, val y: Float) : TableTouchIntent

    data class ScrollScaleIntent(val scale: Float) : TableTouchIntent
}
