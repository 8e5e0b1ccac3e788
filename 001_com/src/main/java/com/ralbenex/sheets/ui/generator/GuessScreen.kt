/*
 * Full screen that lists templates in an adaptive grid under a title bar whose arrow pops the
 * navigator. The grid items and their navigation come from RailStyleViewItems.
 */
package com.ralbenex.sheets.ui.generator

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import com.ralbenex.sheets.ui.template.TemplateData
import org.jetbrains.compose.resources.painterResource

/** "More" of the generator: every template of the recommended (first) category. */
class GuessScreen(private val title: String) : Screen {
    @Composable
    override fun Content() {
        // The screen must be shown inside a Navigator; without one, the !! throws.
        val navigator = LocalNavigator.current!!
        // With no category, the list is empty and the grid stays blank.
        val data = TemplateData.getCategoryTitles().firstOrNull()?.let { TemplateData.getTemplateOverviews(it.mainName) }.orEmpty()
        Column(Modifier.fillMaxSize().padding(horizontal = 12.dp, vertical = 16.dp)) {
            Box(modifier = Modifier.fillMaxWidth().height(30.dp)) {
                Image(painterResource("arrow_back.xml"), contentDescription = "arrowBack",
                    modifier = Modifier.size(20.dp).align(Alignment.CenterStart).clickable { navigator.pop() })
                Text(text = title, modifier = Modifier.align(Alignment.Center))
            }
            // Adaptive(150.dp) fits as many columns of at least 150 dp as the width allows. For
            // example, 620 dp left after the 12 dp side padding gives 4 columns of 155 dp.
            LazyVerticalGrid(columns = GridCells.Adaptive(150.dp), content = RailStyleViewItems(data, navigator, 130f, 90f))
        }
    }
}
