/*
 * Draws a three-tab segmented switcher that shows a white pill behind the selected tab and reports
 * the chosen table mode to the caller. The selected index is local remembered state starting at 0,
 * and it is not read back from any mode passed in. A tap sets that index, which retargets a spring
 * animation of the pill's left offset, then calls changeDetailMode with the matching
 * TableControllerMode. While ifDisable returns true, the labels turn grey and their clicks are
 * disabled.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.theme.greyF5
import kotlin.math.max
import unnamed.localSheetTheme

// Width in dp of one of the three tabs in the 320.dp wide switcher
private const val itemWidth = 320f / 3

@Composable
fun TableToolDetailSwitcher(
    modifier: Modifier = Modifier, ifDisable: () -> Boolean,
    changeDetailMode: (TableControllerMode) -> Unit,
) {
    // Index 0, 1 or 2 of the selected tab; each tab's click handler is the only writer.
    val currentItem = remember {
        mutableStateOf(0)
    }
    val theme = localSheetTheme.current
    // The target is index times itemWidth, so tab 2 targets about 213.3dp. The low-bouncy spring
    // can overshoot past its target on the way, including below 0 when returning to tab 0.
    val paddingLeft by animateDpAsState(
        targetValue = (currentItem.value * itemWidth).dp,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioLowBouncy, stiffness = Spring.StiffnessLow
        )
    )
    Box(
        modifier = modifier.width(320.dp).height(36.dp).clip(RoundedCornerShape(25.dp))
            .background(greyF5), contentAlignment = Alignment.TopStart
    ) {
        // This is drawn before the Row, so the Box stacks the labels on top of it. The 1dp inner
        // padding leaves a grey rim around the white pill.
        Spacer(
            modifier = Modifier.padding(start = max(paddingLeft.value, 0f).dp, end = getEndPadding(paddingLeft))
                .width(itemWidth.dp).height(36.dp).padding(1.dp).clip(RoundedCornerShape(25.dp))
                .background(Color.White)
        )
        // The three weight(1f) labels split the 320dp width evenly, so each tab lines up with an
        // itemWidth-wide slice of the pill's travel.
        Row(
            modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val wbText = Res.string.wb_text
            // The key is the MutableState object itself, whose identity stays fixed, so in
            // practice the lambda is rebuilt only when changeDetailMode changes.
            val onClickText = remember(currentItem, changeDetailMode) {
                {
                    currentItem.value = 0
                    changeDetailMode(TableControllerMode.TextMode)
                    Unit
                }
            }
            // ifDisable is read during composition, so the enabled state and colour change only
            // when this composable recomposes.
            Text(
                text = wbText,
                modifier = Modifier.weight(1f).clickable(
                    enabled = !ifDisable(), onClick = onClickText
                ),
                color = if (ifDisable()) localSheetTheme.current.colors.borderGray else Color.Black,
                fontSize = theme.typography.titleSmall.fontSize,
                textAlign = TextAlign.Center
            )
            val wbRanks = Res.string.wb_ranks
            val onClickRanks = remember(currentItem, changeDetailMode) {
                {
                    currentItem.value = 1
                    // Index 1 must stay paired with RowColMode, or the pill would sit under a
                    // different label than the mode that was reported.
                    changeDetailMode(TableControllerMode.RowColMode)
                    Unit
                }
            }
            Text(
                text = wbRanks,
                modifier = Modifier.weight(1f).clickable(
                    enabled = !ifDisable(), onClick = onClickRanks
                ),
                color = if (ifDisable()) localSheetTheme.current.colors.borderGray else Color.Black,
                fontSize = theme.typography.titleSmall.fontSize,
                textAlign = TextAlign.Center
            )
            // 其他工具
            val wbToolbox = Res.string.wb_toolbox
            val onClickToolbox = remember(currentItem, changeDetailMode) {
                {
                    currentItem.value = 2
                    // The third tab covers the toolbox, the other tools.
                    changeDetailMode(TableControllerMode.ToolBoxMode)
                    Unit
                }
            }
            Text(
                text = wbToolbox,
                modifier = Modifier.weight(1f).clickable(
                    enabled = !ifDisable(), onClick = onClickToolbox
                ),
                color = if (ifDisable()) localSheetTheme.current.colors.borderGray else Color.Black,
                fontSize = theme.typography.titleSmall.fontSize,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * This moves any negative animated offset into end padding, so no negative padding value is ever
 * passed to Modifier.padding.
 */
private fun getEndPadding(paddingValue: Dp): Dp {
    // For example, a -3dp overshoot gives start padding 0 and end padding 3dp, and a 50dp offset
    // gives end padding 0.
    return if (paddingValue < 0.dp) -paddingValue else 0.dp
}
