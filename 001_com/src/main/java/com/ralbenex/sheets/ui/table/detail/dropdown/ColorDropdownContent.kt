/*
 * Draws the body of a color-picker dropdown in two variants that differ only in how the "none" row
 * looks. Both public composables pass their own leading content to CommonColorDropdownContent.
 * That shared layout stacks three parts, separated by dividers: a "none" row that reports null, a
 * wrapping grid of preset swatches that each report their color, and an "other colors" row that
 * reports otherColor. No selection is stored here: the caller supplies currentColor and receives
 * picks through onColorPick, so the check mark moves only after the caller recomposes with the new
 * value.
 */
package com.ralbenex.sheets.ui.table.detail.dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.ralbenex.sheets.Res

import unnamed.LocalSheetTheme

/**
 * Text-color variant: the none marker is a red-outlined empty circle plus a thin red bar tilted 45
 * degrees.
 */
@Composable
fun ColorDropdownContent(
    modifier: Modifier,
    currentColor: Color?,
    onColorPick: (color: Color?) -> Unit
) {
    CommonColorDropdownContent(
        modifier,
        currentColor,
        onColorPick
    ) {
        Spacer(
            Modifier
                .size(18.dp)
                .background(Color.Transparent)
                .border(0.5.dp, Color.Red, CircleShape)
        )
        // The bar would sit past the row's 8dp gap, so the -10dp offset pulls it back left onto
        // the circle's edge.
        Spacer(
            Modifier
                .width(2.dp)
                .height(18.dp)
                .offset(-10.dp)
                .rotate(45f)
                .background(Color.Red)
        )
        Text(text = Res.string.color_none)
    }
}

/**
 * Fill variant: the none marker is only an outline in the theme divider color, with no red slash.
 */
@Composable
fun FillColorDropdownContent(
    modifier: Modifier,
    currentColor: Color?,
    onColorPick: (color: Color?) -> Unit
) {
    CommonColorDropdownContent(
        modifier,
        currentColor,
        onColorPick
    ) {
        Spacer(
            Modifier
                .size(18.dp)
                .border(0.5.dp, LocalSheetTheme.current.colors.divider, CircleShape)
        )
        Text(text = Res.string.color_none)
    }
}

/**
 * Shared layout; firstContent runs inside the none row, so it gets that row's 8dp spacing and
 * vertical centering.
 */
@Composable
private fun CommonColorDropdownContent(
    modifier: Modifier,
    currentColor: Color?,
    onColorPick: (color: Color?) -> Unit,
    firstContent: @Composable RowScope.() -> Unit
) {
    Column(
        modifier = modifier,
        Arrangement.spacedBy(9.dp),
        Alignment.Start
    ) {
        // no color item
        Row(
            modifier = Modifier
                .clickable { onColorPick(null) },
            Arrangement.spacedBy(8.dp),
            Alignment.CenterVertically
        ) {
            // The whole row is the click target, not just firstContent, and it always reports
            // null.
            firstContent()
        }
        Divider(modifier = Modifier.height(1.dp), color = LocalSheetTheme.current.colors.divider)

        // preset color list
        FlowRow(
            modifier = Modifier.weight(1f),
            Arrangement.spacedBy(30.dp),
            Arrangement.spacedBy(16.dp),
            maxItemsInEachRow = Int.MAX_VALUE
        ) {
            // Swatches keep the declared order because setOf preserves insertion order, and with
            // maxItemsInEachRow set to Int.MAX_VALUE, only the available width decides where rows
            // wrap.
            commonColorSet.forEach {
                Box(
                    Modifier
                        .border(0.5.dp, LocalSheetTheme.current.colors.divider, CircleShape)
                        .size(18.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Only this inner circle carries the click handler, so a tap reports exactly
                    // this swatch's color.
                    Spacer(
                        Modifier
                            .border(0.5.dp, LocalSheetTheme.current.colors.divider, CircleShape)
                            .size(18.dp)
                            .background(it, CircleShape)
                            .clickable { onColorPick(it) })
                    // The match is plain Color equality; a current color outside the preset set
                    // gets no check here and is marked in the other row instead.
                    if (it == currentColor) {
                        Icon(
                            imageVector = Icons.Default.Done,
                            contentDescription = "confirm",
                            modifier = Modifier
                                .padding(2.dp)
                                .size(18.dp), // 调整图标的大小
                            tint = Color.White // 调整图标的颜色
                        )
                    }
                }

            }
        }
        Divider(modifier = Modifier.height(1.dp), color = LocalSheetTheme.current.colors.divider)

        // other colors selector
        Row(
            modifier = Modifier
                .clickable { onColorPick(otherColor) },
            Arrangement.spacedBy(8.dp),
            Alignment.CenterVertically
        ) {
            Box(
                Modifier
                    .border(0.5.dp, LocalSheetTheme.current.colors.divider, CircleShape)
                    .size(18.dp)
            ) {
                Spacer(
                    Modifier
                        .size(18.dp)
                        .background(Color.Black, CircleShape)
                )
                // Worked cases: null shows no check here, because the none row has no mark;
                // otherColor, or any color not in the preset set, shows the check; Color.Black is
                // excluded explicitly, so it gets no check in this row.
                if (currentColor != null && !commonColorSet.contains(currentColor) && currentColor != Color.Black) {
                    Icon(
                        imageVector = Icons.Default.Done,
                        contentDescription = "confirm",
                        modifier = Modifier
                            .padding(2.dp)
                            .size(18.dp), // 调整图标的大小
                        tint = Color.White // 调整图标的颜色
                    )
                }
            }
            // Only this label takes its font size from the theme's titleSmall; the none rows use
            // Text defaults.
            Text(
                text = Res.string.color_other_color,
                fontSize = LocalSheetTheme.current.typography.titleSmall.fontSize
            )
        }
    }
}

/**
 * Public, so code outside this file can recognize the value the other-colors row reports through
 * onColorPick.
 */
val otherColor = Color(0xFF123423)

/**
 * A Set lets the contains check on the other row be a single lookup; it also means a repeated
 * entry would produce only one swatch.
 */
private val commonColorSet = setOf(
    Color(0xFF74798D),
    Color(0xFFFFFFFF),
    Color(0xFFE13E3E),
    Color(0xFFFDCB1D),
    Color(0xFF4FAF0B),
    Color(0xFFA7F230),
    Color(0xFF30EFF2),
    Color(0xFF3070F2),
    Color(0xFF7C30F2),
)
