/*
 * On a double tap, launches a coroutine that animates the list one item forward, ignoring the tap
 * offset.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollNextOnDoubleTap(
    private val scope: CoroutineScope,
    private val listState: LazyListState
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        scope.launch {
            // With item 4 first visible, the target index is 5.
            listState.animateScrollToItem(
                index = listState.firstVisibleItemIndex + 1
            )
        }
    }
}
