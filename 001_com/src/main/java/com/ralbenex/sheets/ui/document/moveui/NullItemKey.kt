/*
 * A key function that ignores its item and always returns null.
 */
package com.ralbenex.sheets.ui.document.moveui

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
