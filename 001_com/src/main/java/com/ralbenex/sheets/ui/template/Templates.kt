/*
 * Shows the template screen: a scrollable row of category titles above a horizontal pager whose
 * pages are grids of template tiles, or an error or loading view while no templates are loaded.
 * The titles and the pager share one PagerState, so a tapped title scrolls the pager and a swiped
 * page moves the title highlight. The screen object keeps a single TemplateViewModel: its title
 * list gives the page count and each page's category name, and its data list decides between the
 * grid and the empty view. Each page reports to the view model how many tiles fit whenever its
 * measured size changes.
 */
package com.ralbenex.sheets.ui.template

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.basic.bean.GlobalizationBean
import com.ralbenex.sheets.theme.themeGradient
import com.ralbenex.sheets.ui.MainTopBar
import com.ralbenex.sheets.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import unnamed.LocalSheetTheme
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.round

/* 模板列表 */
object Templates : Screen {
    /**
     * Read only when the pager state and the title selection are first remembered, so changing it
     * later does not move a screen that is already composed.
     */
    var initPage = 0 // 默认位置
    /**
     * Held by the object, so the same view model and its loaded lists are reused each time this
     * screen is shown.
     */
    internal val templateViewModel = TemplateViewModel()

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        // The page count is read through a lambda, so titles added to mTitleList later are picked
        // up; with no titles the pager has zero pages.
        val pageState = rememberPagerState(initialPage = initPage, pageCount = { templateViewModel.mTitleList.size })
        Column(
            modifier = Modifier
                .background(Color.White)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            MainTopBar(title = Res.string.template)
            Spacer(Modifier.height(10.dp))
            // Passing the same pageState used by the pager is what keeps title taps and swipes in
            // step.
            TempTitles(initPage, pageState, scope, templateViewModel.mTitleList)
            // An empty data list shows the error or spinner view, which takes the remaining height
            // through weight; otherwise the pager fills the rest of the column.
            if (templateViewModel.mDataList.isEmpty()) TemplateEmpty(
                Modifier
                    .fillMaxWidth()
                    .weight(1f), templateViewModel, scope
            ) else TemplateData(pageState, templateViewModel)
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun TempTitles(
        tempIndex: Int, state: PagerState, scope: CoroutineScope, mTitleList: List<GlobalizationBean>
    ) {
        // The highlighted title is kept apart from the pager so a tap highlights at once, before
        // the page scroll completes; it starts at tempIndex and then follows currentPage through
        // the effect below.
        var selected by remember { mutableStateOf(tempIndex) }
        val listState: LazyListState = rememberLazyListState()
        LaunchedEffect(key1 = state) {
            // 页面切换时同步选中的标题
            snapshotFlow { state.currentPage }.collect { page ->
                selected = page
                // Scrolls the title row so that the selected title is brought into view.
                listState.animateScrollToItem(page)
            }
        }
        LazyRow(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
            state = listState,
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp)
        ) {
            itemsIndexed(mTitleList) { index, item ->
                Text(text = item.mainName, modifier = Modifier
                    .clickable {
                        selected = index
                        scope.launch {
                            // Jumps to the page without animation; currentPage then changes, and
                            // the effect above scrolls the title row to match.
                            state.scrollToPage(index)
                        }
                    }
                    .let {
                        // The background comes before the padding in the chain, so the pill shape
                        // covers the padded area around the text and not just the glyphs.
                        if (selected == index) it.background(
                            LocalSheetTheme.current.colors.themeColor, shape = CircleShape
                        ) else it
                    }
                    .padding(horizontal = 10.dp, vertical = 6.dp),
                    color = if (selected == index) Color.White else Color.Black,
                    fontSize = 14.sp,
                    fontWeight = if (selected == index) FontWeight.W600 else FontWeight.W400)
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun TemplateEmpty(
        modifier: Modifier,
        templateViewModel: TemplateViewModel,
        scope: CoroutineScope
    ) {
        // The error view shows when the device is offline or the last request was flagged as
        // failed; otherwise a spinner is shown while the data list stays empty.
        if (!NetworkUtils.isConnected() || templateViewModel.isConnectFailed) {
            Column(
                modifier = modifier,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(100.dp))
                Image(
                    painter = painterResource("icon_empty_state_network.xml"),
                    contentDescription = null,
                    modifier = Modifier.size(200.dp)
                )
                Spacer(Modifier.height(17.dp))
                Text(
                    text = Res.string.network_error,
                    modifier = Modifier.background(Color.White),
                    color = Color(0xFF666565),
                    fontSize = 14.sp
                )
                Spacer(Modifier.height(43.dp))

                Box(modifier = Modifier
                    .background(Brush.linearGradient(themeGradient), RoundedCornerShape(5.dp))
                    .height(40.dp)
                    .width(146.dp)
                    .clickable {
                        templateViewModel.isConnectFailed = false // 重置状态
                        // When still offline the tap only clears the flag, and the offline check
                        // above keeps the error view on screen.
                        if (NetworkUtils.isConnected()) {
                            scope.launch {
                                // Categories are requested before templates, both inside the same
                                // launched coroutine.
                                templateViewModel.requestTemplateCategory() // 主动获取
                                templateViewModel.requestTemplate()
                            }
                        }
                    }, contentAlignment = Alignment.Center
                ) {
                    Text(text = Res.string.click_again, color = Color.White, fontSize = 16.sp)
                }
            }
        } else {
            Box(
                modifier = modifier, contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(48.dp),
                    color = LocalSheetTheme.current.colors.themeColor,
                    strokeWidth = 8.dp,
                    backgroundColor = Color(0xFFC7CDD3)
                )
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun TemplateData(
        pageState: PagerState,
        templateViewModel: TemplateViewModel
    ) {
        // Fixed tile size in dp; the column and row counts below divide by these plus the grid
        // spacings, 12dp between columns and 20dp between rows.
        val itemWidth = 165.dp
        val itemHeight = 95.dp
        // Tiles per page as a Float; it stays 2 until the first size measurement replaces it.
        var count by remember { mutableStateOf(2f) }
        // Usable grid width in dp; before measurement it equals one tile width, which gives
        // floor((165 + 12) / 177) = 1 column.
        var gridWidth by remember { mutableStateOf(itemWidth.value) }
        // Pixels per dp, used to turn the measured pixel size into dp.
        val density = LocalDensity.current.density
        val navigator = LocalNavigator.current
        HorizontalPager(
            state = pageState,
        ) { page ->
            // Each page shows the templates of the category with the same index as its title.
            val mCurrentList = TemplateData.getTemplateOverviews(templateViewModel.mTitleList[page].mainName).orEmpty()
            // onSizeChanged sits before the padding modifier in the chain, so the measured size
            // includes the 16dp side padding that both formulas subtract.
            FlowGrid(
                modifier = Modifier
                    .fillMaxSize()
                    .onSizeChanged {
                        // Computes how many tiles fit on one page as columns times rows, in dp.
                        // Columns: (width - 32 + 12) / (165 + 12), where 32 is the 16dp padding on
                        // each side and the extra 12 covers one gap fewer than tiles. Rows:
                        // (height + 20) / (95 + 20). For example, 360 x 600dp gives floor(340 /
                        // 177) = 1 column and round(620 / 115) = 5 rows, so 5 tiles.
                        count = floor(
                            ((it.width / density - 32 + 12) / (itemWidth.value + 12f))
                        ) * round((it.height / density + 20) / (itemHeight.value + 20f))
                        // For example, a page 411dp wide gives 379, and the columns argument below
                        // becomes floor(391 / 177) = 2.
                        gridWidth = it.width / density - 32
                        // Called on each size change of every composed page, so the view model may
                        // receive the same count several times.
                        templateViewModel.pageChanged(count)
                    }
                    .let {
                        // Both branches give 16dp on the left and right and 10dp on top and
                        // bottom, so the last page is padded the same as the others.
                        if ((page == pageState.pageCount - 1)) it.padding(
                            horizontal = 16.dp, vertical = 10.dp
                        ) else it.padding(
                            start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp
                        )
                    },
                columns = floor((gridWidth + 12f) / (itemWidth.value + 12f)).toInt(),
                mainAxisSpacing = 12.dp,
                crossAxisSpacing = 20.dp
            ) {
                // Only the pager's current page gets a click handler; tiles on a neighbouring page
                // seen during a swipe look the same but ignore taps.
                mCurrentList.forEach { item ->
                    if (page == (pageState.currentPage)) {
                        // Tapping opens this item through the navigator taken from LocalNavigator.
                        Box(
                            modifier = Modifier
                                .size(itemWidth, itemHeight)
                                .background(Color(0x0D000000))
                                .openTemplateOnClick(navigator, item), contentAlignment = Alignment.Center
                        ) {
                            // TemplateDataItemContent returns a function that is called at once to
                            // draw the tile's content beneath the overlay.
                            TemplateDataItemContent(item, itemWidth, itemHeight)()
                            // The overlay runs from transparent at the top to dark at the bottom
                            // so the white file name stays readable over any preview.
                            Box(
                                modifier = Modifier.background(
                                    Brush.verticalGradient(listOf(Color(0x005F6974), Color(0xA0000000))),
                                    shape = RoundedCornerShape(5.dp)
                                ).fillMaxSize().padding(6.dp),
                                contentAlignment = Alignment.BottomStart
                            ) {
                                Text(
                                    text = item.correctFileName,
                                    style = TextStyle(
                                        shadow = Shadow(
                                            color = Color(0x20000000),
                                            offset = Offset(0f, 1f),
                                            blurRadius = 1f
                                        )
                                    ),
                                    color = Color.White,
                                    textAlign = TextAlign.Center,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.W500,
                                )
                            }
                        }
                    } else Box(
                        modifier = Modifier
                            .size(itemWidth, itemHeight)
                            .background(Color(0x0D000000)), contentAlignment = Alignment.Center
                    ) {
                        // Same visuals as the current-page tile but without openTemplateOnClick,
                        // so this copy must be kept in step with the one above when the tile
                        // design changes.
                        TemplateDataItemContent(item, itemWidth, itemHeight)()
                        Box(
                            modifier = Modifier.background(
                                Brush.verticalGradient(listOf(Color(0x005F6974), Color(0xA0000000))),
                                shape = RoundedCornerShape(5.dp)
                            ).fillMaxSize().padding(6.dp),
                            contentAlignment = Alignment.BottomStart
                        ) {
                            Text(
                                text = item.correctFileName,
                                style = TextStyle(
                                    shadow = Shadow(
                                        color = Color(0x20000000),
                                        offset = Offset(0f, 1f),
                                        blurRadius = 1f
                                    )
                                ),
                                color = Color.White,
                                textAlign = TextAlign.Center,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.W500,
                            )
                        }
                    }
                }
            }
        }
    }
}
