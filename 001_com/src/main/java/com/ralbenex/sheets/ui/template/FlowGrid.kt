/*
 * Grid-like layout built on FlowRow, with a cap on items per row and even spacing both ways,
 * inside its own vertical scroll.
 */
package com.ralbenex.sheets.ui.template

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Lays its children out in rows of at most [columns] (at least one), scrolling vertically when they
 * don't fit.
 */
@Composable
fun FlowGrid(
    modifier: Modifier,
    columns: Int,
    mainAxisSpacing: Dp,
    crossAxisSpacing: Dp,
    content: @Composable () -> Unit
) {
    // With columns 3 and 7 children, the rows hold 3, 3 and 1. verticalScroll measures with
    // unbounded height, so this cannot sit inside another vertical scroll.
    FlowRow(
        modifier.verticalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(mainAxisSpacing),
        verticalArrangement = Arrangement.spacedBy(crossAxisSpacing),
        maxItemsInEachRow = columns.coerceAtLeast(1)
    ) { content() }
}
