package com.ralbenex.sheets.ui.mine

import androidx.compose.runtime.MutableState

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator

import com.ralbenex.sheets.ui.mine.account.AboutUs

internal class MineContentHelpFeedbackPush(
    private val subScreen: MutableState<Screen?>,
    private val navigator: Navigator?
) : () -> Unit {
    override fun invoke() {
        // Every call stores a fresh AboutUs, replacing whatever sub-screen was shown.
        subScreen.value = AboutUs()
        // With the bottom bar that slot is not shown: the pushed form gives way to AboutUs.
        navigator?.replace(AboutUs())
    }
}
