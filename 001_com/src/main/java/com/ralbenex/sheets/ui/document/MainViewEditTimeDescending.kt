package com.ralbenex.sheets.ui.document

import com.ralbenex.sheets.basic.bean.TemplatesBean

/**
 * Larger values sort first, e.g. 10 before 9; non-numeric text editTime makes toLong throw.
 */
class MainViewEditTimeDescending : Comparator<TemplatesBean> {
    // Edit times are numeric strings; compare them as numbers, newest first
    override fun compare(a: TemplatesBean, b: TemplatesBean): Int = compareValues(b.editTime.toLong(), a.editTime.toLong())
}
