/*
 * Holds the account form's entered values; only phoneNumber is non-nullable.
 */
package com.ralbenex.sheets.ui.mine.account

data class AccountData(
    val phoneNumber: String = "",
    val password: String? = null,
    val sms: String? = null,
    val confirmPassword: String? = null,
)
