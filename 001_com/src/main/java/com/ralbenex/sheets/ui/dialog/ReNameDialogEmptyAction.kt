/*
 * Shared callback that does nothing and returns Unit when invoked.
 */
package com.ralbenex.sheets.ui.dialog

object ReNameDialogEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
