/*
 * Reads the pager's current page through a plain zero-argument function.
 */
package com.ralbenex.sheets.ui.template

import androidx.compose.foundation.pager.PagerState

internal class CurrentPage(private val state: PagerState) : () -> Int {
    override fun invoke(): Int {
        return state.currentPage
    }
}
