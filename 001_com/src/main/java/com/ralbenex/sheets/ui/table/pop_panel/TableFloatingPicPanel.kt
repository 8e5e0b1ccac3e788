/*
 * An empty composable: calling it emits no UI and takes no parameters.
 */
package com.ralbenex.sheets.ui.table.pop_panel

import androidx.compose.runtime.Composable

@Composable
fun TableFloatingPicPanel() {
}
