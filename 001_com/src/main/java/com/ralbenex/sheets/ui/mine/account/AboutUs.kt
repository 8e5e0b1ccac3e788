/*
 * A screen drawn either on its own after a push or inside the Mine side panel. It tells which by
 * checking the navigator's top screen.
 */
package com.ralbenex.sheets.ui.mine.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import com.ralbenex.sheets.ui.mine.MineUsPublicUI
import com.ralbenex.sheets.util.VerticalSpace
import org.jetbrains.compose.resources.painterResource

/** About us: the logo and the app name. On the rail it is the Mine side panel's first page. */
class AboutUs : Screen {
    @Composable
    override fun Content() {
        // With no navigator, the check below compares null with this and hides the arrow. lastItem
        // == this matches only this exact instance, so as a side-panel page under another screen
        // it shows no arrow.
        val navigator = LocalNavigator.current
        Column(Modifier.fillMaxSize().background(Color.White), horizontalAlignment = Alignment.CenterHorizontally) {
            // Pushed full screen (bottom navigation), the page is left with the back arrow.
            if (navigator?.lastItem == this@AboutUs) Image(painterResource("arrow_back.xml"), "back",
                Modifier.align(Alignment.Start).padding(16.dp).clickable { navigator?.pop() })
            VerticalSpace(60)
            // MineUsPublicUI supplies the logo and name, centred by the column.
            MineUsPublicUI()
        }
    }
}
