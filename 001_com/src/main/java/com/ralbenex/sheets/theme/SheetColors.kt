/*
 * Holds the seven theme colors. Each is backed by Compose mutable state, so composables that read
 * a field recompose when it changes. The setters are private, so values come only from the
 * constructor.
 */
package com.ralbenex.sheets.theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * Theme.kt passes these arguments by position, so reordering the parameters would silently swap
 * colors.
 */
@Stable
class SheetColors(
    divider: Color,
    icon: Color,
    borderGray: Color,
    iconCurrent: Color,
    themeColor: Color,
    titleColor: Color,
    titleUnSelectColor: Color,
) {

    var divider: Color by mutableStateOf(divider)
        private set

    var icon: Color by mutableStateOf(icon)
        private set

    var borderGray: Color by mutableStateOf(borderGray)
        private set

    var iconCurrent: Color by mutableStateOf(iconCurrent)
        private set

    var themeColor: Color by mutableStateOf(themeColor)
        private set

    var titleColor: Color by mutableStateOf(titleColor)
        private set

    var titleUnSelectColor: Color by mutableStateOf(titleUnSelectColor)
        private set
}
