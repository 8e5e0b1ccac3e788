package com.ralbenex.sheets.theme

import androidx.compose.ui.graphics.Color

/**
 * Arguments are positional: divider, icon, borderGray, iconCurrent, themeColor, titleColor,
 * titleUnSelectColor.
 */
internal val LightColorPalette = SheetColors(
                greyF3        ,
                grey6,
                greyF5,
                white,
                light_blue_1,
                grey33,
                grey99,
            )

/** GreyBD / GreyD7: the names ProgressDialog uses for greyBD / greyD7 (Colors.kt). */
val GreyBD: Color = greyBD

val GreyD7: Color = greyD7
