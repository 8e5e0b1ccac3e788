package com.ralbenex.sheets.ui.document.moveui

// 用于调用 onDismiss 的 lambda
class OnDismissAction(private val onDismiss: () -> Unit) : () -> Unit {
    /**
     * Each invoke calls onDismiss exactly once and returns nothing else.
     */
    override fun invoke() {
        onDismiss()
    }
}
