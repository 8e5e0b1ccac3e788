/*
 * Compose modifier element that creates a RenderProxyNode for a RenderDelegate; elements are equal
 * when their delegates are equal, and hashCode follows the delegate to match.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw

class DrawRenderElement(
    private val delegate: RenderDelegate
) : ModifierNodeElement<RenderProxyNode>() {
    override fun create(): RenderProxyNode = RenderProxyNode(delegate)

    override fun equals(other: Any?): Boolean {
        return other is DrawRenderElement && other.delegate == delegate
    }

    override fun hashCode(): Int {
        return delegate.hashCode()
    }

    override fun update(node: RenderProxyNode) {
        node.delegate = delegate

        // Hooks the delegate's callback to this node's invalidateDraw, so calling it redraws the
        // node.
        delegate.setInvalidationCallback {
            node.invalidateDraw()
        }

    }

}
