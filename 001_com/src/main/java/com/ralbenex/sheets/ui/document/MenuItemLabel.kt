/*
 * Draws one menu entry's label as fixed-width, centered text. It is red when the label equals the
 * list's final entry, and a fixed color otherwise.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * MenuItemLabel（中文说明）：菜单项文字，最后一项显示为红色。
 */
internal class MenuItemLabel(
    private val item: String,
    private val newData: List<String>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = item, modifier = Modifier
                .padding(start = 10.dp)
                .width(230.dp),
            color = if (item == newData.last()) Color.Red else Color(0xFF515C6D),
            fontSize = 16.sp, textAlign = TextAlign.Center,
        )
    }
}
