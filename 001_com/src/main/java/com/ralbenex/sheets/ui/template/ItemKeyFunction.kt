/*
 * Derives each index's key from the index and its list item.
 */
package com.ralbenex.sheets.ui.template

class ItemKeyFunction(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
