/*
 * Copies each Boolean into the shared move-operation state, so anything reading that state sees
 * the new value.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.MutableState

private class ContentMoveOperateLambda(
    private val isMoveOperate: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        isMoveOperate.value = value
    }
}
