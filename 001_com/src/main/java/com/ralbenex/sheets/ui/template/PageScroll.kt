/*
 * Animates the given pager to one fixed page when run is called.
 */
package com.ralbenex.sheets.ui.template

import androidx.compose.foundation.pager.PagerState

internal class PageScroll(private val state: PagerState, private val index: Int) {
    suspend fun run() {
        state.animateScrollToPage(index)
    }
}
