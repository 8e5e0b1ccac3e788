package androidx.compose.foundation.v2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ralbenex.sheets.ui.table.freescroll.FreeScrollableState

/**
 * Creates and remembers an instance of [ScrollbarAdapter] for [FreeScrollableState].
 */
@Composable
public fun rememberScrollbarAdapter(scrollState: FreeScrollableState): ScrollbarAdapter {
    // Keyed on scrollState, so recompositions reuse one adapter and a new one is built only when a
    // different state instance is passed.
    return remember(scrollState) {
        ScrollbarAdapter(scrollState)
    }
}

/**
 * Creates a [ScrollbarAdapter] for [FreeScrollableState].
 *
 * Use this function to create an instance of [ScrollbarAdapter] and bind it to the
 * scrolling container that uses the same [scrollState] used to create the adapter.
 *
 * It's better to create and remember the adapter instance by using the
 * function [rememberScrollbarAdapter].
 */
public fun ScrollbarAdapter(scrollState: FreeScrollableState): ScrollbarAdapter {
    // Each call makes a fresh adapter with no caching here.
    return FreeScrollableScrollbarAdapter(scrollState)
}
