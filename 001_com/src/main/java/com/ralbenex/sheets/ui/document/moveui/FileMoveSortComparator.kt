/*
 * Sorts templates newest first by comparing their editTime values as Longs in reverse order.
 */
package com.ralbenex.sheets.ui.document.moveui

import com.ralbenex.sheets.basic.bean.TemplatesBean

class FileMoveSortComparator<T> : Comparator<TemplatesBean> {
    override fun compare(o1: TemplatesBean, o2: TemplatesBean): Int {
        return compareValues(o2.editTime.toLong(), o1.editTime.toLong())
    }
}
