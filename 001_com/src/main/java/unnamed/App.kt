/*
 * Builds the desktop window content. App reads the window size class, picks a matching navigation
 * style and theme, and provides both as composition locals to the home shell. While toastState
 * holds a Shown value, a toast is drawn over the shell, and a launched effect clears it after
 * toastDuration. MainWindowBody supplies the window state, the window and the localization that
 * App reads, so App must run inside it. The platform object reports the JVM version and the screen
 * size converted to dp.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalLocalization
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.FrameWindowScope
import androidx.compose.ui.window.WindowState
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.theme.SheetTheme
import com.ralbenex.sheets.theme.SheetThemeCompact
import com.ralbenex.sheets.theme.SheetThemeMedium
import com.ralbenex.sheets.ui.ToastState
import com.ralbenex.sheets.util.px2dp
import kotlinx.coroutines.delay
import java.awt.Toolkit

/** The theme of the current window size (App provides it; localSheetTheme is the same one). */
val LocalSheetTheme: ProvidableCompositionLocal<SheetTheme> = staticCompositionLocalOf { SheetThemeMedium }

/** The navigation of the current window size (App provides it; localNavigationType is the same one). */
val LocalNavigationType: ProvidableCompositionLocal<SheetNavigationType> =
    staticCompositionLocalOf { SheetNavigationType.NAVIGATION_RAIL }

/** How long a toast stays on screen. */
const val toastDuration = 2000L

/**
 * The window content: narrow windows (COMPACT) get the bottom bar and the compact theme, wider
 * ones the navigation rail and the medium theme; the toast in toastState shows over the home shell.
 */
@Composable
fun App() {
    // This is recomputed whenever the window state's size changes, so crossing the compact
    // boundary switches navigation and theme together.
    val sizeClass = getWindowSizeClass(LocalWindowState.current.size)
    val navigationType =
        if (sizeClass == WindowSize.COMPACT) SheetNavigationType.BOTTOM_NAVIGATION else SheetNavigationType.NAVIGATION_RAIL
    // Both locals are static, so a new value recomposes everything below the provider, not only
    // the readers.
    CompositionLocalProvider(
        LocalSheetTheme provides if (sizeClass == WindowSize.COMPACT) SheetThemeCompact else SheetThemeMedium,
        LocalNavigationType provides navigationType,
    ) {
        Box(Modifier.fillMaxSize()) {
            Home(navigationType = navigationType)
            // Reading the state here subscribes this Box, so a new Shown value recomposes it and
            // the toast appears.
            val toast = toastState.value
            if (toast is ToastState.Shown) {
                // The effect is keyed on the toast. A toast not equal to the current one restarts
                // the 2000 ms timer, and leaving composition cancels the delay.
                LaunchedEffect(toast) {
                    delay(toastDuration)
                    // A newer toast restarts the effect and cancels this coroutine, so an old
                    // timer never hides a newer toast.
                    toastState.value = ToastState.Hidden
                }
                // The toast is drawn after Home, so it stacks above it, centred 80 dp up from the
                // bottom edge.
                Text(
                    toast.message,
                    Modifier.align(Alignment.BottomCenter).padding(bottom = 80.dp)
                        .background(Color(0xCC333333), RoundedCornerShape(8.dp))
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    color = Color.White,
                )
            }
        }
    }
}

@Composable
fun MyApplicationTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)

/** Window title and icon. */
object ConstInfo {
    // This always returns the object itself and is never null, despite the nullable type.
    val init: ConstInfo? get() = this

    fun appName(): String = Res.string.pc_name

    @Composable
    fun appIcon(): Painter = painterResource(Res.image.icon_logo_new)
}

/** The desktop (JVM) platform. */
val platform: Platform = object : Platform {
    // The name is read once, when the object is created.
    override val name: String = "Java ${System.getProperty("java.version")}"

    // This classifies the whole screen, not the window, using the pixel size converted to dp.
    override fun getCurrentWindowState(): WindowSize = getWindowSizeClass(DpSize(screenWidth.dp, screenHeight.dp))

    override val widthDp: Dp
        // Unlike screenWidth, this follows the current window and needs a composition that
        // provides LocalWindowState.
        @Composable get() = LocalWindowState.current.size.width

    // The AWT toolkit is queried on every read, so a change in screen size shows up on the next
    // read.
    override val screenWidth: Float get() = Toolkit.getDefaultToolkit().screenSize.width.px2dp()

    override val screenHeight: Float get() = Toolkit.getDefaultToolkit().screenSize.height.px2dp()
}

/** The window body of MainWindowContent: the same locals as main() gives, then MainContent. */
@Composable
fun FrameWindowScope.MainWindowBody(windowState: WindowState) = CompositionLocalProvider(
    LocalWindowState provides windowState,
    LocalAppWindow provides window,
    LocalLocalization provides defaultPlatformLocalization,
) { MainContent() }

val MainContent: @Composable () -> Unit = { App() }
