/*
 * Turns an index into a key by applying key to the element of items at that index.
 */
package com.ralbenex.sheets.ui.table.detail.dropdown

class FontSizeItemsKey(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
