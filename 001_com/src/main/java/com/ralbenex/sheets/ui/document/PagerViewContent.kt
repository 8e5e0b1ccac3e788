/*
 * Lays out the given template list as a lazy grid and hands each entry to PagerItem. Selection,
 * move mode, folder moves, navigation and the rename and delete dialogs all come through the
 * caller's shared MutableState objects and lambdas. This function passes them to every item
 * unchanged, so all items read and write the same state.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import com.ralbenex.sheets.basic.bean.TemplatesBean

// 以 5 列 Grid 展示文档列表
@Composable
fun PagerViewContent(
    modifier: Modifier,
    mDataList: List<TemplatesBean>,
    selectBean: MutableState<TemplatesBean>,
    onSelectChange: (TemplatesBean) -> Unit,
    onMoveFlagChange: (Boolean) -> Unit,
    onShowMoveUIChange: (Boolean) -> Unit,
    navigator: Navigator,
    onShowMoveToFolderUIChange: (Boolean) -> Unit,
    renameDialogFlag: MutableState<Boolean>,
    sureDeleteDialogFlag: MutableState<Boolean>,
) {
    // Padding comes before background, so only the area inside the 16dp side margins is painted
    // white. With a fixed column count, cells shrink on narrow screens instead of wrapping into
    // fewer columns.
    LazyVerticalGrid(
        columns = GridCells.Fixed(5),
        modifier = modifier
            .fillMaxSize()
            .padding(start = 16.dp, end = 16.dp)
            .background(Color.White),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // No key is given, so each cell is identified by its position in mDataList.
        items(mDataList) { item ->
            PagerItem(
                item = item,
                selectBean = selectBean,
                onSelectChange = onSelectChange,
                onMoveFlagChange = onMoveFlagChange,
                onShowMoveUIChange = onShowMoveUIChange,
                navigator = navigator,
                onShowMoveToFolderUIChange = onShowMoveToFolderUIChange,
                renameDialogFlag = renameDialogFlag,
                sureDeleteDialogFlag = sureDeleteDialogFlag,
            )
        }
    }
}
