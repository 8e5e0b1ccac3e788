/*
 * Adapts a per-item span function to a lazy grid's (scope, index) span callback.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * items is read on each call, so an index refers to the list's contents at that moment.
 */
class SaveLocalContentItemsSpan(
    private val span: (LazyGridItemSpanScope.(Any?) -> GridItemSpan),
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Adapts an index to the per-item span lambda; the index must be within items.
     */
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan = span.invoke(scope, items[index])
}
