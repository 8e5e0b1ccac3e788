/*
 * Exposes DocumentScreenModel.ifHaveFileOrFolder as a (Boolean, String) -> Boolean, forwarding
 * both arguments and returning its result unchanged.
 */
package com.ralbenex.sheets.ui.document

private class WeTopBarFolderExists(
    private val documentScreenModel: DocumentScreenModel,
) : (Boolean, String) -> Boolean {
    override fun invoke(isFolder: Boolean, name: String): Boolean {
        return documentScreenModel.ifHaveFileOrFolder(isFolder, name)
    }
}
