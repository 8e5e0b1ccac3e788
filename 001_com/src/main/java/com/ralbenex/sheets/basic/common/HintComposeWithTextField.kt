/*
 * Supplies a text field's placeholder as a composable strategy. The factory captures a fixed hint
 * string and draws it in grey99, while the caller picks the font size each time it is drawn.
 */
package com.ralbenex.sheets.basic.common

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import com.ralbenex.sheets.theme.grey99

interface HintComposeWithTextField {

    @Composable
    fun Hint(fontSize: TextUnit)

    companion object {

        fun createTextHintCompose(hint: String): HintComposeWithTextField {
            return object : HintComposeWithTextField {
                @Composable
                override fun Hint(fontSize: TextUnit) {
                    Text(text = hint, color = grey99, fontSize = fontSize)
                }
            }
        }
    }
}
