/*
 * Appends a DrawRenderElement for the delegate to this modifier chain.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.ui.Modifier

fun Modifier.drawRender(delegate: RenderDelegate) = this.then(DrawRenderElement(delegate))
