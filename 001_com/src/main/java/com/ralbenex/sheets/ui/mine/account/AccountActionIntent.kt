/*
 * Lists the account actions as a closed set of singleton intents: requesting an SMS code, password
 * or SMS-code login, registering and resetting the password.
 */
package com.ralbenex.sheets.ui.mine.account

sealed interface AccountActionIntent {

    /**
     * 验证码请求状态
     */
    data object SmsCodeRequest : AccountActionIntent

    /**
     * 密码登录状态
     */
    data object PsdLogin : AccountActionIntent

    /**
     * 验证码登录状态
     */
    data object SmsLogin : AccountActionIntent

    /**
     * 注册状态
     */
    data object Register : AccountActionIntent

    /**
     * 密码重置状态
     */
    data object PsdReset : AccountActionIntent

}
