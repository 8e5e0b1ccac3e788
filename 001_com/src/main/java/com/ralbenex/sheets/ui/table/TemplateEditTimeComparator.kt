/*
 * Orders templates by editTime read as a Long, swapping second and first in compareValues so
 * larger values sort earlier.
 */
package com.ralbenex.sheets.ui.table

import com.ralbenex.sheets.basic.bean.TemplatesBean

// Most recently edited first
internal class TemplateEditTimeComparator : Comparator<TemplatesBean> {
        override fun compare(first: TemplatesBean, second: TemplatesBean): Int {
            return compareValues(second.editTime.toLong(), first.editTime.toLong())
        }
    }
