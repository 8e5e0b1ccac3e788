/*
 * Turns a per-item grid span function into an index-based one, passing the caller's scope through
 * unchanged and looking up the index in items.
 */
package com.ralbenex.sheets.ui.generator

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class SheetGeneratorItemsSpan(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items:List<Any?>
):(LazyGridItemSpanScope,Int) -> GridItemSpan{

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope,items[index])
    }

}
