/*
 * Maps a list index to a content type by passing the item at that index to contentType.
 */
package com.ralbenex.sheets.ui.document

/**
 * ItemContentTypeByIndex（中文说明）：按下标取出列表项，再由 contentType 计算其内容类型。
 */
class ItemContentTypeByIndex<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
