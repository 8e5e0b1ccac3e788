/*
 * On a double tap, launches a coroutine that animates the list one item back, ignoring the tap
 * offset.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.max

class ScrollPreviousOnDoubleTap(
    private val scope: CoroutineScope,
    private val listState: LazyListState
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        scope.launch {
            // Clamped at 0, so with item 0 first visible the target stays 0.
            listState.animateScrollToItem(
                index = max(listState.firstVisibleItemIndex - 1, 0)
            )
        }
    }
}
