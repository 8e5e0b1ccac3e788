/*
 * Callback that simply forwards each call to the supplied onDismiss function.
 */
package com.ralbenex.sheets.ui.document.moveui

internal class FileMoveDismissAfterConfirm(
  private val onDismiss: () -> Unit,
) : () -> Unit {
  override fun invoke() = onDismiss.invoke()
}
