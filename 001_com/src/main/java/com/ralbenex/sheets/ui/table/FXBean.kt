package com.ralbenex.sheets.ui.table

import com.ralbenex.sheets.ui.table.controller.FXDecimal
import com.ralbenex.sheets.ui.table.controller.FXDirection
import com.ralbenex.sheets.ui.table.controller.FXMethod

data class FXBean(
    val method: FXMethod,
    val direction: FXDirection,
    val decimal: FXDecimal,
    val spacePartition: Boolean,
    val applyState: Boolean,
    // Set when the start cell changed: the formula starts over on the new cell.
    val changeCellPosition: Boolean = false,
) {
    companion object {
        /**
         * Defaults to addition, left direction, integer result, no space partition, applied.
         */
        val default = FXBean(
            FXMethod.ADD,
            FXDirection.LEFT,
            FXDecimal.INT,
            false,
            true
        )
    }
}
