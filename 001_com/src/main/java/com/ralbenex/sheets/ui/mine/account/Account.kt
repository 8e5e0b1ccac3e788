/*
 * Shows the account area by collecting page state and account data from a screen model and drawing
 * the page that matches the state. Both flows are read with collectAsState, so each new emitted
 * value recomposes Content and can switch to another page.
 */
package com.ralbenex.sheets.ui.mine.account

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen

/**
 * Account screen that switches between the login, password reset, register and phone binding pages
 */
class Account() : Screen {

    @Composable
    override fun Content() {
        // rememberScreenModel keeps one model for this screen across recompositions, so its state
        // is not reset.
        val screenModel = rememberScreenModel { AccountScreenModel() }
        val pageState by screenModel.pageState.collectAsState()
        val accountData by screenModel.accountData.collectAsState()


        // Page states not listed here draw nothing.
        when (pageState) {
            AccountPageState.Login -> Login(accountData)
            AccountPageState.ForgetPsd -> ForgetPsd(accountData)
            AccountPageState.Register -> Register(accountData)
            AccountPageState.BindPhone -> BindPhone(accountData)
            else -> {}
        }
    }

    @Composable
    private fun Login(accountData: AccountData) {
        // Each page receives accountData but shows only a fixed label.
        Text("Login")
    }

    @Composable
    private fun ForgetPsd(accountData: AccountData) {
        Text("ForgetPsd")
    }

    @Composable
    private fun Register(accountData: AccountData) {
        Text("Register")
    }

    @Composable
    private fun BindPhone(accountData: AccountData) {
        Text("BindPhone")
    }
}
