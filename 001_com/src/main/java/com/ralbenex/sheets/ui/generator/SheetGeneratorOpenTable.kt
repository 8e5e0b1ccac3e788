/*
 * When invoked, pushes a table screen built from a freshly created default FormBean in the shared
 * SheetGenerator.folderPath; a null navigator makes the call do nothing.
 */
package com.ralbenex.sheets.ui.generator

import cafe.adriel.voyager.navigator.Navigator
import com.ralbenex.sheets.ui.bean.FormBean
import com.ralbenex.sheets.ui.table.TableSource
import com.ralbenex.sheets.ui.table.getTableScreen

internal class SheetGeneratorOpenTable(
    private val navigator:Navigator?
):()->Unit{
    override fun invoke() {
        navigator?.push(
            getTableScreen(
                TableSource.Others(
                    FormBean.createDefaultFormBean(),
                    folderPath = SheetGenerator.folderPath
                )
            )
        )
    }
}
