/*
 * Classifies a window by its width alone: under 600 dp is COMPACT, under 840 dp is MEDIUM,
 * anything wider is EXPANDED. For example, 700 dp gives MEDIUM.
 */
package unnamed

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

fun getWindowSizeClass(windowDpSize: DpSize): WindowSize {
    if (windowDpSize.width < 0.dp) {
        throw IllegalArgumentException("Dp value cannot be negative")
    }
    return when {
        windowDpSize.width < 600.dp -> WindowSize.COMPACT
        windowDpSize.width < 840.dp -> WindowSize.MEDIUM
        else -> WindowSize.EXPANDED
    }
}
