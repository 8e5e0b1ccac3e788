/*
 * Opens a template in the table view. A click handler pushes the table screen for the template's
 * online file path onto the navigator, and a Modifier extension attaches that handler to a tile.
 */
package com.ralbenex.sheets.ui.template

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.navigator.Navigator

import com.ralbenex.sheets.net.bean.TemplateOverviewBean
import com.ralbenex.sheets.ui.table.TableSource
import com.ralbenex.sheets.ui.table.getTableScreen

internal class TemplateOpenAction(private val navigator: Navigator?, private val item: TemplateOverviewBean) : () -> Unit {

    override fun invoke() {

        // With a null navigator the click does nothing.
        navigator?.push(getTableScreen(TableSource.Online(item.filePath)))

    }

}

/** A tile click opens the template in the table. */
internal fun Modifier.openTemplateOnClick(navigator: Navigator?, item: TemplateOverviewBean): Modifier =
    clickable(onClick = TemplateOpenAction(navigator, item))
