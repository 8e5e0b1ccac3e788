/*
 * Draws a white, full-width top bar with a title centred across the bar and, only when a back
 * callback is given, a tappable back arrow at the start, both tinted with the theme's title
 * colour.
 */
package com.ralbenex.sheets.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.painterResource
import unnamed.LocalSheetTheme

@OptIn(ExperimentalResourceApi::class)
@Composable
fun MainTopBar(
    title: String,
    onBack: (() -> Unit)? = null,
    onMore: (() -> Unit)? = null,
) {
    val sheetTheme = LocalSheetTheme.current
    // Top padding comes before background, so the 20dp gap above the bar is left unpainted rather
    // than white.
    Box(
        modifier = Modifier
            .padding(top = 20.dp)
            .background(Color.White)
            .fillMaxWidth()
    ) {
        Row {
            onBack?.let {
                // Clickable is applied before size and padding, so the whole 36dp square takes
                // taps while the arrow draws in the 20dp left after 8dp on each side.
                Icon(
                    painterResource("arrow_back.xml"),
                    null,
                    modifier = Modifier
                        .clickable(onClick = it)
                        .align(Alignment.CenterVertically)
                        .size(36.dp)
                        .padding(8.dp),
                    tint = sheetTheme.colors.titleColor
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            Spacer(modifier = Modifier.width(18.dp))
        }
        // The title sits in the Box, not the Row, so it stays centred whether or not the arrow is
        // shown.
        Text(
            title,
            modifier = Modifier.align(Alignment.Center),
            color = sheetTheme.colors.titleColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
