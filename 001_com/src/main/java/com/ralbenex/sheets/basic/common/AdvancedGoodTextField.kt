/*
 * Draws a borderless text field whose look comes from the caller. The optional background wraps
 * the modifier. The decoration box lays the text out in a row with a trailing slot, and the
 * empty-state content sits under the editable text in the same box.
 */
package com.ralbenex.sheets.basic.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A BasicTextField on the given background, showing [placeholder] (or else [hint]) while empty,
 * with [insets] of horizontal room and [rightSlotContent] after the text.
 */
@Composable
fun AdvancedGoodTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    hint: HintComposeWithTextField? = null,
    maxLines: Int = Int.MAX_VALUE,
    fontSize: TextUnit = 14.sp,
    fontColor: Color = Color.Black,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    rightSlotContent: @Composable () -> Unit = {},
    insets: Dp = 0.dp,
    placeholder: (@Composable () -> Unit)? = null,
    background: BackgroundComposeWithTextField? = BackgroundComposeWithTextField.DEFAULT,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle(),
) {
    // A null background leaves the modifier untouched. fontColor and fontSize override the same
    // fields of textStyle, so a textStyle of 18.sp still draws at the 14.sp default.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = background?.setBackground(modifier) ?: modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle.merge(TextStyle(color = fontColor, fontSize = fontSize)),
        singleLine = maxLines == 1,
        maxLines = maxLines,
        decorationBox = { innerTextField ->
            Row(Modifier.fillMaxSize().padding(horizontal = insets), verticalAlignment = verticalAlignment) {
                // Weight 1 lets the text take all the width left after rightSlotContent gets its
                // natural size.
                Box(Modifier.weight(1f)) {
                    // placeholder?.invoke() yields Unit, never null, so the hint shows only when
                    // no placeholder is given. Either one is drawn before innerTextField, so the
                    // text and cursor stack on top of it.
                    if (value.text.isEmpty()) placeholder?.invoke() ?: hint?.Hint(fontSize)
                    innerTextField()
                }
                rightSlotContent()
            }
        }
    )
}
