/*
 * Callback that puts a new AboutUs screen into the shared subScreen slot. HelpFeedback receives it
 * outside bottom navigation.
 */
package com.ralbenex.sheets.ui.mine

import androidx.compose.runtime.MutableState

import cafe.adriel.voyager.core.screen.Screen

import com.ralbenex.sheets.ui.mine.account.AboutUs

internal class MineContentHelpFeedbackSubScreen(
    private val subScreen: MutableState<Screen?>
) : () -> Unit {
    override fun invoke() {
        subScreen.value = AboutUs()
    }
}
