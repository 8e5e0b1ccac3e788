/*
 * Carries one feedback submission; @Keep stops shrinking from renaming it, and only uid and isVip
 * have defaults.
 */
package com.ralbenex.sheets.util

import androidx.annotation.Keep

@Keep
data class FeedbackRequestBody(
    val appName: String,
    val os: String,
    val content: String,
    val uid: String? = "",
    val isVip: Boolean? = false,
    val contact: String,
    val phoneType: String,
    val systemVersion: String,
    val appVersion: String
)
