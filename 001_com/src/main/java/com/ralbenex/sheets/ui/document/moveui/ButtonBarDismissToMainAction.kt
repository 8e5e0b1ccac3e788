/*
 * Wraps an optional dismiss callback as a plain () -> Unit that the button bar can hold.
 */
package com.ralbenex.sheets.ui.document.moveui

// 用于处理 Dismiss ToMain 的 lambda
class ButtonBarDismissToMainAction(private val onDismissToMain: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        // Does nothing when onDismissToMain is null, the same as DismissToMainAction.
        onDismissToMain?.invoke()
    }
}
