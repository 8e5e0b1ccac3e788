/*
 * Shows a web page full size in a Box through the multiplatform WebView library. It keeps one
 * WebViewState per URL and reacts to that state's loading status with a launched effect.
 */
package com.ralbenex.sheets.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.multiplatform.webview.web.WebContent
import com.multiplatform.webview.web.WebView
import com.multiplatform.webview.web.WebViewState
import kotlinx.coroutines.delay

@Composable
fun KMPWebview(modifier: Modifier, urlLink: String) {

    // Keyed on urlLink, so a new URL builds a fresh state and starts a new load, while
    // recompositions with the same URL keep the current page.
    val state = remember(urlLink) { WebViewState(WebContent.Url(urlLink)) }

    val loadingState = state.loadingState
    var ifMask by remember { mutableStateOf(true) }

    // Each loading state change re-enables off-screen rendering and drops the mask after 2 seconds.
    LaunchedEffect(loadingState) {
        state.webSettings.desktopWebSettings.offScreenRendering = true
        // LaunchedEffect cancels and restarts this block whenever loadingState changes, so the
        // next line runs only after two seconds pass with no further change.
        delay(2000)
        ifMask = false
    }

    Box(modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        WebView(
            state,
            Modifier.fillMaxSize().background(Color.White),
        )


    }
}
