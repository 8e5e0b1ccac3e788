/*
 * Renders a font-family dropdown at a fixed 250 by 200 dp inside a column and sends picks back to
 * the font-change callback.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralbenex.sheets.ui.bean.FontBean
import com.ralbenex.sheets.ui.table.detail.dropdown.FontFamilyDropdownContent

internal class FontFamilyMenu(
    private val currentFontBean: FontBean,
    private val fontBeans: List<FontBean>?,
    private val onChangeFontFontBean: (FontBean) -> Unit
) {
    @Composable
    fun ColumnScope.Content() {
        val modifier = Modifier.size(250.dp, 200.dp)
        // Because remember is keyed on the callback, one FontBeanPicked is kept across
        // recompositions, and a new one is built only when the callback changes.
        val onPick = remember(onChangeFontFontBean) { FontBeanPicked(onChangeFontFontBean) }
        FontFamilyDropdownContent(
            modifier,
            currentFontBean,
            fontBeans,
            onPick
        )
    }
}
