/*
 * Passes each show or hide Boolean straight through to the move-to-folder callback.
 */
package com.ralbenex.sheets.ui.document

private class MainViewShowMoveToFolderUiLambda(
    private val onShowMoveToFolderUIChange: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        onShowMoveToFolderUIChange(show)
    }
}
