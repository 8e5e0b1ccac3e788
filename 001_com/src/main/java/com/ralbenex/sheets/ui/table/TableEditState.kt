/*
 * Immutable snapshot of the in-cell editor: the targeted real cell, its text field value, and
 * flags for editing, renaming and direct input. The view model replaces it through copy.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.ui.text.input.TextFieldValue
import com.ralbenex.sheets.ui.table.data.CellData

internal data class TableEditState(
    val editCellData: CellData.RealCellData? = null,   // 正在编辑的数据源
    val editValue: TextFieldValue = TextFieldValue(""),    // 正在编辑的数据
    val editable: Boolean = false,  // 是否处于编辑状态
    val isRenameMode: Boolean = false,     // 是否处于文本重命名状态
    val ifInput: Boolean = false,
) {
    val ifDisable: Boolean
        get(){
           return editable || ifInput
        }
}
