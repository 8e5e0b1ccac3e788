/*
 * Wraps an onDismiss function and calls it, adding no other behaviour.
 */
package com.ralbenex.sheets.ui.document.moveui

internal class FileMoveDismissInner(
  private val onDismiss: () -> Unit,
) : () -> Unit {
  override fun invoke() = onDismiss.invoke()
}
