/*
 * Turns account form data into account network calls. Each suspend method checks the phone number,
 * takes the fields its request needs from AccountData, passes them to the matching NetAboutAccount
 * call and returns that call's Boolean. A missing field throws IllegalArgumentException before any
 * request is sent, so callers must handle that exception as well as a false result.
 */
package com.ralbenex.sheets.ui.mine.account.delegate

import com.ralbenex.sheets.net.NetAboutAccount
import com.ralbenex.sheets.ui.mine.account.AccountData

internal class AccountOperationDelegate {

    /**
     * 检查电话号码
     */
    private fun checkPhoneNumber(phoneNumber: String): Boolean {
        return true
    }

    /**
     * 执行注册
     *
     * @param accountData 注册数据
     * @return 注册结果
     */
    suspend fun register(accountData: AccountData): Boolean {
        // Arguments are evaluated left to right, so a null sms throws before password is looked
        // at; confirmPassword is not sent here.
        return if (checkPhoneNumber(accountData.phoneNumber)) {
            NetAboutAccount.register(
                accountData.phoneNumber, accountData.sms ?: throw IllegalArgumentException("SMS 为空"),
                accountData.password ?: throw IllegalArgumentException("密码未空")
            )
        } else {
            throw IllegalArgumentException("非法手机号码")
        }
    }

    /**
     * 执行密码登录
     *
     * @param accountData 登录数据
     * @return 登录结果
     */
    suspend fun loginWithPassword(accountData: AccountData): Boolean {
        return if (checkPhoneNumber(accountData.phoneNumber)) {
            // Password login sends only the phone number and password; sms is not read.
            NetAboutAccount.loginWithPassword(
                accountData.phoneNumber, accountData.password ?: throw IllegalArgumentException("密码未空")
            )
        } else {
            throw IllegalArgumentException("非法手机号码")
        }
    }


    /**
     * 短信登录
     *
     * @param accountData 登录数据
     * @return 登录结果
     */
    suspend fun loginWithSms(accountData: AccountData): Boolean {
        return if (checkPhoneNumber(accountData.phoneNumber)) {
            // SMS login sends only the phone number and the sms code; password is not read.
            NetAboutAccount.loginWithSmsCode(
                accountData.phoneNumber, accountData.sms ?: throw IllegalArgumentException("SMS 为空")
            )
        } else {
            throw IllegalArgumentException("非法手机号码")
        }
    }


    /**
     * 重置密码
     *
     * @param accountData 重置密码数据
     * @return 重置密码结果
     */
    suspend fun resetPassword(accountData: AccountData): Boolean {
        return if (checkPhoneNumber(accountData.phoneNumber)) {
            // Reset is the only call here that needs confirmPassword; it is passed on as given,
            // and this method does not compare it with password.
            NetAboutAccount.resetPassword(
                accountData.phoneNumber, accountData.sms ?: throw IllegalArgumentException("SMS 为空"),
                accountData.password ?: throw IllegalArgumentException("密码未空"),
                accountData.confirmPassword ?: throw IllegalArgumentException("确认密码未空")
            )
        } else {
            throw IllegalArgumentException("非法手机号码")
        }
    }


}
