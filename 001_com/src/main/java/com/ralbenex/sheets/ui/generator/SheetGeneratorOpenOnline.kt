/*
 * When invoked, pushes a table screen for an online template, named by the overview's filePath and
 * placed in the shared SheetGenerator.folderPath; a null navigator makes the call do nothing.
 */
package com.ralbenex.sheets.ui.generator

import cafe.adriel.voyager.navigator.Navigator
import com.ralbenex.sheets.net.bean.TemplateOverviewBean
import com.ralbenex.sheets.ui.table.TableSource
import com.ralbenex.sheets.ui.table.getTableScreen

internal class SheetGeneratorOpenOnline(
    private val navigator:Navigator?,
    private val overview:TemplateOverviewBean
):()->Unit{
    override fun invoke() {
        navigator?.push(
            getTableScreen(
                TableSource.Online(
                    name = overview.filePath,
                    folderPath = SheetGenerator.folderPath
                )
            )
        )
    }

}
