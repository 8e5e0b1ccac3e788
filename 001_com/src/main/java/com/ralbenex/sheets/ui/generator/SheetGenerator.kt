/*
 * Builds a Voyager screen, held as a single object, with two action cards above a grid of template
 * previews. Content takes its sizes from the navigation type, larger when a navigation rail is
 * used. It gets the navigator from the composition, so the screen must be shown inside a Voyager
 * Navigator. Every move between screens goes through that navigator: the cards and the "more" link
 * push screens, and the back arrow pops this one. RailStyleView loads overviews for the view
 * model's first title from TemplateData and shows them in a grid whose column count is remembered
 * state changed by a size callback.
 */
package com.ralbenex.sheets.ui.generator

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.template.TemplateData
import com.ralbenex.sheets.ui.template.TemplateViewModel
import org.jetbrains.compose.resources.painterResource
import unnamed.SheetNavigationType
import unnamed.localNavigationType
import unnamed.platform

object SheetGenerator : Screen {
    /**
     * Because this lives on a singleton object, a value set here stays for every later showing of
     * the screen until it is reassigned.
     */
    var folderPath: String? = null
    @Composable
    override fun Content() {

        val navigationType = localNavigationType.current
        // The `!!` throws if no Voyager Navigator provides this composition, so the screen has to
        // be pushed through one.
        val navigator = LocalNavigator.current!!
        // rememberScreenModel ties one TemplateViewModel to this screen, so recomposition reuses
        // it instead of building a new one.
        val templateViewModel = rememberScreenModel { TemplateViewModel() }
        // Rail layouts get 130dp tall cards with at least 225dp width. Other layouts get 95dp
        // cards with at least 164dp width.
        val cardHeight = if (navigationType == SheetNavigationType.NAVIGATION_RAIL) 130.dp else 95.dp
        val cardMinWidth = if (navigationType == SheetNavigationType.NAVIGATION_RAIL) 225.dp else 164.dp

        Column(
            modifier = Modifier.fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The check is a case-sensitive substring test. On any platform whose name contains
            // "Java" the header row is left out, and with it the back arrow.
            if (!platform.name.contains("Java")){
                Box(modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp).height(30.dp), contentAlignment = Alignment.TopStart){
                    Image(painterResource("arrow_back.xml"), contentDescription = "arrowBack",
                        modifier = Modifier.size(20.dp).align(Alignment.CenterStart)
                            .clickable{
                                // Popping closes this screen and shows the one that pushed it.
                                navigator.pop()
                            }
                    )
                    Text(text = "表格制作器", modifier = Modifier.align(Alignment.Center))
                }
            }

            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // A blank workbook, saved into the folder the generator was opened for.
            Card(
                modifier = Modifier.height(cardHeight).widthIn(min = cardMinWidth).clickable(onClick = SheetGeneratorOpenTable(navigator)),
                shape = RoundedCornerShape(6.dp),
                backgroundColor = Color.White,
                elevation = 6.dp,
            ) {
                Text(Res.string.generator_new)
            }
            Card(
                modifier = Modifier.height(cardHeight).widthIn(min = cardMinWidth).clickable{
                    navigator.push(WebViewScreen("online:web:/language"))
                },
                shape = RoundedCornerShape(6.dp),
                backgroundColor = Color.White,
                elevation = 6.dp,

            ) {
                Text("本地语言上传")

            }
            }



            // Rail layouts use 225x145dp items and others 130x90dp. So in the compact case an item
            // is narrower than the 164dp minimum card width above.
            RailStyleView(
                templateViewModel = templateViewModel,
                navigator = navigator,
                itemWidth = if (navigationType == SheetNavigationType.NAVIGATION_RAIL) 225.dp else 130.dp,
                itemHeight = if (navigationType == SheetNavigationType.NAVIGATION_RAIL) 145.dp else 90.dp,
            )

        }
    }



    @Composable
    private fun RailStyleView(
        modifier: Modifier = Modifier,
        templateViewModel: TemplateViewModel,
        navigator: Navigator,
        itemWidth: Dp,
        itemHeight: Dp,
    ) {
        // Null when the title list is empty, so the grid below is skipped. Only the first title is
        // used.
        val data = if (templateViewModel.mTitleList.size == 0) null else TemplateData.getTemplateOverviews(templateViewModel.mTitleList[0].mainName)
        // The column count is kept as a Float and cut to an Int for the grid, so 2.7 gives 2
        // columns. GridCells.Fixed needs a positive count, so the value must stay at 1 or above.
        val columnCount: MutableState<Float> = remember { mutableStateOf(2f) }
        // Remembering the grid state keeps the scroll position across recompositions.
        val gridState = remember { LazyGridState() }
        // Pixels per dp, passed on so the grid's pixel width can be set against the dp item width.
        val density = LocalDensity.current.density
        //模板
        Row(modifier = Modifier.padding(top = 45.dp, bottom = 25.dp).height(25.dp).fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(text = Res.string.generator_guess, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            // The weighted spacer takes the free width and pushes the "more" link and arrow to the
            // right end.
            Spacer(Modifier.weight(1f))
            Text(text = Res.string.more, modifier = Modifier.clickable{ navigator.push(GuessScreen(Res.string.table_Maker)) }, color = Color.LightGray, fontSize = 13.sp)
            Image(
                painter = painterResource("arrow_back.xml"), contentDescription = "arrowBack", colorFilter = ColorFilter.tint(Color.LightGray),
                modifier = Modifier.size(10.dp).scale(-1f, 1f).align(Alignment.CenterVertically)
            )
        }
        // There is no else branch. With no data, only the header row is drawn.
        if (data != null)
            LazyVerticalGrid(
                columns = GridCells.Fixed(columnCount.value.toInt()),
                modifier = Modifier.onSizeChanged(remember(columnCount, density, itemWidth) {
                    // The callback is rebuilt only when the state, the density or the item width
                    // changes. It gets the MutableState itself rather than its value, so a write
                    // to it recomposes the grid with a new column count.
                    SheetGeneratorWidthChanged(density, itemWidth.value, columnCount)
                }),
                state = gridState,
                content = RailStyleViewItems(data, navigator, itemWidth.value, itemHeight.value)
            )

    }

    @Composable
    private fun BottomStyleView(modifier: Modifier = Modifier) {


    }
}
