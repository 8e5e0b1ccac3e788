/*
 * Sorts TemplatesBean items newest first by parsing each editTime as a Long number.
 */
package com.ralbenex.sheets.ui.document.moveui

import com.ralbenex.sheets.basic.bean.TemplatesBean

import java.util.Comparator

// 按 editTime（解析为 Long）降序排列
class EditTimeDescendingComparator<T> : Comparator<TemplatesBean> {
    override fun compare(a: TemplatesBean, b: TemplatesBean): Int {
        // With b=200 and a=100 this returns positive, so a sorts after b; a non-numeric editTime
        // throws NumberFormatException.
        return compareValues(java.lang.Long.parseLong(b.editTime), java.lang.Long.parseLong(a.editTime))
    }

}
