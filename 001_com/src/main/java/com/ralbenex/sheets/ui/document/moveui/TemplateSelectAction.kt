package com.ralbenex.sheets.ui.document.moveui

import com.ralbenex.sheets.basic.bean.TemplatesBean

/**
 * Passes the item on to [onSelectChange] only when its type is 1.
 */
class TemplateSelectAction(
    private val item: TemplatesBean,
    private val onSelectChange: (TemplatesBean) -> Unit
) : () -> Unit {

    override fun invoke() {
        // Any other type is ignored, so the callback never fires for it.
        if (item.type == TemplatesBean.TYPE_FOLDER) {
            onSelectChange(item)
        }
    }
}
