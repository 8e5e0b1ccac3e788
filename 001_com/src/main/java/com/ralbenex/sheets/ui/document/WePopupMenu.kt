/*
 * Shows a document's context menu as a focusable popup, placed by AtPointer at a point inside its
 * anchor. The entries come from currentFeatureStateList, and each is matched by its text against
 * three resource strings to pick its callback.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.document.moveui.DropdownItemText
import kotlin.math.roundToInt

/**
 * The context menu of a document, at ([x], [y]) inside the item that holds it. Each entry closes the
 * menu, then runs its action.
 */
@Composable
fun WePopupMenu(
    openFlag: Boolean,
    x: Float,
    y: Float,
    currentFeatureStateList: List<String>,
    onMove: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    onDismiss: () -> Unit,
) {
    // When closed, nothing is composed, so the popup leaves the window entirely.
    if (!openFlag) return
    Popup(popupPositionProvider = AtPointer(x, y), onDismissRequest = onDismiss, properties = PopupProperties(focusable = true)) {
        Card(elevation = 8.dp) {
            // IntrinsicSize.Max sizes every entry to the widest label.
            Column(Modifier.width(IntrinsicSize.Max)) {
                currentFeatureStateList.forEach { item ->
                    DropdownMenuItem(onClick = {
                        onDismiss()
                        when (item) {
                            // An entry whose text matches none of the three strings only closes
                            // the menu.
                            Res.string.movetodoc -> onMove()
                            Res.string.rename -> onRename()
                            Res.string.delete -> onDelete()
                        }
                    }) { DropdownItemText(item, currentFeatureStateList) }
                }
            }
        }
    }
}

private class AtPointer(val x: Float, val y: Float) : PopupPositionProvider {
    /**
     * x and y are offsets from the anchor's top-left corner, clamped so the popup stays in the
     * window. For example, an anchor left of 100 and an x of 40.6 give 141. In an 800 px window
     * with a 200 px popup, anything past 600 is pulled back to 600. maxOf(0, …) keeps the range
     * valid when the popup is wider than the window, where coerceIn would otherwise throw.
     */
    override fun calculatePosition(anchorBounds: IntRect, windowSize: IntSize, layoutDirection: LayoutDirection, popupContentSize: IntSize) =
        IntOffset(
            (anchorBounds.left + x.roundToInt()).coerceIn(0, maxOf(0, windowSize.width - popupContentSize.width)),
            (anchorBounds.top + y.roundToInt()).coerceIn(0, maxOf(0, windowSize.height - popupContentSize.height)),
        )
}
