package com.ralbenex.sheets.ui.template

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

private class TemplateCountCallback(private val density: Float, private val itemWidth: Float, private val countState: MutableState<Float>) : (IntSize) -> Unit {

    // Number of items (with 10dp spacing) that fit into the measured width
    override fun invoke(size: IntSize) {

        // Pixels to dp, then divided by one slot. For example, 1080px at density 3 gives 360.5dp;
        // with 80dp items that is 360.5 / 90 ≈ 4.01 (a fractional count).
        countState.value = (size.width / density + 0.5f).dp.div((itemWidth + 10f).dp)

    }
}
