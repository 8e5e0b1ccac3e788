/*
 * Draws a table toolbar panel with a merge toggle and three two-button groups: insert above/below,
 * insert left/right, and delete row/column. TableToolDetailRank only reads
 * TableToolDetailRankUiState and turns taps into TableToolDetailRankIntent values for the caller,
 * so all state changes happen outside this code. The merge button's look and action follow
 * mergeCellMode. The paired buttons follow the getIfDisable lambda, which is read while drawing
 * and again at each tap. VerticalCombineAdvance builds one pair's icons, labels and click guard,
 * and VerticalCombine stacks the two halves.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.theme.SheetTheme
import org.jetbrains.compose.resources.painterResource
import unnamed.localSheetTheme

@Composable
fun TableToolDetailRank(
    modifier: Modifier = Modifier,
    getIfDisable: () -> Boolean,
    tableToolDetailRankUiState: TableToolDetailRankUiState,
    onTableToolDetailRankIntent: (TableToolDetailRankIntent) -> Unit,
) {

    // The 25 dp value goes through size, so each icon is a 25 by 25 dp square.
    val imageWidth = 25.dp
    val sheetTheme = localSheetTheme.current
    // The 68 dp minimum sits just above a stacked pair of 32 + 3 + 32 = 67 dp, before anything
    // TableToolDetailTexBorderCon adds. Top alignment keeps the pairs flush with the merge
    // button's top edge.
    Row(
        modifier = modifier.heightIn(min = 68.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {


        // The merge button stays clickable in every mode. What a tap does is decided inside the
        // handler.
        TableToolDetailTexBorderConVer(
            modifier = Modifier.widthIn(min = 100.dp).heightIn(min = 68.dp).clickable {
                // The intent carries the current mode unchanged, so MERGE asks for a merge and
                // UNMERGE for an unmerge. DISABLE falls to else, and the tap sends nothing.
                when (tableToolDetailRankUiState.mergeCellMode) {
                    MergeCellMode.MERGE -> onTableToolDetailRankIntent.invoke(TableToolDetailRankIntent.OnMerge(
                        MergeCellMode.MERGE))

                    MergeCellMode.UNMERGE -> onTableToolDetailRankIntent.invoke(TableToolDetailRankIntent.OnMerge(
                        MergeCellMode.UNMERGE))

                    else -> Unit
                }
            }
        ) {

            Image(
                painter = painterResource("table/icon_merge.xml"),
                modifier = Modifier.size(imageWidth),
                contentDescription = "merge",
                colorFilter =
                when (tableToolDetailRankUiState.mergeCellMode) {
                    MergeCellMode.MERGE -> null
                    MergeCellMode.UNMERGE -> ColorFilter.tint(color = sheetTheme.colors.themeColor)
                    MergeCellMode.DISABLE -> ColorFilter.tint(color = sheetTheme.colors.divider)
                }
            )
            Spacer(Modifier.width(4.dp))
            // Only UNMERGE shows the unmerge label, so DISABLE shows the merge label drawn in the
            // divider colour.
            Text(
                text = if (tableToolDetailRankUiState.mergeCellMode == MergeCellMode.UNMERGE) Res.string.wb_unmerge else Res.string.wb_merge,
                color = when (tableToolDetailRankUiState.mergeCellMode) {
                    MergeCellMode.MERGE -> sheetTheme.colors.titleColor
                    MergeCellMode.UNMERGE -> sheetTheme.colors.themeColor
                    MergeCellMode.DISABLE -> sheetTheme.colors.divider
                },
                fontSize = sheetTheme.typography.labelLarge.fontSize,
                textAlign = TextAlign.Center
            )

        }

        // All three pairs share the same getIfDisable check. It is separate from mergeCellMode, so
        // the merge button and the pairs can be disabled independently.
        VerticalCombineAdvance(
            onTopClick = { onTableToolDetailRankIntent.invoke(TableToolDetailRankIntent.OnInsert(InsertMode.TOP)) },
            onBottomClick = { onTableToolDetailRankIntent.invoke(TableToolDetailRankIntent.OnInsert(InsertMode.BOTTOM)) },
            getIfDisable = getIfDisable,
            topIcon = "table/icon_insert_top.xml",
            topContent = Res.string.wb_insert_above,
            bottomIcon = "table/icon_insert_bottom.xml",
            bottomContent = Res.string.wb_insert_below
        )

        VerticalCombineAdvance(
            onTopClick = { onTableToolDetailRankIntent.invoke(TableToolDetailRankIntent.OnInsert(InsertMode.LEFT)) },
            onBottomClick = { onTableToolDetailRankIntent.invoke(TableToolDetailRankIntent.OnInsert(InsertMode.RIGHT)) },
            getIfDisable = getIfDisable,
            topIcon = "table/icon_insert_left.xml",
            topContent = Res.string.wb_insert_left,
            bottomIcon = "table/icon_insert_right.xml",
            bottomContent = Res.string.wb_insert_right
        )

        // Delete uses RowColMode instead of InsertMode: the top half deletes a row and the bottom
        // half deletes a column.
        VerticalCombineAdvance(
            onTopClick = { onTableToolDetailRankIntent.invoke(TableToolDetailRankIntent.OnDelete(RowColMode.ROW)) },
            onBottomClick = { onTableToolDetailRankIntent.invoke(TableToolDetailRankIntent.OnDelete(RowColMode.COLUMN)) },
            getIfDisable = getIfDisable,
            topIcon = "table/icon_delete_hor.xml",
            topContent = Res.string.wb_delete_row,
            bottomIcon = "table/icon_delete_ver.xml",
            bottomContent = Res.string.wb_delete_column
        )

    }

}

/**
 * Blocks both clicks while getIfDisable() returns true, and draws icons and text in borderGray at
 * those times. The tap guard reads the lambda when the tap happens. The grey look only updates
 * when this function recomposes, because the lambda is not observable state.
 */
@Composable
private fun VerticalCombineAdvance(
    onTopClick: () -> Unit,
    onBottomClick: () -> Unit,
    getIfDisable: () -> Boolean,
    topIcon: String,
    topContent: String,
    bottomIcon: String,
    bottomContent: String
) {
    val sheetTheme = localSheetTheme.current
    val imageWidth = 25.dp

    // VerticalCombine applies this 168 by 32 dp modifier to each half separately, so each button
    // is 168 by 32 dp.
    VerticalCombine(
        modifier = Modifier.width(168.dp).height(32.dp),
        onTopClick = { if (!getIfDisable()) onTopClick() },
        onBottomClick = { if (!getIfDisable()) onBottomClick() },
        contentTop = {
            Image(
                painter = painterResource(topIcon),
                modifier = Modifier.size(imageWidth),
                contentDescription = "delete hor",
                colorFilter = if (getIfDisable()) ColorFilter.tint(color = sheetTheme.colors.borderGray) else null
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = topContent,
                color = if (getIfDisable()) sheetTheme.colors.borderGray else sheetTheme.colors.titleColor,
                fontSize = sheetTheme.typography.labelLarge.fontSize
            )
        },
        contentBottom = {
            Image(
                painter = painterResource(bottomIcon),
                modifier = Modifier.size(imageWidth),
                contentDescription = "delete ver",
                colorFilter = if (getIfDisable()) ColorFilter.tint(color = sheetTheme.colors.borderGray) else null
            )

            Spacer(Modifier.width(4.dp))
            Text(
                text = bottomContent,
                color = if (getIfDisable()) sheetTheme.colors.borderGray else sheetTheme.colors.titleColor,
                fontSize = sheetTheme.typography.labelLarge.fontSize
            )

        }
    )
}

/**
 * Puts two equally sized bordered cells in a column with a 3 dp gap. Each cell gets its own click
 * handler.
 */
@Composable
private fun VerticalCombine(
    modifier: Modifier,
    onTopClick: () -> Unit,
    onBottomClick: () -> Unit,
    contentTop: @Composable (RowScope.() -> Unit),
    contentBottom: @Composable (RowScope.() -> Unit),
) {

    // The given modifier sizes each clickable half, not the column itself
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalAlignment = Alignment.Start,
    ) {

        // clickable is chained after the caller's size, so the tap area matches the sized cell.
        // Padding is zero, so the icon and text fill the cell.
        TableToolDetailTexBorderCon(
            modifier = modifier.clickable(onClick = onTopClick),
            paddingValue = 0.dp,
            content = contentTop
        )

        // Adding a new click to the same modifier value does not affect the top cell, because
        // modifier chaining returns a new modifier.
        TableToolDetailTexBorderCon(
            modifier = modifier.clickable(onClick = onBottomClick),
            paddingValue = 0.dp,
            content = contentBottom
        )

    }

}
