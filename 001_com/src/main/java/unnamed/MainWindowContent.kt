/*
 * Builds the application's window: it installs a DebugAntilog on Napier, remembers a window state
 * centred on screen at properDpSize, and opens one Window whose close request exits the
 * application. The window takes its title and icon from Res, consumes no key events, and hands its
 * content to MainWindowBody.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.WindowPosition
import androidx.compose.ui.window.WindowState
import androidx.compose.ui.window.rememberWindowState

import com.ralbenex.sheets.Res

import io.github.aakira.napier.DebugAntilog
import io.github.aakira.napier.Napier

/**
 * 主 Compose 视图
 * Composable
 **/
val MainWindowContent: @Composable ApplicationScope.() -> Unit = {

    Napier.base(DebugAntilog())

    val windowState: WindowState =
        rememberWindowState(
            position = WindowPosition(Alignment.Center),
            size = properDpSize
        )

    val closeWindow = remember(this) { this::exitApplication }

    Window(
        onCloseRequest = closeWindow,
        state = windowState,
        title = Res.string.pc_name,
        icon = painterResource(resourcePath = Res.image.icon_logo_new),
        onKeyEvent = { false },

    ) {

        // The body gets the same WindowState the window was created with, so both work from one
        // position and size.
        MainWindowBody(windowState = windowState)
    }
}
