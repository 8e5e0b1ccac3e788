/*
 * Fills a lazy grid with one clickable cell per template bean: a top spacer, a bordered rounded
 * card holding the item's preview, and a one-line centered file name below it. The grid builder
 * calls invoke with its scope; the list must be non-null by then. Each cell's click runs a
 * TemplateOpenAction built from the shared navigator and that cell's bean.
 */
package com.ralbenex.sheets.ui.template

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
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

internal class TemplateGridContent(
    private val mDataList: List<TemplateOverviewBean>?,
    private val navigator: Navigator,
    private val itemWidth: Float,
    private val itemHeight: Float
) : Function1<LazyGridScope, Unit> {
    override fun invoke(scope: LazyGridScope) {
        // The `!!` throws NullPointerException when mDataList is null, so a list must be supplied
        // before the grid composes; an empty list just yields zero items.
        mDataList!!.let {
            // A null key makes items keyed by position, and a null span gives each item one cell;
            // every content type comes out null through NullContentType.
            scope.items(
                count = it.size,
                key = null,
                span = null,
                contentType = ItemContentTypeAt(NullContentType, it),
                itemContent = { index ->
                    val item = it[index]
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = TemplateOpenAction(navigator, item)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(Modifier.height(12.dp))
                        Card(
                            shape = RoundedCornerShape(6.dp),
                            border = BorderStroke(1.dp, Color(0xFFF6F6F6))
                        ) {
                            // The raw floats become dp here, so 120f becomes 120.dp, and the
                            // constructed item content is invoked right away inside the card.
                            TemplateDataItemContent(item, itemWidth.dp, itemHeight.dp)()
                        }
                        Spacer(Modifier.height(6.dp))

                        // Long names are cut to one line with an ellipsis.
                        Text(
                            text = item.correctFileName,
                            modifier = Modifier.padding(8.dp),
                            color = grey66, fontSize = 12.sp, textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis, maxLines = 1
                        )
                    }
                }
            )
        }
    }
}
