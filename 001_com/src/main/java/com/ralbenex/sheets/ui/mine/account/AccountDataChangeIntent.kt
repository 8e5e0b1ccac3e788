/*
 * Each intent carries new text for one account form field.
 */
package com.ralbenex.sheets.ui.mine.account

/**
 * The base data is not stored, so read data from the subclass.
 */
sealed class AccountDataChangeIntent(data: String) {
    data class ChangePhoneNumber(val data: String) : AccountDataChangeIntent(data)

    data class ChangeSmsCode(val data: String) : AccountDataChangeIntent(data)

    data class ChangePassword(val data: String) : AccountDataChangeIntent(data)

    data class ChangeConfirmPassword(val data: String) : AccountDataChangeIntent(data)
}
