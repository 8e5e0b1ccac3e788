/*
 * Stand-in for the colour-picker library that the project once copied into ui/widget/colorgallery
 * (only one of its files survived): just the members the project calls - a hue ring with an HSL
 * diamond inside, ColorUtil.colorToHexAlpha, and Float.round().
 */
package com.ralbenex.sheets.ui.widget.colorgallery

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

fun Float.round(): Int = roundToInt()

object ColorUtil {
    /** "#AARRGGBB" */
    fun colorToHexAlpha(color: Color): String = "#%08X".format(color.toArgb())

    /** hue 0..360, saturation 0..1, lightness 0..1 */
    fun colorToHSL(color: Color): FloatArray {
        val mx = max(color.red, max(color.green, color.blue)); val mn = min(color.red, min(color.green, color.blue))
        val l = (mx + mn) / 2; val d = mx - mn
        if (d == 0f) return floatArrayOf(0f, 0f, l)
        val s = d / (1 - abs(2 * l - 1))
        val h = when (mx) {
            color.red -> 60 * (((color.green - color.blue) / d) % 6)
            color.green -> 60 * ((color.blue - color.red) / d + 2)
            else -> 60 * ((color.red - color.green) / d + 4)
        }
        return floatArrayOf((h + 360) % 360, s.coerceIn(0f, 1f), l)
    }
}

/**
 * Hue on the ring, then saturation (left to right) and lightness (top to bottom) in the diamond.
 * Every pick reports the colour and its "#AARRGGBB" text.
 */
@Composable
fun ColorPickerRingDiamondHSL(
    modifier: Modifier = Modifier,
    initialColor: Color,
    ringOuterRadiusFraction: Float = 0.9f,
    ringInnerRadiusFraction: Float = 0.6f,
    ringBackgroundColor: Color = Color.Transparent,
    ringBorderStrokeColor: Color = Color.Black,
    ringBorderStrokeWidth: Dp = 4.dp,
    selectionRadius: Dp = 8.dp,
    onColorChange: (Color, String) -> Unit
) {
    var hsl by remember { mutableStateOf(ColorUtil.colorToHSL(initialColor)) }
    val hues = remember { (0..6).map { Color.hsl(it * 60f % 360f, 1f, 0.5f) } }
    Canvas(modifier.size(300.dp).background(ringBackgroundColor).pointerInput(Unit) {
        var onRing = false
        awaitPointerEventScope {
            while (true) {
                val change = awaitPointerEvent().changes.first()
                if (!change.pressed) continue
                val c = Offset(size.width / 2f, size.height / 2f); val outer = min(c.x, c.y) * ringOuterRadiusFraction
                val p = change.position - c; val dist = hypot(p.x, p.y)
                if (change.previousPressed.not()) onRing = dist > outer * ringInnerRadiusFraction
                val next = if (onRing) {
                    floatArrayOf(((Math.toDegrees(atan2(p.y, p.x).toDouble()).toFloat()) + 360) % 360, hsl[1], hsl[2])
                } else {
                    val half = outer * ringInnerRadiusFraction * 0.9f
                    val v = (p.y / half).coerceIn(-1f, 1f); val w = 1 - abs(v)
                    val s = if (w == 0f) 0f else ((p.x / half).coerceIn(-w, w) + w) / (2 * w)
                    floatArrayOf(hsl[0], s, (1 - v) / 2)
                }
                hsl = next
                val color = Color.hsl(next[0], next[1], next[2].coerceIn(0f, 1f))
                onColorChange(color, ColorUtil.colorToHexAlpha(color))
            }
        }
    }) {
        val outer = min(size.width, size.height) / 2 * ringOuterRadiusFraction
        val inner = outer * ringInnerRadiusFraction
        val ringWidth = outer - inner
        drawCircle(Brush.sweepGradient(hues, center), outer - ringWidth / 2, center, style = Stroke(ringWidth))
        drawCircle(ringBorderStrokeColor, outer, center, style = Stroke(ringBorderStrokeWidth.toPx()))
        drawCircle(ringBorderStrokeColor, inner, center, style = Stroke(ringBorderStrokeWidth.toPx()))
        val half = inner * 0.9f
        val diamond = Path().apply {
            moveTo(center.x, center.y - half); lineTo(center.x + half, center.y)
            lineTo(center.x, center.y + half); lineTo(center.x - half, center.y); close()
        }
        clipPath(diamond) {
            drawRect(Brush.horizontalGradient(listOf(Color.Gray, Color.hsl(hsl[0], 1f, 0.5f)), center.x - half, center.x + half))
            drawRect(Brush.verticalGradient(listOf(Color.White, Color.Transparent, Color.Black), center.y - half, center.y + half))
        }
        val angle = Math.toRadians(hsl[0].toDouble())
        val r = selectionRadius.toPx()
        drawCircle(Color.White, r, center + Offset(cos(angle).toFloat(), sin(angle).toFloat()) * (outer - ringWidth / 2), style = Stroke(2.dp.toPx()))
        val v = 1 - 2 * hsl[2]; val w = 1 - abs(v)
        drawCircle(Color.White, r, center + Offset((2 * hsl[1] - 1) * w * half, v * half), style = Stroke(2.dp.toPx()))
    }
}
