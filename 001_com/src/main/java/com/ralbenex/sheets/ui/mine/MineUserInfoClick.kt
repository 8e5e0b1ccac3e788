/*
 * Click handler for the user info; invoking it does nothing.
 */
package com.ralbenex.sheets.ui.mine

private data object MineUserInfoClick : () -> Unit {
    override fun invoke() {
    }
}
