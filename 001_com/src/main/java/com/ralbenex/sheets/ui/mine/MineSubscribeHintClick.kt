/*
 * Click adapter that calls the supplied subscribeNow callback on every invoke.
 */
package com.ralbenex.sheets.ui.mine

private class MineSubscribeHintClick(
    private val subscribeNow: () -> Unit
) : () -> Unit {
    override fun invoke() {
        subscribeNow()
    }
}
