/*
 * Click handler that opens HelpFeedback the same way AboutUs opens: through the subScreen state
 * outside bottom navigation, or by pushing onto the navigator. Each branch gives HelpFeedback a
 * different callback.
 */
package com.ralbenex.sheets.ui.mine

import androidx.compose.runtime.MutableState

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator

import com.ralbenex.sheets.ui.mine.account.HelpFeedback

import unnamed.SheetNavigationType

internal class MineContentHelpFeedbackClick(
    private val navigationType: SheetNavigationType,
    private val navigator: Navigator?,
    private val subScreen: MutableState<Screen?>
) : () -> Unit {
    override fun invoke() {
        if (navigationType != SheetNavigationType.BOTTOM_NAVIGATION) {
            // MineContentHelpFeedbackSubScreen later swaps this same slot to AboutUs.
            subScreen.value = HelpFeedback(
                MineContentHelpFeedbackSubScreen(subScreen)
            )
        } else {
            // MineContentHelpFeedbackPush sets the slot and also replaces the pushed screen with
            // AboutUs.
            navigator?.push(item = HelpFeedback(
                MineContentHelpFeedbackPush(subScreen, navigator)
            ))
        }
    }
}
