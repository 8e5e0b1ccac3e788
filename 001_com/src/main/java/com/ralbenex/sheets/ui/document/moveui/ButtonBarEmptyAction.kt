/*
 * A private singleton function object whose invoke does nothing when called.
 */
package com.ralbenex.sheets.ui.document.moveui

private object ButtonBarEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
