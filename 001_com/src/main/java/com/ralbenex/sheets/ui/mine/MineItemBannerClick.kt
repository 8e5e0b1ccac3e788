/*
 * Click adapter that calls the wrapped onClick callback on every invoke.
 */
package com.ralbenex.sheets.ui.mine

private class MineItemBannerClick(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
