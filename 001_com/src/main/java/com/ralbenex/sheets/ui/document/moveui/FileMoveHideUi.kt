/*
 * Callback that hides the move UI by setting its shared visibility flag to false.
 */
package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.runtime.MutableState

internal class FileMoveHideUi(
  private val ifShowMoveUi: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    ifShowMoveUi.value = false
  }
}
