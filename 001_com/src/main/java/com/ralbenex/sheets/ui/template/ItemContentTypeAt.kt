/*
 * Maps a grid index to its item, then applies the content-type function to that item.
 */
package com.ralbenex.sheets.ui.template

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
