/*
 * Keeps the account screen's state in three flows: an SMS code countdown, the current page (which
 * starts at Login), and the form fields. The UI sends change intents that edit the form data, and
 * action intents that request an SMS code or call the operation delegate. Each action runs in a
 * new coroutine on Dispatchers.IO in screenModelScope, so it is cancelled when the screen model is
 * disposed.
 */
package com.ralbenex.sheets.ui.mine.account

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.ralbenex.sheets.net.NetAboutAccount
import com.ralbenex.sheets.ui.mine.account.delegate.AccountOperationDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AccountScreenModel : ScreenModel {
    private var _verificationCount = MutableStateFlow(0)
    val verificationCount = _verificationCount

    private var _pageState =
        MutableStateFlow<AccountPageState>(AccountPageState.Login)
    val pageState = _pageState

    private var _accountData = MutableStateFlow(AccountData())
    val accountData = _accountData

    // 发送验证码
    private suspend fun requestSmsCode() {
        // The countdown starts only after this request returns, so a slow or failing request
        // delays or skips it.
        NetAboutAccount.requestSmsCode()

        // Emits 59 down to 0, one value a second, ending at 0.
        var count = 60
        // The decrement comes before the emit, so the first value is 59. A final one-second delay
        // follows the 0, so the call suspends about 60 seconds.
        while (count > 0) {
            count--

            _verificationCount.emit(count)
            delay(1000)
        }
    }

    // 切换业务page
    fun pageChangeIntent(accountPageState: AccountPageState) {
        _pageState.update { accountPageState }
    }

    fun onDataChangeIntent(intent: AccountDataChangeIntent) {
        // update applies each copy as an atomic read-modify-write, so edits to different fields
        // that arrive together are not lost.
        _accountData.update {
            when (intent) {
                is AccountDataChangeIntent.ChangePhoneNumber -> it.copy(
                    phoneNumber = intent.data
                )

                is AccountDataChangeIntent.ChangeSmsCode -> it.copy(sms = intent.data)
                is AccountDataChangeIntent.ChangePassword -> it.copy(password = intent.data)
                is AccountDataChangeIntent.ChangeConfirmPassword -> it.copy(
                    confirmPassword = intent.data
                )
            }
        }
    }

    // 登录、注册、重置密码
    fun onAccountActionIntent(intent: AccountActionIntent) {
        // Each tap starts its own job, so two SmsCodeRequest intents run two countdowns whose
        // values interleave.
        screenModelScope.launch(Dispatchers.IO) {
            // The form data is read once at launch, so edits made after this point do not reach
            // the delegate call.
            val accountData = _accountData.value

            when (intent) {
                AccountActionIntent.SmsCodeRequest -> {
                    requestSmsCode()
                }

                AccountActionIntent.PsdLogin -> {
                    _accountOperationDelegate.loginWithPassword(accountData)
                }

                AccountActionIntent.SmsLogin -> {
                    _accountOperationDelegate.loginWithSms(accountData)
                }

                AccountActionIntent.PsdReset -> {
                    _accountOperationDelegate.resetPassword(accountData)
                }

                AccountActionIntent.Register -> {
                    _accountOperationDelegate.register(accountData)
                }
            }
        }
    }

    // 页面功能代理
    private val _accountOperationDelegate = AccountOperationDelegate()

    override fun onDispose() {
        super.onDispose()
    }
}
