/*
 * Handles a click on one More menu entry by matching its label against known string resources.
 */
package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.runtime.MutableState
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.basic.bean.TemplatesBean

/**
 * More 菜单列表项的点击操作
 */
internal class MoreMenuItemClick(
    private val item: String,
    private val dataChange: (TemplatesBean) -> Unit,
    private val templatesBean: TemplatesBean,
    private val moreDialogFlag: MutableState<Boolean>,
    private val renameDialogFlag: MutableState<Boolean>,
    private val sureDeleteDialogFlag: MutableState<Boolean>,
) : Function0<Unit> {

    override operator fun invoke() {
        // The More menu is hidden first, whichever entry was chosen.
        moreDialogFlag.value = false
        // A label that matches none of the three cases only closes the menu.
        when(item) {
            Res.string.movetodoc -> {
                // Hands the tapped bean to the move handler.
                dataChange(templatesBean)
            }

            Res.string.rename -> renameDialogFlag.value = true
            Res.string.delete -> sureDeleteDialogFlag.value = true
        }
    }
}
