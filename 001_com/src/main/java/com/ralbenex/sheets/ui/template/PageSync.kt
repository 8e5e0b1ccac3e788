package com.ralbenex.sheets.ui.template

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

// Follows the pager's current page with the title row and the selected title.
internal class PageSync(
    private val state: PagerState,
    private val scrollerLazyStata: LazyListState,
    private val selectedDelegate: MutableState<Int>
) {
    /**
     * Suspends until cancelled. snapshotFlow emits the current page at once, then only when it
     * changes, skipping repeated values.
     */
    suspend fun run() {
        snapshotFlow(CurrentPage(state)).collect(PageCollector(scrollerLazyStata, selectedDelegate))
    }
}
