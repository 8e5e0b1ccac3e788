/*
 * Adapts an (index, name) key function so it takes only an index.
 */
package com.ralbenex.sheets.ui.table

class SheetItemKey(private val key: (Int, String) -> Any, private val items: List<String>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])

}
