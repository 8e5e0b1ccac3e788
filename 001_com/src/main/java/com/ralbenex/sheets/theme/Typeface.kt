/*
 * Builds two Material 3 type scales by copying one shared base TextStyle, so every role set here
 * starts from the same defaults. Each role sets only size, letter spacing and line height, plus
 * weight and line breaking for some, leaving font family and color to the base style or the
 * surrounding theme. The two scales match except for the three label roles. Body roles are not
 * passed, so each Typography uses the library's own body styles, which are not copies of this
 * base.
 */
package com.ralbenex.sheets.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.unit.sp

/**
 * Clearing platformStyle drops any platform-specific text options, such as Android's font padding
 * setting, from the base. Every copy below inherits that, so changing this line changes all
 * twenty-four styles in both scales at once.
 */
internal val defaultTextStyle = TextStyle.Default.copy(platformStyle = null)

/**
 * Compact type scale. Headline and title roles set LineBreak.Heading, which balances line lengths
 * for short heading text, while display and label roles keep the base line breaking. Only the
 * title and label roles set FontWeight.Medium; the others keep the base weight, which is unset.
 * Every line height is larger than its font size: labelSmall puts 9sp text in a 16sp line, leaving
 * 7sp of leading. displayLarge alone uses negative letter spacing, -0.25sp, to tighten its 57sp
 * glyphs.
 */
internal val sheetCompactTypography = Typography(
    displayLarge = defaultTextStyle.copy(
        fontSize = 57.sp,
        letterSpacing = (-0.25).sp,
        lineHeight = 64.sp,
    ),
    displayMedium = defaultTextStyle.copy(
        fontSize = 45.sp,
        letterSpacing = 0.sp,
        lineHeight = 52.sp,
    ),
    displaySmall = defaultTextStyle.copy(
        fontSize = 36.sp,
        letterSpacing = 0.sp,
        lineHeight = 44.sp,
    ),
    headlineLarge = defaultTextStyle.copy(
        fontSize = 32.sp,
        letterSpacing = 0.sp,
        lineHeight = 40.sp,
        lineBreak = LineBreak.Heading,
    ),
    headlineMedium = defaultTextStyle.copy(
        fontSize = 28.sp,
        letterSpacing = 0.sp,
        lineHeight = 36.sp,
        lineBreak = LineBreak.Heading,
    ),
    headlineSmall = defaultTextStyle.copy(
        fontSize = 24.sp,
        letterSpacing = 0.sp,
        lineHeight = 32.sp,
        lineBreak = LineBreak.Heading,
    ),
    titleLarge = defaultTextStyle.copy(
        fontSize = 22.sp,
        letterSpacing = 0.sp,
        lineHeight = 28.sp,
        lineBreak = LineBreak.Heading,
    ),
    titleMedium = defaultTextStyle.copy(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.15.sp,
        lineHeight = 24.sp,
        lineBreak = LineBreak.Heading,
    ),
    titleSmall = defaultTextStyle.copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.1.sp,
        lineHeight = 20.sp,
        lineBreak = LineBreak.Heading,
    ),
    labelLarge = defaultTextStyle.copy(
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.1.sp,
        lineHeight = 20.sp,
    ),
    labelMedium = defaultTextStyle.copy(
        fontSize = 10.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.5.sp,
        lineHeight = 16.sp,
    ),
    labelSmall = defaultTextStyle.copy(
        fontSize = 9.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.5.sp,
        lineHeight = 16.sp,
    ),
)

/**
 * This matches sheetCompactTypography except for the label sizes. labelLarge is 12sp here against
 * 15sp in compact, so it is smaller at this size class. labelMedium (11sp) and labelSmall (10sp)
 * are each 1sp larger than in compact. A change to any other style must be made in both
 * typographies to keep them in step.
 */
internal val sheetMediumTypography = Typography(
    displayLarge = defaultTextStyle.copy(
        fontSize = 57.sp,
        letterSpacing = (-0.25).sp,
        lineHeight = 64.sp,
    ),
    displayMedium = defaultTextStyle.copy(
        fontSize = 45.sp,
        letterSpacing = 0.sp,
        lineHeight = 52.sp,
    ),
    displaySmall = defaultTextStyle.copy(
        fontSize = 36.sp,
        letterSpacing = 0.sp,
        lineHeight = 44.sp,
    ),
    headlineLarge = defaultTextStyle.copy(
        fontSize = 32.sp,
        letterSpacing = 0.sp,
        lineHeight = 40.sp,
        lineBreak = LineBreak.Heading,
    ),
    headlineMedium = defaultTextStyle.copy(
        fontSize = 28.sp,
        letterSpacing = 0.sp,
        lineHeight = 36.sp,
        lineBreak = LineBreak.Heading,
    ),
    headlineSmall = defaultTextStyle.copy(
        fontSize = 24.sp,
        letterSpacing = 0.sp,
        lineHeight = 32.sp,
        lineBreak = LineBreak.Heading,
    ),
    titleLarge = defaultTextStyle.copy(
        fontSize = 22.sp,
        letterSpacing = 0.sp,
        lineHeight = 28.sp,
        lineBreak = LineBreak.Heading,
    ),
    titleMedium = defaultTextStyle.copy(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.15.sp,
        lineHeight = 24.sp,
        lineBreak = LineBreak.Heading,
    ),
    titleSmall = defaultTextStyle.copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.1.sp,
        lineHeight = 20.sp,
        lineBreak = LineBreak.Heading,
    ),
    labelLarge = defaultTextStyle.copy(
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.1.sp,
        lineHeight = 20.sp,
    ),
    labelMedium = defaultTextStyle.copy(
        fontSize = 11.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.5.sp,
        lineHeight = 16.sp,
    ),
    labelSmall = defaultTextStyle.copy(
        fontSize = 10.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.5.sp,
        lineHeight = 16.sp,
    ),
)
