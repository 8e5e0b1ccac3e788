/*
 * Draws a document-info tile, an icon above a centered label, inside a Row, with the whole tile
 * clickable as one unit. The disabled state comes from the getIfDisable lambda, which is read
 * separately for the click, the icon tint and the label color. When it returns true, the icon and
 * label turn borderGray and taps do nothing. Otherwise a tap calls onShowDocument.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ralbenex.sheets.Res
import org.jetbrains.compose.resources.painterResource
import unnamed.LocalSheetTheme

/**
 * 更多操作：文档信息入口
 * 禁用时置灰且点击不响应
 */
@Composable
fun TableToolDetailExtra(
    modifier: Modifier = Modifier,
    getIfDisable: () -> Boolean,
    onShowDocument: () -> Unit,
) {

    val imageWidth = 25.dp

    // The theme is read once here and supplies the grey and title colors used below.
    val sheetTheme = LocalSheetTheme.current

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp), // visual框之间的间距
        verticalAlignment = Alignment.Top,

        ) {
        TableToolDetailTexBorderConVer(
            modifier = Modifier
                .width(100.dp)
                .clickable {
                    // Checked at tap time, so a tap follows the current disabled state.
                    if (!getIfDisable()) {
                        onShowDocument()
                    }
                }
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            // A null filter keeps the drawable's own colors when enabled.
            Image(
                painterResource("table/icon_doc_info.xml"),
                "merge",
                modifier = Modifier.size(imageWidth),
                colorFilter = if (getIfDisable()) ColorFilter.tint(sheetTheme.colors.borderGray) else null
            )

            Spacer(modifier = Modifier.height(6.dp))

            // The label color follows the same check, using titleColor when enabled.
            Text(
                text = Res.string.document_info_label,
                color = if (getIfDisable()) sheetTheme.colors.borderGray else sheetTheme.colors.titleColor,
                fontSize =  LocalSheetTheme.current.typography.labelLarge.fontSize,
                textAlign = TextAlign.Center
            )

            // The bottom 8 dp matches the top spacer, so icon and label are framed evenly.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
