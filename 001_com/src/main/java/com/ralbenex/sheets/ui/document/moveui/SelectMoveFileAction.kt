/*
 * Stores the chosen TemplatesBean in a shared holder, then opens the move-to-folder UI.
 */
package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.runtime.MutableState

import com.ralbenex.sheets.basic.bean.TemplatesBean

import kotlin.jvm.internal.Ref

// 用于记录选中的待移动文件并显示移动 UI 的 lambda
class SelectMoveFileAction(
    private val selectMoveFileBean: Ref.ObjectRef<MutableState<TemplatesBean>>,
    private val ifShowMoveToFolderUiDelegate: MutableState<Boolean>
) : (TemplatesBean) -> Unit {
    override fun invoke(bean: TemplatesBean) {
        // Writes into the state held by the ref rather than replacing it, so anything reading that
        // same state sees the new bean.
        selectMoveFileBean.element.value = bean
        ifShowMoveToFolderUiDelegate.value = true
    }
}
