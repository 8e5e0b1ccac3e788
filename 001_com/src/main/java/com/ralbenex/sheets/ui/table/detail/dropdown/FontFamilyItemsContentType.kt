/*
 * Turns an index into a content type by applying contentType to the element of items at that
 * index.
 */
package com.ralbenex.sheets.ui.table.detail.dropdown

class FontFamilyItemsContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items throws.
        return contentType(items[index])
    }
}
