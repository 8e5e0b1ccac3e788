/*
 * Medium theme object: the same LightColorPalette as compact, with medium typography and
 * mediumSize's 45 dp title bar.
 */
package com.ralbenex.sheets.theme

import androidx.compose.material3.Typography

object SheetThemeMedium : SheetTheme {

    override val colors: SheetColors
        get() = LightColorPalette

    override val typography: Typography
        get() = sheetMediumTypography

    override val normalizeSize: NormalizeSize
        get() = mediumSize
}
