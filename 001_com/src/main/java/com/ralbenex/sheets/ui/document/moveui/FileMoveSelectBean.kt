/*
 * Selects a bean for moving: it stores the bean in the shared selection state held by the Ref,
 * then sets the visibility flag so the move UI shows.
 */
package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.runtime.MutableState

import com.ralbenex.sheets.basic.bean.TemplatesBean

import kotlin.jvm.internal.Ref

internal class FileMoveSelectBean(
  private val selectMoveFileBean: Ref.ObjectRef<MutableState<TemplatesBean?>>,
  private val ifShowMoveUi: MutableState<Boolean>,
) : (TemplatesBean) -> Unit {
  override fun invoke(bean: TemplatesBean) {
    selectMoveFileBean.element.value = bean
    ifShowMoveUi.value = true
  }
}
