/*
 * Selects which document link and title SecureInfoScreen shows.
 */
package com.ralbenex.sheets.ui.mine.account

enum class SecureInfoScreenKey {
    Private, Agreement, Personal, ThirdPart
}
