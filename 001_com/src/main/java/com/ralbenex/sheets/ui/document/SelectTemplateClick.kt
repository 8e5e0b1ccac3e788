/*
 * Selects a template on click: it sets the menu flag, stores the template as the selection, then
 * reports it to onSelectChange.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.MutableState
import com.ralbenex.sheets.basic.bean.TemplatesBean

/**
 * SelectTemplateClick（中文说明）：选中模板，打开菜单标记并通知选中变化。
 */
internal class SelectTemplateClick(
    private val selectBean: MutableState<TemplatesBean>,
    private val templatesBean: TemplatesBean,
    private val onSelectChange: (TemplatesBean) -> Unit,
    private val flagDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        flagDelegate.value = true
        selectBean.value = templatesBean
        // selectBean is read back after the write, so the callback receives the template just
        // stored.
        onSelectChange(selectBean.value)
    }
}
