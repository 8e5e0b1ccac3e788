/*
 * Keeps the most recently picked color and its hex string in remembered state, starting from
 * initialColor, and passes both to onDismiss. The ring picker writes into that state through its
 * callback. The button, back press and outside tap all report the same pair, because Dialog only
 * raises the request and the caller must stop showing it.
 */
package com.ralbenex.sheets.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.widget.colorgallery.ColorPickerRingDiamondHSL
import com.ralbenex.sheets.ui.widget.colorgallery.ColorUtil

// Dialog around the ring color picker; onDismiss receives the picked color and its hex string.
@Composable
fun ColorPickerRingDiamondHSLDialog(
    initialColor: Color,
    ringOuterRadiusFraction: Float = 0.9f,
    ringInnerRadiusFraction: Float = 0.6f,
    ringBackgroundColor: Color = Color.Transparent,
    ringBorderStrokeColor: Color = Color.Black,
    ringBorderStrokeWidth: Dp = 4.dp,
    selectionRadius: Dp = 8.dp,
    onDismiss: (Color, String) -> Unit
) {
    // Without a key, remember seeds this only once, so a new initialColor passed while the dialog
    // stays composed does not reset it.
    val colorState = remember { mutableStateOf(initialColor.copy()) }
    // Computed from the initial color so that dismissing before any pick still returns a matching
    // color and string.
    val colorStringHex = remember { mutableStateOf(ColorUtil.colorToHexAlpha(colorState.value)) }
    Dialog(
        onDismissRequest = { onDismiss(colorState.value, colorStringHex.value) },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives the picker the Column height left over after the button.
            ColorPickerRingDiamondHSL(
                modifier = Modifier
                    .weight(1f)
                    .background(Color.Transparent)
                    .padding(horizontal = 10.dp, vertical = 20.dp),
                initialColor = initialColor,
                ringOuterRadiusFraction = ringOuterRadiusFraction,
                ringInnerRadiusFraction = ringInnerRadiusFraction,
                ringBackgroundColor = ringBackgroundColor,
                ringBorderStrokeColor = ringBorderStrokeColor,
                ringBorderStrokeWidth = ringBorderStrokeWidth,
                selectionRadius = selectionRadius
            ) { color, colorAsString ->
                colorState.value = color
                // Both values are set in the same callback, so onDismiss never gets a color paired
                // with a stale string.
                colorStringHex.value = colorAsString
            }
            // Calls the same callback as a dismiss request, so there is no separate cancel path.
            Button(onClick = { onDismiss(colorState.value, colorStringHex.value) }) {
                Text(Res.string.sure)
            }
        }
    }
}
