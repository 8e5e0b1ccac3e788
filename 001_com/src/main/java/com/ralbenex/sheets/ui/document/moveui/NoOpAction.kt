/*
 * Callback that does nothing when invoked.
 */
package com.ralbenex.sheets.ui.document.moveui

internal object NoOpAction : Function0<Unit> {
  override operator fun invoke() {
  }
}
