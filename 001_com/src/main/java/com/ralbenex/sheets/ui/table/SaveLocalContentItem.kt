/*
 * Renders one template or folder as a grid cell: a bordered card holding the item's image, with a
 * caption below showing its file name and edit date. The grid's item content builds the class once
 * with the shared item list, the path-change callback and the current query path. It then invokes
 * it for each index, and the click handler receives that same callback and path. The edit time is
 * read as epoch milliseconds and shown as a calendar date in the device's time zone.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralbenex.sheets.basic.bean.TemplatesBean
import com.ralbenex.sheets.util.HorizontalSpace
import com.ralbenex.sheets.util.VerticalSpace
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Grid cell for items[index]; a lazy grid's item content calls it with its scope and index.
 */
internal class SaveLocalContentItem(
    private val items: List<TemplatesBean>,
    private val onChangePath: (String) -> Unit,
    private val queryPath: String,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items; an index past the end throws IndexOutOfBoundsException,
        // so the grid's item count has to follow items.size.
        val item = items[index]
        // editTime is read as epoch milliseconds and converted in the system default zone, so the
        // same item can show a different day on devices set to other zones.
        val timeTxt: String = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(
                item.editTime.toLong()
            ), ZoneId.systemDefault()
        ).toString()

        Column(modifier = Modifier
            .fillMaxWidth()
            // The whole cell, card and caption, opens the item when it is a folder.
            .clickable(onClick = SaveLocalContentOpenFolder(item, onChangePath, queryPath))
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Card(
                shape = RoundedCornerShape(6.dp),
                border = BorderStroke(1.dp, color = Color(0xFFF6F6F6))
            ) {
                // The card has no size of its own here; its size follows whatever the image
                // composable lays out.
                SaveLocalContentItemImage(item).Content()
            }

            VerticalSpace(6)

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                HorizontalSpace(10.dp)

                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // With softWrap off, the name stays on one line and is cut with an ellipsis at
                    // the available width, so long names never change the cell height.
                    Text(
                        text = item.fileName,
                        color = Color(0xFF333333),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Left,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        modifier = Modifier.fillMaxWidth()
                    )

                    Spacer(modifier = Modifier.height(3.dp))
                    // Date part of the ISO timestamp
                    val datetime = timeTxt.substring(0, timeTxt.indexOf("T"))
                    // LocalDateTime.toString always puts a 'T' between the date and the time, so
                    // indexOf never returns -1 here and the substring keeps only the date.
                    Text(
                        text = datetime,
                        color = Color(0xFF999999),
                        fontSize = 10.sp,
                        textAlign = TextAlign.Center
                    )
                }


                HorizontalSpace(10.dp)
            }

        }

    }
}
