/*
 * Fills a lazy grid with one cell per template overview. An instance is itself a function over
 * LazyGridScope, so it can be passed wherever grid content is expected and is invoked to add the
 * cells. Each cell stacks a bordered card, drawn by TemplateDataItemContent at the given size,
 * above the centered file name. Tapping a cell hands the navigator and that entry to
 * SheetGeneratorOpenOnline.
 */
package com.ralbenex.sheets.ui.generator

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cafe.adriel.voyager.navigator.Navigator

import com.ralbenex.sheets.net.bean.TemplateOverviewBean
import com.ralbenex.sheets.theme.grey66
import com.ralbenex.sheets.ui.template.TemplateDataItemContent

/**
 * itemWidth and itemHeight are plain floats that become dp only when the card content is built, so
 * callers pass dp counts: 100f becomes 100.dp.
 */
internal class RailStyleViewItems(
    val mDataList: List<TemplateOverviewBean>,
    val navigator: Navigator,
    val itemWidth: Float,
    val itemHeight: Float,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // No key lambda is passed, so cells are identified by their position in mDataList.
        scope.items(
            mDataList
        ) {
            // SheetGeneratorOpenOnline is built during composition as the click handler; only
            // its invoke runs when the cell is tapped.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = SheetGeneratorOpenOnline(navigator, it)
                    ),
                verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Vertical spacing in a cell is 12dp above the card and 6dp below it, with 8dp
                // more from the name's own padding.
                Spacer(modifier = Modifier.height(12.dp))
                Card(
                    shape = RoundedCornerShape(6.dp),
                    border = BorderStroke(1.dp, color = Color(0xFFF6F6F6)),
                ) {
                    // The trailing () calls the constructed content object; constructing it
                    // without the call would draw nothing.
                    TemplateDataItemContent(it, itemWidth.dp, itemHeight.dp)()
                }

                Spacer(modifier = Modifier.height(6.dp))

                Text(
                    text = it.correctFileName,
                    modifier = Modifier.padding(8.dp),
                    color = grey66,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }

}
