/*
 * Draws one cell of a lazy grid for a template file: a bordered card with the template image, then
 * the file name and the edit date below it. There are two forms. The class takes a list and a
 * selection callback and builds the cell for the item at an index. The extension function also
 * takes navigation and dialog state, and adds a more icon and a dropdown menu unless the grid is
 * in move mode. Both read editTime as epoch milliseconds, convert it to local time in the device
 * zone and show only the date part.
 */
package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.Navigator
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.basic.bean.TemplatesBean
import com.ralbenex.sheets.util.HorizontalSpace
import com.ralbenex.sheets.util.VerticalSpace
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Holds the list and callback so invoke can be called once per grid index; items is only read by
 * index, so the index must be within range.
 */
class FileMoveItemContent(
    private val items: List<TemplatesBean>,
    private val onSelectChange: (TemplatesBean) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        val updateDateEpochMilli = item.editTime.toLong()
        // The value is placed in the system default zone, so the same editTime can show a
        // different date on devices set to different zones.
        val updateDate =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(updateDateEpochMilli), ZoneId.systemDefault())

        val updateTime = updateDate.toString()

        // The whole cell is the click target; its handler is built from this item and
        // onSelectChange.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = TemplateSelectAction(item, onSelectChange)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Card(
                shape = RoundedCornerShape(6.dp),
                border = BorderStroke(1.dp, Color(0XFFF6F6F6))
            ) {
                // templateImageContent returns a composable lambda, which is called here to draw
                // the image inside the card.
                templateImageContent(item)()
            }
            VerticalSpace(6)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                HorizontalSpace(10.dp)
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = item.fileName, modifier = Modifier.fillMaxWidth(),
                        color = Color(0XFF333333),
                        fontSize = 12.sp, textAlign = TextAlign.Left, overflow = TextOverflow.Ellipsis
                    )
                    Spacer(modifier = Modifier.height(3.dp))
                    // LocalDateTime.toString always has the form yyyy-MM-ddTHH:mm..., so indexOf
                    // always finds the T, and the substring keeps only the yyyy-MM-dd part.
                    Text(
                        text = updateTime.substring(0, updateTime.indexOf("T")),
                        color = Color(0XFF999999), fontSize = 10.sp, textAlign = TextAlign.Center
                    )
                }
                HorizontalSpace(10.dp)
            }
        }
    }

}

/**
 * Folder-view variant of the cell. The shared selectBean, rename flag and delete flag are not read
 * here; they are only passed on to the icon click handler and the menu items.
 */
@Composable
fun LazyGridItemScope.FileMoveItemContent(
    index: Int,
    items: List<Any>,
    isMoveOperate: Boolean,
    navigator: Navigator,
    bean: TemplatesBean,
    selectBean: MutableState<TemplatesBean>,
    dataChange: (TemplatesBean) -> Unit,
    renameDialogFlag: MutableState<Boolean>,
    sureDeleteDialogFlag: MutableState<Boolean>
) {
    // index must be within items.
    // The list is typed Any, so this cast throws if the entry at index is not a TemplatesBean.
    val templatesBean = items[index] as TemplatesBean
    // This state is remembered per cell, so each grid item keeps its own open or closed menu state
    // across recompositions.
    val moreDialogFlag = remember { mutableStateOf(false) }
    val localDateTime = LocalDateTime
        .ofInstant(Instant.ofEpochMilli(templatesBean.editTime.toLong()), ZoneId.systemDefault())
        .toString()


    // The cell click handler is built with isMoveOperate, the navigator, this item and bean.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = OpenTableOnClick(isMoveOperate, navigator, templatesBean, bean)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Card(
            shape = RoundedCornerShape(6.dp),
            border = BorderStroke(1.dp, Color(0xFFF6F6F6)),
            content = {
                templateImageContent(templatesBean)()
            }
        )

        VerticalSpace(6)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {


            HorizontalSpace(10.dp)

            // weight(1f) gives the name and date all the width left after the spacer and the
            // optional icon, so the icon keeps its place at the end of the row.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = templatesBean.fileName,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFF333333),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.height(3.dp))

                // The date is taken the same way as in the class form: the text before the T of
                // the ISO local date-time.
                Text(
                    text = localDateTime.substring(0, localDateTime.indexOf("T")),
                    color = Color(0xFF999999),
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center,
                )

            }

            // In move mode the more icon is not drawn, so the menu cannot be opened from this cell
            // through the icon.
            if (!isMoveOperate) {
                // Clicking the icon runs SelectBeanAndShowMore, which is built with the shared
                // selectBean, this item and the local menu flag.
                Image(
                    painter = painterResource(Res.image.more),
                    contentDescription = null,
                    modifier = Modifier
                        .height(25.dp)
                        .width(30.dp)
                        .clickable(onClick = SelectBeanAndShowMore(selectBean, templatesBean, moreDialogFlag))
                        .align(alignment = Alignment.CenterVertically)
                )
            }

            // The menu is always composed but is only shown while moreDialogFlag is true.
            // Dismissing it resets the flag. Its items get this item, dataChange, the menu flag,
            // and the rename and delete flags.
            DropdownMenu(
                expanded = moreDialogFlag.value,
                onDismissRequest = { moreDialogFlag.value = false },
                modifier = Modifier.width(250.dp),
                content = {
                    FolderMenuItems(
                        templatesBean,
                        dataChange,
                        moreDialogFlag,
                        renameDialogFlag,
                        sureDeleteDialogFlag
                    )
                }
            )

        }


    }
}
