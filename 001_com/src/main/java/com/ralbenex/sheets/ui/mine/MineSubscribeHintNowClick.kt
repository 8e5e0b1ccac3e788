/*
 * Forwards like MineSubscribeHintClick: each invoke runs subscribeNow once.
 */
package com.ralbenex.sheets.ui.mine

private class MineSubscribeHintNowClick(
    private val subscribeNow: () -> Unit
) : () -> Unit {
    override fun invoke() {
        subscribeNow()
    }
}
