/*
 * Adapts a per-item key function to the index form that lazy lists ask for.
 */
package com.ralbenex.sheets.ui.table

class SaveLocalContentItemsKey(
    private val key: ((Any?) -> Any),
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when the index is outside the items list.
     */
    override fun invoke(index: Int): Any {
        // Lazy layouts require these keys to be unique across the items.
        return key(items[index])
    }
}
