/*
 * Two NormalizeSize singletons: compact uses 55 dp for both heights, and medium shortens only the
 * title bar, to 45 dp.
 */
package com.ralbenex.sheets.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val compactSize = object : NormalizeSize {
    override val titleBarHeight: Dp
        get() = 55.dp

    override val subHeight: Dp
        get() = 55.dp
}

val mediumSize = object : NormalizeSize {
    override val titleBarHeight: Dp
        get() = 45.dp

    override val subHeight: Dp
        get() = 55.dp
}
