package com.ralbenex.sheets.ui.document.moveui

internal class ItemContentTypeAt(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * Maps an index to its item's content type; index must lie within items.
     */
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
