/*
 * Turns a per-item content type function into an index-based one by looking up each index in
 * items.
 */
package com.ralbenex.sheets.ui.generator

internal class SheetGeneratorItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
