package com.ralbenex.sheets.ui.document.moveui

// 用于处理 Dismiss ToMain 的 lambda
class DismissToMainAction(private val onDismissToMain: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        // If onDismissToMain is null, calling this does nothing instead of throwing.
        onDismissToMain?.invoke()
    }
}
