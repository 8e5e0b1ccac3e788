package com.ralbenex.sheets.ui.table

/**
 * Shared no-op callback; a single instance serves every caller.
 */
internal object SaveLocalNoOp : () -> Unit {
    // Intentionally does nothing.
    override fun invoke() {}
}
