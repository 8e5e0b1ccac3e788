/*
 * Adapts a per-item content-type function into a lookup by index into the held list.
 */
package com.ralbenex.sheets.ui.document.moveui

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
