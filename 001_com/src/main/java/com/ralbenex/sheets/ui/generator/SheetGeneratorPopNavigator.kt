/*
 * Callback that pops the top screen, or does nothing when navigator is null.
 */
package com.ralbenex.sheets.ui.generator

import cafe.adriel.voyager.navigator.Navigator

internal class SheetGeneratorPopNavigator(private val navigator: Navigator?) : () -> Unit {
    override fun invoke() {
        navigator?.pop()
    }

}
