/*
 * Renders one entry of a size list as a rounded, clickable cell showing its number. The class is
 * built with the whole item list, the currently chosen size and a change callback, then invoked
 * once per index from a lazy list item scope. Each call reads its entry, keeps its own hover flag
 * set by pointer enter and exit events, shades the hovered cell and recolors its text, outlines
 * the cell equal to the chosen size, and passes that cell's value to the callback on click.
 */
package com.ralbenex.sheets.ui.table.detail.dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.onPointerEvent
import androidx.compose.ui.unit.dp
import unnamed.LocalSheetTheme

class FontSizeItemContent(
    private val items: List<Any>,
    private val initFontSize: Int,
    private val onChangeFontSize: (Int) -> Unit,
) {

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val itemData = items[index]
        // Smart-casts the entry to Int for the rest of the method; any non-Int element in items
        // throws ClassCastException here.
        itemData as Int

        // Tracks whether the pointer is over this item
        val hover = remember { mutableStateOf(false) }
        // Remembered with hover as key, so the same handler instances are passed to onPointerEvent
        // across recompositions.
        val onEnter = remember<AwaitPointerEventScope.(PointerEvent) -> Unit>(hover) { { hover.value = true } }
        val onExit = remember<AwaitPointerEventScope.(PointerEvent) -> Unit>(hover) { { hover.value = false } }
        // Keyed on both callback and value, so a new click lambda is built only when either
        // changes.
        val onFontSizeChange = remember(onChangeFontSize, itemData) { { onChangeFontSize(itemData) } }

        val bgColor = if (hover.value) Color(0xFFE0E0E0) else Color.Transparent
        // Only the cell equal to the chosen size gets a border; with initFontSize 12, the item 12
        // gets 1.5dp in the theme color and every other item 0dp transparent.
        val border = if (initFontSize == itemData) 1.5.dp else 0.dp
        val borderColor = if (initFontSize == itemData) {
            LocalSheetTheme.current.colors.themeColor
        } else {
            Color.Transparent
        }
        // Padding comes first, so background, border and click area all sit inside the 5dp inset.
        val colorModifier = Modifier
            .padding(horizontal = 5.dp, vertical = 5.dp)
            .height(22.dp)
            .fillMaxWidth()
            .background(bgColor, RoundedCornerShape(5.dp))
            .border(border, borderColor, RoundedCornerShape(5.dp))
            .hoverable(MutableInteractionSource())
            .onPointerEvent(PointerEventType.Enter, onEvent = onEnter)
            .onPointerEvent(PointerEventType.Exit, onEvent = onExit)
            .clickable(onClick = onFontSizeChange)

        Column(
            modifier = colorModifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Text turns the theme color while hovered, otherwise the title color.
            Text(
                text = itemData.toString(),
                color = if (hover.value) LocalSheetTheme.current.colors.themeColor else LocalSheetTheme.current.colors.titleColor
            )
        }
    }
}
