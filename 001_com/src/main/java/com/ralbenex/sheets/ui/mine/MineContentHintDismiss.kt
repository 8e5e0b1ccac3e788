/*
 * Dismiss callback for the subscribe hint; invoking it does nothing.
 */
package com.ralbenex.sheets.ui.mine

internal data object MineContentHintDismiss : () -> Unit {
    override fun invoke() {
    }
}
