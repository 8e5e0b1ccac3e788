package com.ralbenex.sheets.ui.document.moveui

// 用于空操作的 lambda
object NoOpAction : () -> Unit {
    /**
     * This is a shared singleton, and calling it has no effect.
     */
    override fun invoke() {
        // 不执行任何操作
    }
}
