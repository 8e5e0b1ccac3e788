/*
 * Draws a white, rounded, full-width top bar with an optional back icon at the start, an optional
 * close icon at the end, and a one-line bold title centred across the bar. The Box stacks a Row of
 * icons and the title Text. The Text comes last, so it is drawn over the middle of the Row.
 */
package com.ralbenex.sheets.ui.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A null onBack hides the back icon. A non-null onClose shows nothing unless isShowCancel is also
 * true.
 */
@Composable
fun TxTopBar(
    title: String,
    isShowCancel: Boolean,
    onBack: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null
) {
    Box(
        modifier = Modifier
            .background(
                color = Color.White,
                shape = RoundedCornerShape(10.dp)
            )
            .fillMaxWidth()
    ) {
        // The Box wraps its tallest child, so this 48dp Row sets the bar's height, and the title
        // is centred vertically within it.
        Row(
            modifier = Modifier.height(48.dp), verticalAlignment = Alignment.CenterVertically
        ) {
            // Clickable comes before the size and padding modifiers, so the whole 19x26dp box is
            // tappable. The 5dp padding on each side leaves a 9x16dp area for the drawing.
            if (null !== onBack) {
                Icon(
                    painterResource("ic_back.xml"), null,
                    modifier = Modifier
                        .clickable(onClick = onBack)
                        .align(Alignment.CenterVertically)
                        .width(19.dp)
                        .height(26.dp)
                        .padding(
                            start = 5.dp,
                            end = 5.dp,
                            top = 5.dp,
                            bottom = 5.dp
                        )
                )
            }

            // The weighted Spacer takes all leftover width, which pushes the close icon to the far
            // end even when no back icon is shown.
            Spacer(modifier = Modifier.weight(1f))

            // The close icon needs both a callback and isShowCancel; tapping it calls onClose.
            if (null != onClose && isShowCancel) {
                // The 35dp square minus 5dp padding on each side leaves 25dp for the icon, while
                // the full 35dp stays tappable.
                Icon(
                    painterResource("table/icon_close.xml"), null, modifier = Modifier
                        .clickable(onClick = { onClose() })
                        .align(Alignment.CenterVertically)
                        .width(35.dp)
                        .height(35.dp)
                        .padding(
                            start = 5.dp, end = 5.dp, top = 5.dp, bottom = 5.dp
                        )
                )
            }
        }
        // The width is fixed at 250dp and centred; with softWrap off and one line allowed, a
        // longer title is cut with an ellipsis.
        Text(
            title, modifier = Modifier
                .align(Alignment.Center)
                .width(250.dp),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}
