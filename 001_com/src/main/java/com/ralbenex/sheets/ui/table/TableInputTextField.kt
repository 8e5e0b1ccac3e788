/*
 * Draws an in-place text editor over a spreadsheet cell, sized, placed and styled from the cell's
 * data and the current scale factor. The caller owns the text: every edit goes back through
 * updateTextFieldValue, and releasing Enter calls moveOn. The per-cell state (focus requester and
 * background colour) is rebuilt whenever cellData changes, and focus is requested at that point.
 * The position is computed from the free-scroll offsets, so the editor follows its cell as the
 * table scrolls. getAlignment turns the cell's alignment codes into the Box alignment that places
 * the text inside the field.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isAltPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.ralbenex.sheets.emptyText
import com.ralbenex.sheets.theme.light_blue_1
import com.ralbenex.sheets.ui.bean.CellBean
import com.ralbenex.sheets.ui.table.content.TextStyleHolder
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.freescroll.FreeScrollState
import com.ralbenex.sheets.util.dp2pxNoCut
import com.ralbenex.sheets.util.px2dp
import com.ralbenex.sheets.visibleSwitcherSizePx

@Composable
fun TableInputTextField(
    modifier: Modifier,
    textFieldValue: TextFieldValue,
    cellData: CellData.RealCellData,
    textStyleHolder: TextStyleHolder,
    freeScrollState: FreeScrollState,
    getScaleFactor: () -> Float,
    updateTextFieldValue: (TextFieldValue) -> Unit,
    moveOn : () -> Unit
) {
    // Keyed on cellData so each newly edited cell gets a fresh requester, which the LaunchedEffect
    // below then focuses.
    val focusRequester = remember(cellData) {
        FocusRequester()
    }

    // Parses the cell's hex colour once per cell. For example, "#336699" becomes "FF336699", which
    // is 0xFF336699 with full alpha, while eight digits after "#" keep their own alpha. toLong
    // throws if the string is not valid hex.
    val bgColor = remember(cellData) {
        val bgColorHex = cellData.cellBean.bgColorHex
        if (bgColorHex.startsWith("#")) {
            var colorValue = bgColorHex.substring(1)
            if (colorValue.length == 6) {
                colorValue = "FF$colorValue"
            }
            Color(colorValue.toLong(16))
        } else {
            // Without a leading "#", the whole string is parsed as it is and no alpha is added.
            Color(bgColorHex.toLong(16))
        }
    }

    // Runs after composition, once the focusRequester modifier is attached, so a new cell's editor
    // takes focus without a tap.
    LaunchedEffect(cellData) {
        focusRequester.requestFocus()
    }

    val onValueChange = remember(updateTextFieldValue) {
        { newValue: TextFieldValue ->
            if(newValue.text.isEmpty()) {
                // Zero-width space keeps the field from ever being empty
                updateTextFieldValue(newValue.copy(text = emptyText))
            } else {
                updateTextFieldValue(newValue.copy(text = newValue.text))
            }
        }
    }

    // Enter is consumed on key down and moves on when released, unless Alt is held
    val onPreviewKey = remember(moveOn) {
        { event: KeyEvent ->
            if (event.key == Key.Enter) {
                if (event.type == KeyEventType.KeyDown) {
                    // Consuming the key down stops the text field from inserting a line break for
                    // plain Enter.
                    true
                } else {
                    if (event.isAltPressed) {
                        // Alt+Enter is passed through, so the text field handles it itself.
                        false
                    } else {
                        moveOn.invoke()
                        true
                    }
                }
            } else {
                false
            }
        }
    }

    // Minimum height and width follow the cell size times the scale, and the font size is scaled
    // by the same factor. The unbounded wrapContentWidth lets the field take that width even when
    // the parent's constraints are narrower.
    return BasicTextField(
        value = textFieldValue,
        onValueChange = onValueChange,
        modifier = modifier
            .focusRequester(focusRequester)
            .onPreviewKeyEvent(onPreviewKey)
            .heightIn(min = px2dp(cellData.heightInPx * getScaleFactor()).dp)
            .wrapContentWidth(align = Alignment.Start, unbounded = true)
            .width(px2dp(cellData.widthInPx * getScaleFactor()).dp)
            .offset {
                // Cell coordinates are unscaled pixels. The code shifts past the visible switcher,
                // subtracts the scroll and then scales. For example, x=200, a switcher size of 40,
                // a horizontal scroll of 50 and a scale of 2 give (200+40-50)*2=380 px.
                val position = Offset(
                    x = (cellData.x + visibleSwitcherSizePx) - freeScrollState.horizontalScrollState.value,
                    y = (cellData.y + visibleSwitcherSizePx) - freeScrollState.verticalScrollState.value,
                ) * getScaleFactor()
                // Adds 1dp, converted to pixels, on x only, then truncates both axes toward zero.
                IntOffset(
                    x = (position.x + 1f.dp2pxNoCut()).toInt(),
                    y = position.y.toInt(),
                )
            }
            .border(1.dp, light_blue_1)
            .background(color = bgColor),
        textStyle = textStyleHolder.getStyle(cellData.cellBean).let { textStyle -> textStyle.copy(fontSize = textStyle.fontSize * getScaleFactor()) },
        cursorBrush = Brush.verticalGradient(colors = listOf(light_blue_1, light_blue_1)),
        decorationBox = {
            Box(
                modifier = Modifier
                    .wrapContentWidth(unbounded = true)
                    .heightIn(min = px2dp(cellData.heightInPx * getScaleFactor()).dp)
                    .width(px2dp(cellData.widthInPx * getScaleFactor()).dp - 6.dp),
                contentAlignment = getAlignment(cellData.cellBean),
            ) {
                // The inner text sits in a box 6dp narrower than the field and is aligned by
                // getAlignment.
                it()
            }
        },
    )
}

// Vertical alignment in the upper bits, horizontal alignment in the lower two bits
private fun getAlignment(cellBean: CellBean): Alignment {
    // For example, textVAlign 1 and textHAlign 2 give (1 shl 2) or 2 = 6, which is CenterEnd. A
    // horizontal code of 3, or a vertical code above 2, matches no branch and falls back to
    // TopCenter, the same result as 0.
    return when (cellBean.textVAlign shl 2 or cellBean.textHAlign) {
        0 -> Alignment.TopCenter
        1 -> Alignment.TopStart
        2 -> Alignment.TopEnd
        4 -> Alignment.Center
        5 -> Alignment.CenterStart
        6 -> Alignment.CenterEnd
        8 -> Alignment.BottomCenter
        9 -> Alignment.BottomStart
        10 -> Alignment.BottomEnd
        else -> Alignment.TopCenter
    }
}
