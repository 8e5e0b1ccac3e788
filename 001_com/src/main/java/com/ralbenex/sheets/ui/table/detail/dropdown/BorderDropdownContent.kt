/*
 * Shows the eight cell-border choices as a menu column with a hover highlight and reports the
 * picked choice as a BorderStyle. allItems sets the menu order and gives each row its icon path
 * and title. A click passes the row's entry to getBorderStyle, which turns the icon path into the
 * style handed to onBorderChange. The icon path is therefore both the image to draw and the key
 * for the style, so the two must stay in step.
 */
package com.ralbenex.sheets.ui.table.detail.dropdown

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.onPointerEvent
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.table.controller.BorderStyle
import org.jetbrains.compose.resources.painterResource

/**
 * The order here is the order of rows in the menu. Each icon path must have a matching branch in
 * getBorderStyle, or clicking that row throws.
 */
val allItems = listOf(
    BorderBean(
        "table/icon_border_none.xml",
        Res.string.border_none
    ),
    BorderBean("table/icon_border_all.xml", Res.string.border_all),
    BorderBean(
        "table/icon_border_outer.xml",
        Res.string.border_outer
    ),
    BorderBean(
        "table/icon_border_inner.xml",
        Res.string.border_inner
    ),
    BorderBean("table/icon_border_top.xml", Res.string.border_top),
    BorderBean(
        "table/icon_border_bottom.xml",
        Res.string.border_bottom
    ),
    BorderBean(
        "table/icon_border_right.xml",
        Res.string.border_right
    ),
    BorderBean("table/icon_border_left.xml", Res.string.border_left),
)

/**
 * Matches on the icon path, not the title, so a renamed icon file must be changed in both places.
 * For example, "table/icon_border_inner.xml" yields BorderStyle.CROSS. Any path not listed throws
 * IllegalArgumentException.
 */
private fun getBorderStyle(bean: BorderBean): BorderStyle = when (bean.borderImageRes) {
    "table/icon_border_none.xml" -> BorderStyle.NONE
    "table/icon_border_all.xml" -> BorderStyle.ALL
    "table/icon_border_outer.xml" -> BorderStyle.OUTER
    "table/icon_border_inner.xml" -> BorderStyle.CROSS
    "table/icon_border_top.xml" -> BorderStyle.TOP
    "table/icon_border_bottom.xml" -> BorderStyle.BOTTOM
    "table/icon_border_right.xml" -> BorderStyle.RIGHT
    "table/icon_border_left.xml" -> BorderStyle.LEFT
    else -> throw IllegalArgumentException("Unknown border image res")
}

@Composable
fun BorderDropdownContent(
    onBorderChange: (BorderStyle) -> Unit,
) {
    // The fixed 155 dp width keeps the menu the same width whatever the length of the titles, and
    // rows sit 10 dp apart.
    Column(
        modifier = Modifier.width(155.dp).padding(horizontal = 8.dp, vertical = 2.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // it is the current BorderBean, and the row's click handler captures it, so each row
        // reports its own style.
        allItems.forEach {
            // Highlights the row while the pointer is over it
            var containsHover by remember { mutableStateOf(false) }
            // The background is applied before the 5 dp padding, so the grey highlight also covers
            // the padded area, with 5 dp rounded corners. The click target spans the full row
            // width.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .onPointerEvent(PointerEventType.Enter) {
                        containsHover = true
                    }
                    .onPointerEvent(PointerEventType.Exit) {
                        containsHover = false
                    }
                    .clickable {
                        onBorderChange(getBorderStyle(it))
                    }
                    .background(
                        color = if (containsHover) Color(0xFFE0E0E0) else Color.Transparent,
                        shape = RoundedCornerShape(5.dp)
                    )
                    .padding(start = 5.dp, top = 5.dp, end = 5.dp, bottom = 5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon has no content description; the title text beside it names the choice.
                Image(
                    painter = painterResource(it.borderImageRes),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = it.borderTitle,
                    fontSize = 13.sp
                )
            }
        }
    }
}
