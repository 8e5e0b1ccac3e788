/*
 * Adapts a per-item grid span lambda into the index-based form, resolving each index against the
 * held list.
 */
package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemSpanAt(
    private val span: LazyGridItemSpanScope.(Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // The scope becomes the receiver of span; an out-of-range index throws.
        return span(scope, items[index])
    }
}
