/*
 * Wraps the move-flag callback, passing each Boolean through to it unchanged.
 */
package com.ralbenex.sheets.ui.document

private class MainViewMoveFlagLambda(
    private val onMoveFlagChange: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        onMoveFlagChange(value)
    }
}
