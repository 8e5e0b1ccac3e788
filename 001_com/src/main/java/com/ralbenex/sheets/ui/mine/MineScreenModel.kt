/*
 * Holds the mine screen's user as a state flow that starts at the sign-in placeholder; init
 * launches, in screenModelScope, a two-second delay and then a test user, so disposal before then
 * cancels it.
 */
package com.ralbenex.sheets.ui.mine

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MineScreenModel: ScreenModel {
    private var _userInfo: MutableStateFlow<UserInfo> = MutableStateFlow(UserInfo.default)
    private val userInfo: MutableStateFlow<UserInfo> = _userInfo

    fun getUserInfo(): MutableStateFlow<UserInfo> {
        return userInfo
    }

    private fun requestUserInfo() {
        screenModelScope.launch {
            delay(2000L)
            _userInfo.update {
                // copy fills positionally: userName first, then userId.
                it.copy("测试", "9090990")
            }
        }
    }

    init {
        requestUserInfo()
    }

    override fun onDispose() {
        super.onDispose()
    }

}
