/*
 * Defines the sheet-level commands as a sealed set, so a when over SheetIntent must handle all
 * five, and four of them name a sheet by index.
 */
package com.ralbenex.sheets.ui.table.intent

sealed interface SheetIntent {

    data class SheetChangeIntent(val index: Int) : SheetIntent

    data class SheetCopyIntent(val index: Int) : SheetIntent

    data class SheetRenameIntent(val newName: String, val index: Int) : SheetIntent

    data class SheetDeleteIntent(val index: Int) : SheetIntent

    data object SheetAddIntent : SheetIntent
}
