/*
 * Adapts the screen model's existence check to a (Boolean, String) function, passing the folder
 * flag and name through unchanged.
 */
package com.ralbenex.sheets.ui.document

class PagerViewIfHaveFileOrFolder (
    private val documentScreenModel: DocumentScreenModel,
) : (Boolean, String) -> Boolean {

    override fun invoke(isFolder: Boolean, name: String): Boolean {
        return documentScreenModel.ifHaveFileOrFolder(isFolder, name)
    }

}
