/*
 * Passes the confirmed folder name unchanged to the wrapped clickAddNewFolder callback, adding no
 * checks.
 */
package com.ralbenex.sheets.ui.document

private class WeTopBarFolderNameConfirm(
    private val clickAddNewFolder: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(folderName: String) {
        clickAddNewFolder.invoke(folderName)
    }
}
