package com.ralbenex.sheets.ui.template

import androidx.compose.foundation.pager.PagerState

import com.ralbenex.sheets.basic.bean.GlobalizationBean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Scrolls the pager to the page of the clicked title
internal fun onTitleClick(titles: List<GlobalizationBean>, scope: CoroutineScope, state: PagerState, index: Int) {

    // animateScrollToPage suspends, so it runs in a coroutine and the click handler returns at
    // once.
    scope.launch {
        // The title index is used as the page index, so titles and pages must share one order.
        state.animateScrollToPage(index)
    }

}
