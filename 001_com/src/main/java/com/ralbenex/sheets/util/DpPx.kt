/*
 * Converts between dp and px using one density taken from the AWT default screen. The JvmName lets
 * Java call these functions as static methods of DpPx.
 */
@file:JvmName("DpPx")

package com.ralbenex.sheets.util

import java.awt.GraphicsEnvironment
import kotlin.math.roundToInt

/**
 * Pixels per dp: the scale of the default screen, which is the density Compose draws a window with
 * (1 when there is no screen). Read once, so constants computed at class load agree with it.
 */
val screenDensity: Float = runCatching {
    // A headless environment throws here, which leaves the density at 1. At 150% scaling the
    // density is 1.5, so dp2px(10.3f) gives 15 (15.45 rounded).
    GraphicsEnvironment.getLocalGraphicsEnvironment().defaultScreenDevice.defaultConfiguration.defaultTransform.scaleX.toFloat()
}.getOrDefault(1f)

/** dp to px, exact (no rounding). */
fun dp2pxNoCut(dp: Float): Float = dp * screenDensity

/**
 * Without its own name, this would have the same JVM signature as dp2pxNoCut(Float).
 */
@JvmName("dp2pxNoCutExt")
fun Float.dp2pxNoCut(): Float = dp2pxNoCut(this)

/** dp to whole px. */
fun dp2px(dp: Float): Float = dp2pxNoCut(dp).roundToInt().toFloat()

fun dp2px(dp: Int): Float = dp2px(dp.toFloat())

fun px2dp(px: Float): Float = px / screenDensity

fun px2dp(px: Int): Float = px2dp(px.toFloat())

/**
 * Without its own name, this would clash on the JVM with px2dp(Int).
 */
@JvmName("px2dpExt")
fun Int.px2dp(): Float = px2dp(this)
