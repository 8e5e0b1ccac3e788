/*
 * Passes each show or hide Boolean straight through to the move UI callback.
 */
package com.ralbenex.sheets.ui.document

private class MainViewShowMoveUiLambda(
    private val onShowMoveUIChange: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        onShowMoveUIChange(show)
    }
}
