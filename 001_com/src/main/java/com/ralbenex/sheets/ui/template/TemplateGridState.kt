/*
 * Creates a new LazyGridState on every invoke, so nothing is cached here.
 */
package com.ralbenex.sheets.ui.template

import androidx.compose.foundation.lazy.grid.LazyGridState

internal object TemplateGridState : Function0<LazyGridState> {
    override fun invoke(): LazyGridState {
        return LazyGridState()
    }
}
