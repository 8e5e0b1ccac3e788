/*
 * Bundles the colors, typography and sizes that each theme object supplies.
 */
package com.ralbenex.sheets.theme

import androidx.compose.material3.Typography

interface SheetTheme {

    val colors: SheetColors

    val typography: Typography

    val normalizeSize: NormalizeSize
}
