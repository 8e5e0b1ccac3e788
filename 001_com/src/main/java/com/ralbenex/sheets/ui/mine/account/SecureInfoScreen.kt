/*
 * Shows one of four documents picked by a key, which selects both a base link and a title
 * resource. Language and channel query values are appended to the link. The screen draws a white
 * column with a header row (an optional back arrow and the centred title), then opens the composed
 * link in the desktop's default browser rather than rendering the page.
 */
package com.ralbenex.sheets.ui.mine.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.util.UrlUtils
import java.awt.Desktop
import java.net.URI
import org.jetbrains.compose.resources.painterResource
import unnamed.LocalNavigationType
import unnamed.SheetNavigationType

class SecureInfoScreen(private val secureInfoScreenKey: SecureInfoScreenKey) : Screen {
    /**
     * The when covers every enum key, so a new key needs a branch here and in getName. The
     * language and channel values are read once at construction.
     */
    private val url: String = when (secureInfoScreenKey) {
        SecureInfoScreenKey.Private -> UrlUtils.privateLink
        SecureInfoScreenKey.Agreement -> UrlUtils.userLink
        SecureInfoScreenKey.Personal -> UrlUtils.personalLink
        SecureInfoScreenKey.ThirdPart -> UrlUtils.thirdPartLink
    } + "&language=" + UrlUtils.language + "&channelNo=" + UrlUtils.channelData

    /**
     * Maps each key to its title resource, in the same way url maps each key to its link.
     */
    private fun getName() = when (secureInfoScreenKey) {
        SecureInfoScreenKey.Private -> Res.string.private_policy_lite
        SecureInfoScreenKey.Agreement -> Res.string.user_agreement_lite
        SecureInfoScreenKey.Personal -> Res.string.logo_personal_info
        SecureInfoScreenKey.ThirdPart -> Res.string.logo_third_part_share
    }

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.current
        Column(
            modifier = Modifier.background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.padding(10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The back arrow appears only under bottom navigation. Tapping it does nothing if
                // no navigator is provided.
                if (LocalNavigationType.current == SheetNavigationType.BOTTOM_NAVIGATION) {
                    Image(
                        painter = painterResource("arrow_back.xml"),
                        contentDescription = "back",
                        modifier = Modifier.clickable { navigator?.pop() }
                    )
                }
                // weight(1f) gives the title the row's remaining width, so it is centred across
                // that width rather than just its own.
                Text(text = getName(), modifier = Modifier.weight(1f), textAlign = TextAlign.Center)
            }
            // Opens the document in the system browser
            LaunchedEffect(url) {
                // url is fixed for each instance, so the browser opens whenever this screen enters
                // composition.
                Desktop.getDesktop().browse(URI(url))
            }
        }
    }
}
