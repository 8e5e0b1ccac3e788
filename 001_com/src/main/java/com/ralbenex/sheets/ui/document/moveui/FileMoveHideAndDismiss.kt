/*
 * Hides the move UI by clearing its visibility flag, then calls onDismiss, in that order.
 */
package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.runtime.MutableState

internal class FileMoveHideAndDismiss(
  private val onDismiss: () -> Unit,
  private val ifShowMoveUi: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    ifShowMoveUi.value = false
    onDismiss.invoke()
  }
}
