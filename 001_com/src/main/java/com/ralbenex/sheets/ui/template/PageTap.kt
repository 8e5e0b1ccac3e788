/*
 * Turns a title tap into an animated pager scroll to that tap's index, run in the given scope.
 */
package com.ralbenex.sheets.ui.template

import androidx.compose.foundation.pager.PagerState

import com.ralbenex.sheets.basic.bean.GlobalizationBean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PageTap(
    private val titles: List<GlobalizationBean>,
    private val scope: CoroutineScope,
    private val state: PagerState,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        if (titles.isEmpty()) return
        // Launching lets this non-suspending callback start the suspending animation.
        scope.launch {
            PageScroll(state, index).run()
        }
    }
}
