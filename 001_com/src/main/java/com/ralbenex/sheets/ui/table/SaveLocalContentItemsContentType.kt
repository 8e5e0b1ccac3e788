/*
 * Adapts a per-item content-type function to the index-based form that lazy lists call.
 */
package com.ralbenex.sheets.ui.table

class SaveLocalContentItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An invalid index throws; a null content type passes through unchanged.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
