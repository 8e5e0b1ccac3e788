/*
 * Builds the one light palette that both theme objects share; the arguments bind by position to
 * SheetColors' parameters.
 */
package com.ralbenex.sheets.theme

internal val LightColorPalette = SheetColors(
                greyF3        ,
                grey6,
                greyF5,
                white,
                light_blue_1,
                grey33,
                grey99,
            )
