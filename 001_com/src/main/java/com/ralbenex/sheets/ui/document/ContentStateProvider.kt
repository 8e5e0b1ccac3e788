/*
 * A no-argument provider that returns the constant 2 on every call.
 */
package com.ralbenex.sheets.ui.document

private object ContentStateProvider : () -> Int {
    override fun invoke(): Int {
        return 2
    }
}
