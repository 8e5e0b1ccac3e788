/*
 * Turns DocumentScreenModel's check for an existing file or folder with the same name into a
 * two-argument function.
 */
package com.ralbenex.sheets.ui.document.moveui

import com.ralbenex.sheets.ui.document.DocumentScreenModel

// 用于检查是否已存在同名文件或文件夹的 lambda
class IfHaveFileOrFolderCheck(private val documentScreenModel: DocumentScreenModel) :
    (Boolean, String) -> Boolean {
    override fun invoke(isFolder: Boolean, name: String): Boolean {
        // Passes isFolder and name through unchanged and returns the model's answer.
        return documentScreenModel.ifHaveFileOrFolder(isFolder, name)
    }
}
