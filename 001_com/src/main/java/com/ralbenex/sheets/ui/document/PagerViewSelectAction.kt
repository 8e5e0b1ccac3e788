/*
 * Selection callback for one pager item that raises the given flag, stores the item as the shared
 * selection and reports it to the caller.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.MutableState
import com.ralbenex.sheets.basic.bean.TemplatesBean

class PagerViewSelectAction (
    private val selectBean: MutableState<TemplatesBean>,
    private val templatesBean: TemplatesBean,
    private val onSelectChange: (TemplatesBean) -> Unit,
    private val flag: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        flag.value = true
        selectBean.value = templatesBean
        onSelectChange(selectBean.value)
    }

}
