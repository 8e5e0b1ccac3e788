/*
 * Key function that returns null for every item, whatever it is.
 */
package com.ralbenex.sheets.ui.document.moveui

internal object DefaultItemKey : Function1<Any?, Nothing?> {
    public override fun invoke(item: Any?): Nothing? = null
}
