/*
 * Sets the move UI visibility flag to the passed value, so one callback can either show or hide
 * it.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.MutableState

private class ContentShowMoveUiLambda(
    private val ifShowMoveUi: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        ifShowMoveUi.value = show
    }
}
