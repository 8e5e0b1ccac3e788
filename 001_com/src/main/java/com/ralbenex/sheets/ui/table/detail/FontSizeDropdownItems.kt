/*
 * Fills a dropdown column with font-size choices, giving it the current size and a handler that
 * reports the pick and collapses the menu.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralbenex.sheets.ui.table.detail.dropdown.FontSizeDropdownContent

@Composable
internal fun ColumnScope.FontSizeDropdownItems(
    fontSize: Int,
    expanded: MutableState<Boolean>,
    onFontSizeChoose: (Int) -> Unit
) {
    FontSizeDropdownContent(
        Modifier.size(105.dp,200.dp),
        fontSize,
        remember(expanded, onFontSizeChoose) {
            // Report the chosen size and close the menu
            { size: Int ->
                onFontSizeChoose(size)
                expanded.value = false
            }
        }
    )
}
