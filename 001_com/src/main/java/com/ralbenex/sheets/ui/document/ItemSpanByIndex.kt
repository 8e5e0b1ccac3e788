/*
 * Maps a list index to a grid span by passing the item at that index to span, run inside the given
 * grid span scope.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * ItemSpanByIndex（中文说明）：按下标取出列表项，再在网格作用域中由 span 计算其跨度。
 */
class ItemSpanByIndex<T>(
    private val span: LazyGridItemSpanScope.(T) -> GridItemSpan,
    private val items: List<T>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        lazyGridItemSpanScope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan {
        // span is an extension on the scope, so it runs with that scope as receiver; an index
        // outside items throws.
        return lazyGridItemSpanScope.span(items[index])
    }
}
