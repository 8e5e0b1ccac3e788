/*
 * Renders one menu entry as centered text, red when it equals the list's last entry and grey-blue
 * otherwise.
 */
package com.ralbenex.sheets.ui.document.moveui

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
 * 菜单项文字，最后一项显示为红色
 */
@Suppress("NonSkippableComposable")
@Composable
fun RowScope.DropdownItemText(item: String, newData: List<String>) {
    // Any entry equal to the last string is also red; newData must not be empty, since last()
    // throws on an empty list.
    Text(
        item,
        modifier = Modifier.padding(start = 10.dp).width(230.dp),
        color = if (item == newData.last()) Color.Red else Color(0xFF515C6D),
        fontSize = 16.sp, textAlign = TextAlign.Center
    )
}
