/*
 * Callback that hides the More dialog by clearing its shared visibility flag.
 */
package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.runtime.MutableState

/**
 * 关闭点击更多弹窗
 */
internal class CloseMoreDialog(
    private val moreDialogFlag: MutableState<Boolean>,
) : Function0<Unit> {

    override operator fun invoke() {
        moreDialogFlag.value = false
    }
}
