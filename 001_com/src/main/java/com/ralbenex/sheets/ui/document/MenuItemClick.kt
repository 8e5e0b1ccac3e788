/*
 * Handles a click on a template menu entry. It first closes the menu, then compares the label with
 * resource strings to choose move, rename or delete.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.MutableState
import com.ralbenex.sheets.Res

/**
 * MenuItemClick（中文说明）：关闭菜单，并按所点菜单项执行移动、重命名或删除。
 */
internal class MenuItemClick(
    private val item: String,
    private val onMoveFlagChange: (Boolean) -> Unit,
    private val onShowMoveToFolderUIChange: (Boolean) -> Unit,
    private val flagDelegate: MutableState<Boolean>,
    private val renameDialogFlagDelegate: MutableState<Boolean>,
    private val sureDeleteDialogFlagDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        flagDelegate.value = false
        //移动
        when (item) {
            // Moving raises both the move flag and the folder picker callbacks. A label that
            // matches none of the three cases only closes the menu.
            Res.string.movetodoc -> {
                onMoveFlagChange(true)
                onShowMoveToFolderUIChange(true)
            }
            //重命名
            Res.string.rename -> {
                renameDialogFlagDelegate.value = true
            }
            //删除
            Res.string.delete -> {
                sureDeleteDialogFlagDelegate.value = true
            }
        }
    }
}
