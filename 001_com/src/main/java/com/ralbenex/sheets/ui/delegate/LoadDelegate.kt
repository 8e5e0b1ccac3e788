/*
 * Loads a named form template and reports the outcome through one of two callbacks rather than
 * returning it.
 */
package com.ralbenex.sheets.ui.delegate

import com.ralbenex.sheets.ui.bean.FormBean
import com.ralbenex.sheets.util.SheetDataIOHelper

class LoadDelegate {

    suspend fun loadData(
        templateName: String,
        onLoadSuccess: (result: FormBean) -> Unit,
        onLoadFail: () -> Unit
    ) {
        val template = SheetDataIOHelper.loadFromTemplate(templateName)
        // A null result from the helper means failure.
        if (template != null) {
            onLoadSuccess(template)
        } else {
            onLoadFail()
        }
    }
}
