/*
 * Pops the current screen, then replaces the screen now on top with Templates; a null navigator
 * skips both steps.
 */
package com.ralbenex.sheets.ui.generator

import cafe.adriel.voyager.navigator.Navigator
import com.ralbenex.sheets.ui.template.Templates

internal class SheetGeneratorPopToTemplates(
    val navigator: Navigator?
):()->Unit{
    override fun invoke() {
        navigator?.pop()
        navigator?.replace(Templates)
    }
}
