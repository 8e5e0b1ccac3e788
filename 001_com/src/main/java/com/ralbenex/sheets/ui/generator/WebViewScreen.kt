/*
 * Stacks a back arrow over KMPWebview in one column; the arrow pops this screen from the
 * navigator.
 */
package com.ralbenex.sheets.ui.generator

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import com.ralbenex.sheets.ui.KMPWebview
import org.jetbrains.compose.resources.painterResource

/** Shows [url] in the web view, with a back arrow. */
class WebViewScreen(private val url: String) : Screen {
    @Composable
    override fun Content() {
        // May be null here; the arrow then does nothing instead of throwing.
        val navigator = LocalNavigator.current
        Column(Modifier.fillMaxSize()) {
            Image(painterResource("arrow_back.xml"), contentDescription = "arrowBack",
                modifier = Modifier.padding(12.dp).size(20.dp).clickable { navigator?.pop() })
            // Weight 1 gives the web view all the height below the arrow.
            KMPWebview(Modifier.weight(1f), url)
        }
    }
}
