/*
 * Stand-in for compose-webview-multiplatform (com.multiplatform.webview.web): the real library needs a later
 * Compose and a browser engine that it downloads at run time. Only the members KMPWebview calls; WebView shows
 * the address it was given instead of rendering the page.
 */
package com.multiplatform.webview.web

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

sealed class WebContent {
    data class Url(val url: String) : WebContent()
}

sealed class LoadingState {
    data object Finished : LoadingState()
}

class DesktopWebSettings(var offScreenRendering: Boolean = false)

class WebSettings(val desktopWebSettings: DesktopWebSettings = DesktopWebSettings())

class WebViewState(val content: WebContent) {
    /**
     * This is always Finished in this stub, whereas in the library the state passes through its
     * loading states while the page loads.
     */
    val loadingState: LoadingState = LoadingState.Finished
    val webSettings = WebSettings()
}

@Composable
fun WebView(state: WebViewState, modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        Text((state.content as WebContent.Url).url, Modifier.padding(16.dp))
    }
}
