/*
 * Shows one string centered in a box, with its size given as a whole number of sp and an optional
 * tap action.
 */
package com.ralbenex.sheets.ui.custom

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun CustText(
    tx: String,
    color: Color,
    fontSize: Int,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // The box is clickable even when onClick is null, so a tap then does nothing.
    Box(
        modifier = modifier
            .clickable { onClick?.invoke() }, contentAlignment = Alignment.Center
    ) {
        // Box alignment centers the text block, and textAlign centers each wrapped line inside it.
        Text(
            text = tx,
            color = color,
            fontSize = fontSize.sp,
            textAlign = TextAlign.Center
        )
    }
}
