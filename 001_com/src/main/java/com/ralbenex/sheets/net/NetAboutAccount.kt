/*
 * Groups suspending account calls keyed by phone number: requesting an SMS code, logging in by
 * code or by password, registering, and resetting a password with a new value and its
 * confirmation.
 */
package com.ralbenex.sheets.net

object NetAboutAccount {

    suspend fun requestSmsCode() {
        TODO("未完成")
    }

    suspend fun loginWithSmsCode(phoneNumber: String, smsCode: String): Boolean {
        TODO("未完成, 返回值可根据实际情况调整")
    }

    suspend fun loginWithPassword(phoneNumber: String, password: String): Boolean {
        TODO("未完成, 返回值可根据实际情况调整")
    }

    suspend fun register(phoneNumber: String, smsCode: String, password: String): Boolean {
        TODO("未完成, 返回值可根据实际情况调整")
    }

    suspend fun resetPassword(
        phoneNumber: String, smsCode: String,
        newPsd: String,
        confirmPsd: String
    ): Boolean {
        TODO("未完成, 返回值可根据实际情况调整")
    }
}
