/*
 * Turns an index into a key by looking up the item and applying key.
 */
package com.ralbenex.sheets.ui.template

class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
