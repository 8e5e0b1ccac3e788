package com.ralbenex.sheets.ui.table

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw

import javax.swing.SwingUtilities

/**
 * Draw modifier node that hands drawing to a [RenderDelegate] and redraws when the delegate asks for it.
 */
class RenderProxyNode(var delegate: RenderDelegate) : Modifier.Node(), DrawModifierNode {
    init {
        // Invalidation always runs on the Swing event dispatch thread.
        delegate.setInvalidationCallback {
            if (SwingUtilities.isEventDispatchThread()) {
                invalidateDraw()
            } else {
                // Calls from other threads are queued to run later on the event dispatch thread,
                // so the redraw request never touches the node off it.
                SwingUtilities.invokeLater {
                    invalidateDraw()
                }
            }
        }
    }

    override fun ContentDrawScope.draw() {
        // The node's own content is drawn only if the delegate calls drawContent.
        with(delegate) { draw() }
    }
}
