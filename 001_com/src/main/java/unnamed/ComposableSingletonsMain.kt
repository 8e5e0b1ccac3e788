/*
 * Keeps one shared composable lambda instance each for MainContent and MainWindowContent, so
 * callers reuse the same objects.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.window.ApplicationScope

/**
 * 缓存挂载
 */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsMain {
    internal val mainContent: @Composable () -> Unit =
        composableLambdaInstance(906630420, false, MainContent) as @Composable () -> Unit
    /**
     * The cast keeps the ApplicationScope receiver, so this lambda runs only inside an application
     * scope.
     */
    internal val mainWindowContent: @Composable ApplicationScope.() -> Unit =
        composableLambdaInstance(-1618970650, false, MainWindowContent) as @Composable ApplicationScope.() -> Unit
}
