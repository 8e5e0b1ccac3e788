package com.ralbenex.sheets.ui.document.moveui

internal class ItemKeyAt(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    /**
     * Index must lie within items, or items[index] throws.
     */
    override operator fun invoke(index: Int): Any {
        return key(items[index])
    }
}
