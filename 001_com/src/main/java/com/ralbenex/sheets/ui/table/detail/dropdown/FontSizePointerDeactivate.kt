/*
 * Pointer-event callback that sets a shared MutableState flag to false on every event, ignoring
 * both the scope and the event.
 */
package com.ralbenex.sheets.ui.table.detail.dropdown

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent

class FontSizePointerDeactivate(
    private val active: MutableState<Boolean>,
) : (AwaitPointerEventScope, PointerEvent) -> Unit {
    override fun invoke(scope: AwaitPointerEventScope, event: PointerEvent) {
        // Given the same MutableState as FontSizePointerActivate, the two toggle one flag.
        active.value = false
    }
}
