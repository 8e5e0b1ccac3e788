/*
 * Open callback for one pager item. It stores the item as the selection, reports it and clears the
 * move flag. It then either shows the move UI when the item is a folder or pushes a table screen
 * for the file's local path.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.MutableState
import cafe.adriel.voyager.navigator.Navigator
import com.ralbenex.sheets.basic.bean.TemplatesBean
import com.ralbenex.sheets.ui.table.TableSource
import com.ralbenex.sheets.ui.table.getTableScreen

class PagerViewOpenAction (
    private val selectBean: MutableState<TemplatesBean>,
    private val templatesBean: TemplatesBean,
    private val onSelectChange: (TemplatesBean) -> Unit,
    private val onMoveFlagChange: (Boolean) -> Unit,
    private val onShowMoveUIChange: (Boolean) -> Unit,
    private val navigator: Navigator?,
) : () -> Unit {

    override fun invoke() {
        selectBean.value = templatesBean
        onSelectChange(selectBean.value)
        onMoveFlagChange(false)
        // Reads back the selection just stored, so this tests templatesBean's type.
        if (selectBean.value.type == TemplatesBean.TYPE_FOLDER) {
            onShowMoveUIChange(true)
        } else {
            navigator?.push(getTableScreen(TableSource.Local(templatesBean.filePath)))
        }
    }

}
