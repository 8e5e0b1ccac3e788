/*
 * Three toolbar detail modes: text, row/column and tool box.
 */
package com.ralbenex.sheets.ui.table

sealed interface TableControllerMode {
    data object TextMode : TableControllerMode
    data object RowColMode : TableControllerMode
    data object ToolBoxMode : TableControllerMode
}
