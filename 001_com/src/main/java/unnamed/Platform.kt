/*
 * Platform facts for the shared UI: a name, the window size class and the screen size. widthDp can
 * be read only during composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

interface Platform {
    val name: String

    fun getCurrentWindowState(): WindowSize

    val widthDp: Dp
        @Composable get

    val screenWidth: Float

    val screenHeight: Float

}
