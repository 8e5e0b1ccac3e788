/*
 * Content-type lookup for string sheet items that gives every valid index the null type.
 */
package com.ralbenex.sheets.ui.table

class SheetItemDefaultContentType(private val items: List<String>) : (Int) -> Any? {
    // Items have no content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? {
        // Still throws for an index outside items, like SheetItemKey.
        items[index]
        return null
    }

}
