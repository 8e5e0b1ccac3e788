/*
 * Maps every valid item index to a null content type.
 */
package com.ralbenex.sheets.ui.template

class ItemContentTypeFunction(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
