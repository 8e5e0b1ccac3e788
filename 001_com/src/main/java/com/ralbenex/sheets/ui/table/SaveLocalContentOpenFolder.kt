/*
 * Click action of a save-location row: a folder row moves the browsed path into that folder
 * through onChangePath.
 */
package com.ralbenex.sheets.ui.table

import com.ralbenex.sheets.basic.bean.TemplatesBean

import java.io.File

internal class SaveLocalContentOpenFolder(
    private val template: TemplatesBean,
    private val onChangePath: (String) -> Unit,
    private val queryPath: String,
) : () -> Unit {

    override fun invoke() {
        // Other template types leave the path unchanged.
        if (template.type == TemplatesBean.TYPE_FOLDER) {
            // "/docs" plus "a" gives "/docs/a".
            val path = File(queryPath, template.fileName).absolutePath
            // absolutePath also resolves a relative queryPath against the working directory.
            onChangePath(path)
        }
    }


}
