/*
 * Returns null for every item it is given.
 */
package com.ralbenex.sheets.ui.document

/**
 * NullItemKey（中文说明）：对任意列表项都返回 null。
 */
object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
