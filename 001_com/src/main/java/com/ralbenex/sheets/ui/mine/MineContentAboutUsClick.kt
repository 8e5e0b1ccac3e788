/*
 * Click handler that opens the AboutUs screen. Outside bottom navigation it sets the shared
 * subScreen state. With bottom navigation it pushes the screen onto the navigator.
 */
package com.ralbenex.sheets.ui.mine

import androidx.compose.runtime.MutableState

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator

import com.ralbenex.sheets.ui.mine.account.AboutUs

import unnamed.SheetNavigationType

internal class MineContentAboutUsClick(
    private val navigationType: SheetNavigationType,
    private val navigator: Navigator?,
    private val subScreen: MutableState<Screen?>
) : () -> Unit {
    override fun invoke() {
        if (navigationType != SheetNavigationType.BOTTOM_NAVIGATION) {
            subScreen.value = AboutUs()
        } else {
            // If the navigator is null, the click does nothing in bottom-navigation mode.
            navigator?.push(item = AboutUs())
        }
    }
}
