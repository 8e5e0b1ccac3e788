/*
 * An Indication that draws no press or hover feedback. Every interaction source gets the same
 * stateless instance, which draws only the content.
 */
@file:Suppress("DEPRECATION_ERROR")

package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object NoIndication : Indication {

    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        return NoIndicationInstance
    }

    private object NoIndicationInstance : IndicationInstance {
        /**
         * Calling drawContent alone keeps the content visible; leaving it out would draw nothing.
         */
        override fun ContentDrawScope.drawIndication() {
            drawContent()
        }
    }

}
