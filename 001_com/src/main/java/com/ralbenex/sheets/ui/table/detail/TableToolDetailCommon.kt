/*
 * Two composables wrap caller content in the same frame: a 1dp outline in the theme's border gray
 * with 6dp rounded corners, then inner padding. The first centers content in a row with adjustable
 * padding. The second centers a column inside a box and can overlay an expand icon at the end
 * edge.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import unnamed.localSheetTheme

@Composable
fun TableToolDetailTexBorderCon(
    modifier: Modifier = Modifier,
    paddingValue: Dp = 8.dp,
    content: @Composable RowScope.() -> Unit
) {
    val sheetTheme = localSheetTheme.current

    // Border comes before padding, so the padding sits inside the outline, while the caller's
    // modifier applies outside it.
    val baseModifier = modifier
        .border(
            width = 1.dp,
            color = sheetTheme.colors.borderGray,
            shape = RoundedCornerShape(6.dp)
        )
        .padding(paddingValue)

    Row(
        modifier = baseModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}

@Composable
fun TableToolDetailTexBorderConVer(
    modifier: Modifier = Modifier,
    expand: Boolean = false,
    content: @Composable ColumnScope.() -> Unit
) {
    val sheetTheme = localSheetTheme.current

    // Padding is fixed at 8dp here, unlike the row variant.
    val baseModifier = modifier
        .border(
            width = 1.dp,
            color = sheetTheme.colors.borderGray,
            shape = RoundedCornerShape(6.dp)
        ).padding(8.dp)

    Box(
        modifier = baseModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Aligning to Center overrides the Box's TopStart default, so the column stays centered.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content
        )

        if (expand) {
            // The icon is drawn after the column, so it sits on top wherever they overlap; it
            // takes no layout space of its own.
            Image(
                painter = painterResource("table/icon_expand.xml"),
                contentDescription = "expand",
                modifier = Modifier.align(Alignment.CenterEnd)
            )
        }
    }
}
