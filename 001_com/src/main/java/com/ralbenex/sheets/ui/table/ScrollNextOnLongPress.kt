/*
 * On a long press, animates the list one item forward over and over until the launched job is
 * cancelled.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ScrollNextOnLongPress(
    private val sheetsScopeHolder: SheetsScopeHolder,
    private val scope: CoroutineScope,
    private val listState: LazyListState
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Stored in the shared holder so the press handler can cancel it when the press ends.
        sheetsScopeHolder.runningJob = scope.launch {
            while (isActive) {
                listState.animateScrollToItem(
                    index = listState.firstVisibleItemIndex + 1
                )
            }
        }
    }
}
