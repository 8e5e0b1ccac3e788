/*
 * Launches a coroutine to scroll the pager to index 1, the second page; scrollToPage suspends, so
 * it cannot run in invoke directly.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ContentScrollToSecondPageLambda(
    private val scope: CoroutineScope,
    private val state: PagerState
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            state.scrollToPage(1)
        }
    }
}
