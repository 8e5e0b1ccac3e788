/*
 * Maps a list index to a key by passing the item at that index to key.
 */
package com.ralbenex.sheets.ui.document

/**
 * ItemKeyByIndex（中文说明）：按下标取出列表项，再由 key 计算其键。
 */
class ItemKeyByIndex<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
