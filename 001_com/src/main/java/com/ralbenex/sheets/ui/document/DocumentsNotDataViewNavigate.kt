/*
 * Clears the sheet generator's folder path and replaces the current screen with it; no navigation
 * happens when the navigator is null.
 */
package com.ralbenex.sheets.ui.document

import cafe.adriel.voyager.navigator.Navigator
import com.ralbenex.sheets.ui.generator.SheetGenerator

class DocumentsNotDataViewNavigate (
    private val navigator: Navigator?,
) : () -> Unit {

    override fun invoke() {
        SheetGenerator.folderPath = ""
        navigator?.replace(SheetGenerator)
    }

}
