/*
 * Renders one lazy-grid cell for each TemplatesBean: a thumbnail card, then a row with the file
 * name, the edit date and a "more" button. A secondary mouse click on the cell, or a click on the
 * "more" button, writes the item into selectBean, reports it through onSelectChange and opens that
 * cell's own menu. The "move" and "move to folder" entries pass the item straight to their
 * callbacks. The rename and delete entries only raise caller-owned MutableState flags, so the
 * caller must read selectBean to learn which item they apply to. Every entry closes the menu after
 * acting.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.PointerMatcher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.onClick
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material3.DropdownMenu as DesktopDropdownMenu
import androidx.compose.material3.DropdownMenuItem as DesktopDropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerButton
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cafe.adriel.voyager.navigator.Navigator

import com.ralbenex.sheets.Res
import com.ralbenex.sheets.basic.bean.TemplatesBean
import com.ralbenex.sheets.util.VerticalSpace

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

import org.jetbrains.compose.resources.painterResource

// LazyGrid 项目里
@OptIn(ExperimentalFoundationApi::class)
fun LazyGridScope.DocumentsPagerLazyViewItem(
    items: List<TemplatesBean>,
    selectBean: MutableState<TemplatesBean?>,
    onSelectChange: (TemplatesBean?) -> Unit,
    onMoveFlagChange: (TemplatesBean) -> Unit,
    onShowMoveUIChange: (TemplatesBean) -> Unit,
    navigator: Navigator,
    onShowMoveToFolderUIChange: (TemplatesBean) -> Unit,
    renameDialogFlagDelegate: MutableState<Boolean>,
    sureDeleteDialogFlagDelegate: MutableState<Boolean>,

    ) = items(items) { item ->
    rememberUpdatedState(newValue = item)
    // editTime is read as epoch milliseconds and turned into a LocalDateTime in the system default
    // zone. Its toString gives the ISO form yyyy-MM-ddTHH:mm[:ss…], which the date label below
    // cuts down.
    val dataTime = item.editTime.let { it ->
        LocalDateTime.ofInstant(
            Instant.ofEpochMilli(it.toLong()), ZoneId.systemDefault()
        ).toString()
    }

    // The remember call sits inside the items lambda, so each cell has its own menu-open flag and
    // only one cell's menu opens at a time. No key is passed to items, so this state belongs to a
    // grid position rather than to a particular bean.
    val isMenuExpanded = remember { mutableStateOf(false) }

    // Two click handlers are chained here. The onClick with the Secondary mouse matcher handles
    // right-click and does the full select-and-open sequence. The clickable that follows handles
    // an ordinary click and only calls onSelectChange: it neither writes selectBean nor opens the
    // menu.
    Column(
        modifier = Modifier.fillMaxWidth().onClick(
            // 右键打开菜单
            matcher = PointerMatcher.mouse(PointerButton.Secondary),
            onDoubleClick = {},
            onLongClick = {},
            onClick = {
                selectBean.value = item
                onSelectChange(item)
                isMenuExpanded.value = true
            },
        ).clickable { onSelectChange(item) },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // bodyUI
        Card(
            shape = RoundedCornerShape(6.dp),
            border = BorderStroke(1.dp, Color(0xFFF6F6F6)),
        ) {
            // FillWidth scales the bitmap to the card width and keeps its aspect ratio, so a
            // thumbnail's height follows its source proportions.
            Image(
                bitmap = item.icon,
                contentDescription = "icon_${item.title}",
                contentScale = ContentScale.FillWidth,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        VerticalSpace(6)
        // bottomUI row
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // weight(1f) gives this column all the width left after the fixed 40dp "more" icon.
            // That bounded width is what lets the file name ellipsize instead of pushing the icon
            // out of the row.
            Column(
                modifier = Modifier.fillMaxHeight().weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // maxLines = 1 with softWrap off and Ellipsis keeps every card's label to one
                // line, so grid rows stay aligned even when names are long.
                Text(
                    text = item.fileName,
                    fontSize = 12.sp,
                    color = Color(0xFF333333),
                    maxLines = 1,
                    softWrap = false,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.fillMaxWidth(),
                )
                // A fixed 3dp gap separates the name from the date.
                Spacer(Modifier.height(3.dp))
                // LocalDateTime.toString always places a 'T' between the date and the time, so
                // cutting at its index keeps only the yyyy-MM-dd part. For example, "…-05T14:30"
                // gives everything before "T14:30".
                Text(
                    dataTime.substring(0, dataTime.indexOf("T")),
                    fontSize = 10.sp, textAlign = TextAlign.Center, color = Color(0xFF999999),
                )
            }
            // This button repeats the right-click steps in the same order: store the selection,
            // notify, then open. Both entry points therefore leave selectBean set before any menu
            // action reads it.
            Image(
                modifier = Modifier.height(25.dp).width(40.dp).clickable {
                    selectBean.value = item
                    onSelectChange(item)
                    isMenuExpanded.value = true
                }.align(Alignment.CenterVertically),
                painter = painterResource(Res.image.more),
                contentDescription = null
            )

            // The outer Material DropdownMenu decides visibility through isMenuExpanded. The inner
            // material3 menu is always expanded = true, so it appears whenever the outer one is
            // shown. Both dismiss handlers clear the same flag, so dismissing either one closes
            // the whole menu.
            DropdownMenu(
                expanded = isMenuExpanded.value,
                onDismissRequest = { isMenuExpanded.value = false },
                modifier = Modifier.width(250.dp)
            ) {
                // Ui-Menu
                DesktopDropdownMenu(
                    modifier = Modifier.background(color = Color.Transparent),
                    expanded = true,
                    onDismissRequest = { isMenuExpanded.value = false },
                ) {

                    // "Move" hands this cell's item to onMoveFlagChange and then closes the menu.
                    // It does not depend on selectBean.
                    DesktopDropdownMenuItem(onClick = {
                        onMoveFlagChange(item)
                        isMenuExpanded.value = false
                    }, text = {
                        Text(
                            text = "移动",
                            color = Color(0xFF545456),
                            lineHeight = 16.sp,
                            fontSize = 12.sp,
                        )
                    }, leadingIcon = {
                        Icon(
                            painter = painterResource(Res.image.move),
                            contentDescription = null,
                            tint = Color(0xFF545456),
                            modifier = Modifier.height(12.dp).width(12.dp),
                        )
                    }, modifier = Modifier.height(36.dp)

                    )


                    // "Move to folder" passes the item to onShowMoveToFolderUIChange. It uses the
                    // same move icon as the entry above.
                    DesktopDropdownMenuItem(onClick = {
                        onShowMoveToFolderUIChange(item)
                        isMenuExpanded.value = false
                    }, text = {
                        Text(
                            text = "移动到文件夹",
                            color = Color(0xFF545456),
                            lineHeight = 16.sp,
                            fontSize = 12.sp,
                        )
                    }, leadingIcon = {
                        Icon(
                            painter = painterResource(Res.image.move),
                            contentDescription = null,
                            tint = Color(0xFF545456),
                            modifier = Modifier.height(12.dp).width(12.dp),
                        )
                    }, modifier = Modifier.height(36.dp)

                    )

                    // "Rename" only sets the caller's dialog flag. The dialog learns the target
                    // through selectBean, which was written when the menu opened.
                    DesktopDropdownMenuItem(onClick = {
                        renameDialogFlagDelegate.value = true
                        isMenuExpanded.value = false
                    }, text = {
                        Text(
                            text = "重命名",
                            color = Color(0xFF545456),
                            lineHeight = 16.sp,
                            fontSize = 12.sp,
                        )
                    }, leadingIcon = {
                        Icon(
                            painter = painterResource(Res.image.rename),
                            contentDescription = null,
                            tint = Color(0xFF545456),
                            modifier = Modifier.height(12.dp).width(12.dp),
                        )
                    }, modifier = Modifier.height(36.dp)

                    )


                    // "Delete" works the same way as rename: it raises the confirmation flag, and
                    // the item to delete is whatever selectBean holds from the click that opened
                    // this menu.
                    DesktopDropdownMenuItem(onClick = {
                        sureDeleteDialogFlagDelegate.value = true
                        isMenuExpanded.value = false
                    }, text = {
                        Text(
                            text = "删除",
                            color = Color(0xFF545456),
                            lineHeight = 16.sp,
                            fontSize = 12.sp,
                        )
                    }, leadingIcon = {
                        Icon(
                            painter = painterResource(Res.image.delete),
                            contentDescription = null,
                            tint = Color(0xFF545456),
                            modifier = Modifier.height(12.dp).width(12.dp),
                        )
                    }, modifier = Modifier.height(36.dp)

                    )
                }
            }


        }


    }

}
