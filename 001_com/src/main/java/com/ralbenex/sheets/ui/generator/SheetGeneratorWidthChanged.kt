package com.ralbenex.sheets.ui.generator

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

internal class SheetGeneratorWidthChanged(
    private val density: Float,
    private val itemWidth: Float,
    private val countDelegate: MutableState<Float>
): (IntSize) -> Unit{
    override fun invoke(px: IntSize) {
        // Example: 1080 px at density 3 gives 360.5 dp; with itemWidth 80 the count is about
        // 4.006, not floored.
        val width  = (px.width / density + 0.5f).dp
        // How many items (plus 10dp spacing each) fit into the measured width
        countDelegate.value = width / (itemWidth + 10.dp.value).dp
    }

}
