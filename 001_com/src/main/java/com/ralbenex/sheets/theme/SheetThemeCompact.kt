/*
 * Compact theme object: the shared LightColorPalette, compact typography, and compactSize's 55 dp
 * title bar.
 */
package com.ralbenex.sheets.theme

import androidx.compose.material3.Typography

object SheetThemeCompact : SheetTheme {

    override val colors: SheetColors
        get() = LightColorPalette

    override val typography: Typography
        get() = sheetCompactTypography

    override val normalizeSize: NormalizeSize
        get() = compactSize
}
