/*
 * Holds three Compose color constants for a slider's thumb and its active and inactive track.
 */
package com.ralbenex.sheets.ui.widget.colorgallery.slider.colorful.ui

import androidx.compose.ui.graphics.Color

val ThumbColor = Color(0xFFF0F0F0)

val ActiveTrackColor = Color(0xFF489CEF)

val InactiveTrackColor = Color(0xFFCCCCCC)
