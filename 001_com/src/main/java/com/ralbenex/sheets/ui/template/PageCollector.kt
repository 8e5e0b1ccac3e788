/*
 * Handles each emitted page index by jumping the lazy list to it and recording it as selected.
 */
package com.ralbenex.sheets.ui.template

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

internal class PageCollector(
    private val scrollerLazyStata: LazyListState,
    private val selectedDelegate: MutableState<Int>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Selection updates only after this jump returns.
        scrollerLazyStata.scrollToItem(value)
        selectedDelegate.value = value
    }
}
