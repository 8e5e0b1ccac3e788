/*
 * Launches a coroutine in the given scope to scroll the pager to page 0, because scrollToPage
 * suspends and invoke does not.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ContentScrollToFirstPageLambda(
    private val scope: CoroutineScope,
    private val state: PagerState
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            state.scrollToPage(0)
        }
    }
}
