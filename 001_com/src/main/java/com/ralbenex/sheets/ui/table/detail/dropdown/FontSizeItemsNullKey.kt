/*
 * Function that returns null for any item and never reads its argument.
 */
package com.ralbenex.sheets.ui.table.detail.dropdown

object FontSizeItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
