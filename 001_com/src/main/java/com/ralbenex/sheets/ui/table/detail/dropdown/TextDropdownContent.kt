/*
 * Renders two scrollable dropdown panels, one of font sizes and one of font families. Each panel
 * is a LazyColumn with a VerticalBar overlaid on its right edge. The list and the bar share one
 * LazyListState, so the bar follows the list's scrolling. Each panel opens at the current value's
 * index. Each row comes from an item builder that gets the whole list, the current value and the
 * change callback, and is then invoked with the item scope and the row index.
 */
package com.ralbenex.sheets.ui.table.detail.dropdown

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ralbenex.sheets.ui.bean.FontBean
import com.ralbenex.sheets.ui.table.VerticalBar

/**
 * Holds sizes 10 through 72, which is 63 entries, because the end of 10..<73 is excluded.
 */
private val allFontSize =
    buildList {
        for (i in 10..<73) {
            add(i)
        }
    }

@Composable
fun FontSizeDropdownContent(
    modifier: Modifier = Modifier,
    initFontSize: Int,
    onChangeFontSize: (newFontSize: Int) -> Unit,
) {
    // The start index is read only when the state is first remembered, so a later initFontSize
    // does not scroll the list. A size outside 10..72 (indexOf gives -1) starts at the top.
    val lazyListState =
        rememberLazyListState(
            allFontSize.indexOf(initFontSize).coerceAtLeast(0),
        )
    // todo: 考虑函数调用次数优化
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
        ) {
            // There is one row per entry, and each row gets the whole list and its index, so rows
            // keep allFontSize order.
            items(allFontSize.size) { index ->
                FontSizeItemContent(allFontSize, initFontSize, onChangeFontSize)(this, index)
            }
        }
        // It is drawn after the LazyColumn in the Box, so it sits on top of the rows at the right
        // edge.
        VerticalBar(
            modifier =
                Modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxHeight(),
            scrollState = lazyListState,
        )
    }
}

@Composable
fun FontFamilyDropdownContent(
    modifier: Modifier = Modifier,
    current: FontBean,
    fontBeans: List<FontBean>?,
    onChangeFontFontBean: (fontBean: FontBean) -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // With a null list only the empty Box is drawn, sized by the modifier.
        if (fontBeans != null) {
            // The state is remembered inside this branch, so if fontBeans turns null and back, the
            // state is created again and its start index is recomputed from current.
            val lazyListState =
                rememberLazyListState(
                    fontBeans.indexOf(current),
                )
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState,
            ) {
                items(fontBeans.size) { index ->
                    FontFamilyItemContent(fontBeans, current, onChangeFontFontBean)(this, index)
                }
            }
            VerticalBar(
                modifier =
                    Modifier
                        .align(Alignment.CenterEnd)
                        .fillMaxHeight(),
                scrollState = lazyListState,
            )
        }
    }
}
