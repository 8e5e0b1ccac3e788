/*
 * Starts the desktop app. main opens one resizable window sized by properDpSize and passes its
 * WindowState, the ComposeWindow and the copy/cut/paste menu labels to App through composition
 * locals. It exits the process once the application loop returns. Global mutable fields link the
 * window to whichever screen is open: key events go to keyBoardListener, and a close request runs
 * onWindowClosing before exitApplication.
 */
@file:JvmName("MainKt")

package unnamed

import androidx.compose.desktop.ui.tooling.preview.Preview
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.awt.ComposeWindow
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.LocalLocalization
import androidx.compose.ui.platform.PlatformLocalization
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.WindowState
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState

import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.KeyBoardListener
import com.ralbenex.sheets.ui.ToastState
import com.ralbenex.sheets.util.px2dp

import java.awt.Dimension
import java.awt.GraphicsEnvironment
import java.awt.Toolkit
import kotlin.system.exitProcess

/**
 * Starts as Hidden; composables that read it recompose when a new value is assigned.
 */
var toastState: MutableState<ToastState> = mutableStateOf(ToastState.Hidden)

/**
 * While this is null, onWindowKeyEvent reports every key event as unhandled (false).
 */
var keyBoardListener: KeyBoardListener? = null

/**
 * While this is null, closeWindow goes straight to exitApplication.
 */
var onWindowClosing: (() -> Unit)? = null

/**
 * It has no usable default, so reading it outside the provider set up in main throws.
 */
val LocalWindowState: ProvidableCompositionLocal<WindowState> =
    compositionLocalOf { error("WindowState not set") }


/**
 * Like LocalWindowState, it throws if read outside main's provider.
 */
val LocalAppWindow: ProvidableCompositionLocal<ComposeWindow> =
    compositionLocalOf { error("WindowState not set") }

/**
 * Text field context menus take their labels from the app's string resources instead of the
 * platform's defaults.
 */
@OptIn(ExperimentalComposeUiApi::class)
val defaultPlatformLocalization: PlatformLocalization = object : PlatformLocalization {

    override val copy: String = Res.string.cell_copy

    override val cut: String = Res.string.cell_cut

    override val paste: String = Res.string.cell_paste

    override val selectAll: String = Res.string.select_all

}

/**
 * Initial window size: 800x600, 1440x900 on wide screens, nearly full screen on high-DPI displays.
 */
val properDpSize: DpSize get() {
    val toolkit = Toolkit.getDefaultToolkit()
    val widthDp = toolkit.screenSize.width.px2dp()
    val screenSize = toolkit.screenSize
    val screeWidth = screenSize.width
    val screenHeight = screenSize.height
    val ge = GraphicsEnvironment.getLocalGraphicsEnvironment()
    ge.defaultScreenDevice
    var targetWidth = 800
    var targetHeight = 600
    // For example, a screen 1600 dp wide gives 1440x900, while one 1280 dp wide keeps 800x600.
    if (widthDp > 1500) {
        targetWidth = 1440
        targetHeight = 900
    }
    // This check runs after the width rule, so it overrides it. At scale 1.5 or more the raw
    // screen width, and the height minus 80, are used as dp values.
    if (getScalingFactor() >= 1.5) {
        targetWidth = screeWidth
        targetHeight = screenHeight - 80
    }
    return DpSize(targetWidth.dp, targetHeight.dp)
}

/**
 * Returns the horizontal scale of the default screen's transform, for example 2.0 on a display
 * scaled to 200%.
 */
private fun getScalingFactor(): Double {
    val toolkit = Toolkit.getDefaultToolkit()
    val screenSize = toolkit.screenSize
    val screeWidth = screenSize.width
    val screenHeight = screenSize.height
    val ge = GraphicsEnvironment.getLocalGraphicsEnvironment()
    val gd = ge.defaultScreenDevice
    return gd.defaultConfiguration.defaultTransform.scaleX
}

/**
 * Closing the window: the open screen's hook first (a table saves its crash copy), then the exit.
 */
fun closeWindow(exitApplication: () -> Unit) {
    // The hook runs first so the open screen can finish its work while the window still exists.
    onWindowClosing?.invoke()
    exitApplication()
}

/**
 * Key events that no focused field took go to the open table's listener.
 */
fun onWindowKeyEvent(event: KeyEvent): Boolean = keyBoardListener?.onKeyEvent(event) ?: false

@OptIn(ExperimentalComposeUiApi::class)
fun main() {

    // Passing false stops application from ending the process itself, so control returns to main
    // after the window closes.
    application(false) {

        MyApplicationTheme {

            // Remembered, so the size is computed once and not on every recomposition.
            val windowState = rememberWindowState(
                size = properDpSize,
            )

            Window(
                onCloseRequest = {

                    closeWindow { exitApplication() }
                },
                title = ConstInfo.init?.appName() ?: "",
                state = windowState,
                resizable = true,
                icon = ConstInfo.init?.appIcon(),
                onKeyEvent = ::onWindowKeyEvent,
            ) {
                // Sets up the locals that LocalWindowState and LocalAppWindow require before App
                // reads them.
                CompositionLocalProvider(
                    LocalWindowState provides windowState,
                    LocalAppWindow provides this.window,
                    LocalLocalization provides defaultPlatformLocalization,
                ) {
                    // Runs on every composition of this block and stops the user from shrinking
                    // the window below 700x600.
                    window.minimumSize = Dimension(700, 600)
                    App()

                }

            }

        }

    }
    // The image cache (Kamel) keeps a non-daemon thread, so the process is ended once the window has closed.
    exitProcess(0)

}


/**
 * Renders App for the IDE preview, without main's window or providers.
 */
@Preview
@Composable
fun AppDesktopPreview() {

    App()

}
