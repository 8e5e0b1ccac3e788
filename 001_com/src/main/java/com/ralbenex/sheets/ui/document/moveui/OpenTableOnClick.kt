/*
 * Click handler that opens the table screen for an item, unless a move operation is in progress.
 */
package com.ralbenex.sheets.ui.document.moveui

import cafe.adriel.voyager.navigator.Navigator
import com.ralbenex.sheets.basic.bean.TemplatesBean
import com.ralbenex.sheets.ui.table.TableSource
import com.ralbenex.sheets.ui.table.getTableScreen

/**
 * 非移动操作时打开表格
 */
internal class OpenTableOnClick(
    private val isMoveOperate: Boolean,
    private val navigator: Navigator?,
    private val templatesBean: TemplatesBean,
    private val bean: TemplatesBean,
) : Function0<Unit> {

    override operator fun invoke() {
        if (!isMoveOperate) {
            // Builds a local table source from both beans' file paths; nothing happens when
            // navigator is null.
            navigator?.push(getTableScreen(TableSource.Local(templatesBean.filePath, bean.filePath)))
        }
    }
}
