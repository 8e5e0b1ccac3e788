/*
 * Draws a clickable 18 by 18 dp clear icon inside a row while the input holds text. A tap does the
 * same reset as the clear action: it empties the shared input string and gives the text field an
 * empty value with the caret at 0. Both states are shared with the other dialog handlers, so the
 * reset shows up in the field and in the later confirm check.
 */
package com.ralbenex.sheets.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.painterResource

class ReNameDialogClearButton(
    private val inputTextDelegate: MutableState<String>,
    private val textFieldValueStateDelegate: MutableState<TextFieldValue>,
) {
    @OptIn(ExperimentalResourceApi::class)
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // The icon appears only at two or more characters, so "a" hides it and "ab" shows it.
        if (inputTextDelegate.value.length > 1) {
            Image(
                painter = painterResource("icon_clear.xml"),
                contentDescription = "clear",
                modifier = with(rowScope) {
                    Modifier
                        .clickable(
                            onClick = remember(inputTextDelegate, textFieldValueStateDelegate) {
                                {
                                    inputTextDelegate.value = ""
                                    // Built after the string is cleared, so the field gets empty
                                    // text with the caret at the start.
                                    textFieldValueStateDelegate.value =
                                        TextFieldValue(inputTextDelegate.value, TextRange(0))
                                }
                            },
                        )
                        .height(18.dp)
                        .width(18.dp)
                },
            )
        }
    }
}
