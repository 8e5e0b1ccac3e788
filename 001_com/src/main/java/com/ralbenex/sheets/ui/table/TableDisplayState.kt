/*
 * Table load outcome: loading with an optional message, success or failure.
 */
package com.ralbenex.sheets.ui.table

sealed interface TableDisplayState {
    data class Loading(val message: String = ""): TableDisplayState
    data object Success: TableDisplayState
    data object Fail: TableDisplayState
}
