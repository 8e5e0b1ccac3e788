/*
 * Sealed set of table origins: a local file, an online name or a FormBean, each with an optional
 * folder path.
 */
package com.ralbenex.sheets.ui.table

import com.ralbenex.sheets.ui.bean.FormBean

sealed class TableSource {
    class Local(val filePath: String, val folderPath: String? = null) : TableSource()
    class Online(val name: String, val folderPath: String? = null) : TableSource()
    class Others(val formBean: FormBean, val filePath: String? = null, val folderPath: String? = null
                ) : TableSource()
}
