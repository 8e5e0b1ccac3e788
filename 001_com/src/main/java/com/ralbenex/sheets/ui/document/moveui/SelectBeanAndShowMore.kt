/*
 * Click handler that shows the More dialog and records which item it was opened for.
 */
package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.runtime.MutableState
import com.ralbenex.sheets.basic.bean.TemplatesBean

/**
 * 用于展示更多操作的弹窗
 */
internal class SelectBeanAndShowMore(
    private val selectBean: MutableState<TemplatesBean>,
    private val templatesBean: TemplatesBean,
    private val moreDialogFlag: MutableState<Boolean>,
) : Function0<Unit> {

    override operator fun invoke() {
        moreDialogFlag.value = true
        // Stores the bean that the dialog's actions will work on.
        selectBean.value = templatesBean
    }
}
