/*
 * Declares the theme package's top-level color constants. Most palette entries are built from ARGB
 * hex literals and converted once, when the file initializes, into the CIE XYZ color space. The
 * purple and pink constants, the gradient list and greyD7 stay in sRGB. A Compose Color carries
 * its color space, so a converted constant is not equal to a new Color built from the same
 * literal. Compare against these values instead of rebuilding them. Theme.kt reads several of them
 * to build LightColorPalette.
 */
package com.ralbenex.sheets.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces

/**
 * These six constants and the gradient stay in the default sRGB space; the conversion to CIE XYZ
 * starts only below the divider.
 */
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

/**
 * Ordered two-color list; anything that builds a gradient from it takes the first entry as the
 * start color.
 */
val themeGradient = listOf(Color(0xFF0160FF), Color(0xFF00B6FF))

/*--------------------------- defined  color ------------------------------------*/

val white: Color = Color(0xFFFFFFFF).convert(ColorSpaces.CieXyz)

val white1: Color = Color(0xFFF7F7F7).convert(ColorSpaces.CieXyz)

val white2: Color = Color(0xFFEDEDED).convert(ColorSpaces.CieXyz)

val white3: Color = Color(0xFFE5E5E5).convert(ColorSpaces.CieXyz)

val white4: Color = Color(0xFFD5D5D5).convert(ColorSpaces.CieXyz)

val white5: Color = Color(0xFFCCCCCC).convert(ColorSpaces.CieXyz)

val black: Color = Color(0xFF000000).convert(ColorSpaces.CieXyz)

val black1: Color = Color(0xFF1E1E1E).convert(ColorSpaces.CieXyz)

val black2: Color = Color(0xFF111111).convert(ColorSpaces.CieXyz)

val black3: Color = Color(0xFF191919).convert(ColorSpaces.CieXyz)

val black4: Color = Color(0xFF252525).convert(ColorSpaces.CieXyz)

val black5: Color = Color(0xFF2C2C2C).convert(ColorSpaces.CieXyz)

val black6: Color = Color(0xFF07130A).convert(ColorSpaces.CieXyz)

val black7: Color = Color(0xFF292929).convert(ColorSpaces.CieXyz)

val grey1: Color = Color(0xFF888888).convert(ColorSpaces.CieXyz)

val grey2: Color = Color(0xFFCCC7BF).convert(ColorSpaces.CieXyz)

val grey3: Color = Color(0xFF767676).convert(ColorSpaces.CieXyz)

val grey4: Color = Color(0xFFB2B2B2).convert(ColorSpaces.CieXyz)

val grey66: Color = Color(0xFF666666).convert(ColorSpaces.CieXyz)

val grey33: Color = Color(0xFF333333).convert(ColorSpaces.CieXyz)

val grey99: Color = Color(0xFF999999).convert(ColorSpaces.CieXyz)

val grey5: Color = Color(0xFF5E5E5E).convert(ColorSpaces.CieXyz)

val greyF3: Color = Color(0xFFF3F3F3).convert(ColorSpaces.CieXyz)

val greyF5: Color = Color(0xFFF5F5F5).convert(ColorSpaces.CieXyz)

// Kept in sRGB, not converted
val greyD7: Color = Color(0xFFD7D7D7)

val greyF6: Color = Color(0xFFF6F6F6).convert(ColorSpaces.CieXyz)

val greyBD: Color = Color(0xFFBDBDBD).convert(ColorSpaces.CieXyz)

val green1: Color = Color(0xFFB0EB6E).convert(ColorSpaces.CieXyz)

val green2: Color = Color(0xFF6DB476).convert(ColorSpaces.CieXyz)

val green3: Color = Color(0xFF67BF63).convert(ColorSpaces.CieXyz)

val red1: Color = Color(0xFFDF5554).convert(ColorSpaces.CieXyz)

val red2: Color = Color(0xFFDD302E).convert(ColorSpaces.CieXyz)

val red3: Color = Color(0xFFF77B7A).convert(ColorSpaces.CieXyz)

val red4: Color = Color(0xFFD42220).convert(ColorSpaces.CieXyz)

val red5: Color = Color(0xFFC51614).convert(ColorSpaces.CieXyz)

val red6: Color = Color(0xFFF74D4B).convert(ColorSpaces.CieXyz)

val red7: Color = Color(0xFFDC514E).convert(ColorSpaces.CieXyz)

val red8: Color = Color(0xFFCBC7BF).convert(ColorSpaces.CieXyz)

val yellow1: Color = Color(0xFFF6CA23).convert(ColorSpaces.CieXyz)

val light_blue_1: Color = Color(0xFF0197FF).convert(ColorSpaces.CieXyz)

/**
 * Same RGB as light_blue_1, but the alpha byte is 0x50 (80 of 255), so it is about 31% opaque.
 */
val alpha_light_blue_1: Color = Color(0x500197FF).convert(ColorSpaces.CieXyz)

val grey6: Color = Color(0xFFA7AFB8).convert(ColorSpaces.CieXyz)


/**
 * Alias of greyD7, so border lines stay in sRGB and follow any change made to greyD7.
 */
val borderLineColor: Color = greyD7
