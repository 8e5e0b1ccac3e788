/*
 * Default content type: all items share one, so any item's slot may be reused.
 */
package com.ralbenex.sheets.ui.table

/**
 * Maps every item to null whatever the input; never throws.
 */
object SaveLocalContentItemsDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
