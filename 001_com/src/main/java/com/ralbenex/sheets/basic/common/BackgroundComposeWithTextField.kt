/*
 * Lets a text field's background be supplied as a strategy. setBackground takes the caller's
 * Modifier and returns it with a fill applied, and the companion builds such strategies from a
 * shape and a color, with one shared default instance.
 */
package com.ralbenex.sheets.basic.common

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.ralbenex.sheets.theme.greyF5

interface BackgroundComposeWithTextField {

    @Composable
    fun setBackground(modifier: Modifier):Modifier


    companion object{
        /**
         * Shared default: 8dp rounded corners filled with greyF5.
         */
        val DEFAULT = createBackgroundCompose(RoundedCornerShape(8.dp), color = greyF5)

        fun createBackgroundCompose(shape: Shape , color: Color): BackgroundComposeWithTextField {
            return object : BackgroundComposeWithTextField {
                @Composable
                override fun setBackground(modifier: Modifier): Modifier {
                    // Appends the fill to the incoming modifier instead of replacing it, so
                    // modifiers earlier in the chain are kept.
                    return modifier.background(color,shape)
                }
            }
        }
    }
}
