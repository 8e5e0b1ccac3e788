/*
 * Adapts a FreeScrollableState to ScrollbarAdapter, widening its integer pixel values to Double
 * and rounding requested offsets to the nearest pixel.
 */
package androidx.compose.foundation.v2

import com.ralbenex.sheets.ui.table.freescroll.FreeScrollableState
import kotlin.math.roundToInt

internal class FreeScrollableScrollbarAdapter(
    private val scrollState: FreeScrollableState
) : ScrollbarAdapter {

    override val scrollOffset: Double
        get() = scrollState.value.toDouble()

    override suspend fun scrollTo(scrollOffset: Double) {
        scrollState.scrollTo(scrollOffset.roundToInt())
    }

    /**
     * Scroll range plus one viewport, so a maxValue of 300 with a 200 viewport gives 500.
     */
    override val contentSize: Double
        get() = scrollState.maxValue + viewportSize

    override val viewportSize: Double
        get() = scrollState.viewportSize.toDouble()
}
