/*
 * On a long press, animates the list one item back over and over until the launched job is
 * cancelled.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.max

class ScrollPreviousOnLongPress(
    private val sheetsScopeHolder: SheetsScopeHolder,
    private val scope: CoroutineScope,
    private val listState: LazyListState
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Stored in the shared holder so the press handler can cancel it.
        sheetsScopeHolder.runningJob = scope.launch {
            while (isActive) {
                // At item 0 the target clamps to 0, and the loop keeps running until cancelled.
                listState.animateScrollToItem(
                    index = max(listState.firstVisibleItemIndex - 1, 0)
                )
            }
        }
    }
}
