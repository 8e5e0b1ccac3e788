/*
 * Closes the move-to-folder UI by clearing its shared flag, then runs the optional main-dismiss
 * callback.
 */
package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.runtime.MutableState

// 用于隐藏 UI 状态和调用 Dismiss ToMain 的 lambda
class HideAndDismissAction(
    private val onDismissToMain: (() -> Unit)?,
    private val isMoveOperate: Boolean,
    private val ifShowMoveToFolderUiDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        ifShowMoveToFolderUiDelegate.value = false
        // During a move operation the callback is skipped, so only the UI closes.
        if (onDismissToMain != null && !isMoveOperate) {
            onDismissToMain.invoke()
        }
    }
}
