/*
 * Holds three composable content lambdas for a RowScope slot, each showing the same copy string as
 * centred grey 10 sp text. Because they are stored as vals in an object, each caller gets the same
 * lambda instance instead of building a new one on every recomposition.
 */
package com.ralbenex.sheets.ui.mine.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.ralbenex.sheets.Res

internal object ComposableSingletons {

    object HelpFeedback {

        /**
         * The three labels are identical, so changing the style of one leaves the others
         * unchanged.
         */
        internal val copyEmailLabel: @Composable RowScope.() -> Unit = {
            Text(
                text = Res.string.copy,
                color = Color(0xFF333333),
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )
        }

        internal val copyContactLabel: @Composable RowScope.() -> Unit = {
            Text(
                text = Res.string.copy,
                color = Color(0xFF333333),
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )
        }

        internal val copyDyLabel: @Composable RowScope.() -> Unit = {
            Text(
                text = Res.string.copy,
                color = Color(0xFF333333),
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
