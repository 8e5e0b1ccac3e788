/*
 * A shared no-op object for slots that require a () -> Unit.
 */
package com.ralbenex.sheets.ui.document

private object WeTopBarEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
