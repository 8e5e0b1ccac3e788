/*
 * Draws the home screen's vertical side rail: an avatar, then four tab items, with whatever
 * ExtraHomeTab draws placed between the first two. Tapping an item calls replace, so the screen on
 * top of the navigator is swapped for SheetGenerator, Templates, Documents or Mine. Highlighting
 * follows only the caller's currentHomeState. The rail reports a new state through changeHomeState
 * only when the navigator's top screen changes. SideTabItem draws one tinted icon above its label.
 */
package com.ralbenex.sheets.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.navigator.Navigator

import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.document.Documents
import com.ralbenex.sheets.ui.generator.SheetGenerator
import com.ralbenex.sheets.ui.mine.Mine
import com.ralbenex.sheets.ui.template.Templates

import org.jetbrains.compose.resources.painterResource

import unnamed.HomeState
import unnamed.localSheetTheme

@Composable
fun FunctionNavigatorSideStyle(navigator: Navigator, currentHomeState: HomeState, changeHomeState: (HomeState) -> Unit) {

    // The theme gives themeColor for the selected tab and the plain icon colour for every other
    // tab.
    val sheetTheme = localSheetTheme.current

    // Keep the selected tab in sync with the screen on top of the navigator
    LaunchedEffect(navigator.lastItemOrNull) {
        // A null top item does nothing. Because the when has no else branch, any screen other than
        // these four leaves the home state as it was.
        navigator.lastItemOrNull?.apply {
            when (this) {
                SheetGenerator -> {
                    changeHomeState(HomeState.NewState)
                }

                Templates -> {
                    changeHomeState(HomeState.TemplateState)
                }

                Documents -> {
                    changeHomeState(HomeState.DocumentState)
                }

                Mine -> {
                    changeHomeState(HomeState.MineState)
                }
            }

        }
    }

    // The horizontal padding comes before fillMaxHeight and the top padding comes after it, so the
    // items start 50dp below the top of the full-height column.
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .fillMaxHeight()
            .padding(top = 50.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource("avator.xml"),
            contentDescription = "avatar",
            modifier = Modifier
                .size(30.dp)
                .clickable {
                    // This goes to the same screen as the last tab, so the effect above then sets
                    // MineState and that tab lights up.
                    navigator.replace(Mine)
                })

        Spacer(modifier = Modifier.height(28.dp))


        SideTabItem(
            iconName = "icon_new.xml",
            title = Res.string.new,
            tint = if (currentHomeState == HomeState.NewState) sheetTheme.colors.themeColor else sheetTheme.colors.icon,
            modifier = Modifier.clickable {
                // folderPath is cleared before SheetGenerator is shown, so opening it from the
                // rail never reuses a folder set by an earlier visit.
                SheetGenerator.folderPath = ""
                navigator.replace(SheetGenerator)
            }
        )

        ExtraHomeTab()

        SideTabItem(
            iconName = "icon_template_yes.xml",
            title = Res.string.template,
            tint = if (currentHomeState == HomeState.TemplateState) sheetTheme.colors.themeColor else sheetTheme.colors.icon,
            modifier = Modifier.clickable {
                navigator.replace(Templates)
            }
        )
        SideTabItem(
            iconName = "icon_document.xml",
            title = Res.string.document,
            tint = if (currentHomeState == HomeState.DocumentState) sheetTheme.colors.themeColor else sheetTheme.colors.icon,
            modifier = Modifier.clickable {
                navigator.replace(Documents)
            }
        )
        SideTabItem(
            iconName = "icon_me_yes.xml",
            title = Res.string.my,
            tint = if (currentHomeState == HomeState.MineState) sheetTheme.colors.themeColor else sheetTheme.colors.icon,
            modifier = Modifier.clickable {
                navigator.replace(Mine)
            }
        )
    }
}

@Composable
fun SideTabItem(
    iconName: String,
    title: String,
    tint: Color,
    modifier: Modifier = Modifier
) {
    // The same modifier, including any clickable from the caller, is applied to both the Box and
    // the inner Column. The vertical padding is added only on the Box.
    Box(modifier = modifier.padding(vertical = 12.5.dp), contentAlignment = Alignment.Center) {
        Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                painter = painterResource(iconName),
                contentDescription = title,
                modifier = Modifier.size(24.dp),
                tint = tint
            )

            // The label takes the same tint as the icon, so a selected tab's text and icon change
            // colour together.
            Text(
                text = title,
                color = tint,
                fontSize = localSheetTheme.current.typography.labelMedium.fontSize
            )
        }
    }
}
