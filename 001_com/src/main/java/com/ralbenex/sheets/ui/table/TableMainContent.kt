/*
 * Lays out the spreadsheet's main drawing area and keeps the view model's scroll state, painting
 * agent and canvas in step. One effect restores the active sheet's saved offset into the
 * free-scroll state. Another derives scroll limits from the display data, registers the scroll
 * state with the view model and asks for a redraw. A third sends the current viewport and scale to
 * the painting agent and waits for it before redrawing. The Box scales its content from the
 * top-left corner, records the window size on resize, and stacks the canvas under a button that
 * toggles title display.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

import com.ralbenex.sheets.ui.table.content.SheetValidAreaDetector
import com.ralbenex.sheets.visibleSwitcherSize
import com.ralbenex.sheets.ui.table.freescroll.FreeScrollState

import kotlin.math.max

import org.jetbrains.compose.resources.painterResource

import unnamed.LocalSheetTheme
import unnamed.windowSize

@Composable
fun TableMainContent(
    modifier: Modifier = Modifier,
    canvasTouchModifier: Modifier,
    tableViewModel: TableScreenViewModel,
    freeScrollState: FreeScrollState
) {

    val workBook = tableViewModel.workBook

    // Keyed on the active sheet, so switching sheets scrolls to that sheet's stored offset; both
    // coordinates are truncated to Int.
    LaunchedEffect(workBook?.currentActiveSheet) {
        tableViewModel.workBook?.currentActiveSheet?.let {
            val offset = it.offset
            freeScrollState.verticalScrollState.scrollTo(offset.y.toInt())
            freeScrollState.horizontalScrollState.scrollTo(offset.x.toInt())
        }
    }

    //获取最新的尺寸数据
    val displayData = tableViewModel.displayData

    LaunchedEffect(tableViewModel.displayData){
        // Each limit is the content extent minus scrollBoundary, but never below scrollBoundary
        // itself: maxHeight 2000 with boundary 300 gives 1700, while maxHeight 400 gives 300
        // rather than 100.
        tableViewModel.displayData?.let {displayData->
            freeScrollState.verticalScrollState.maxValue = max(
                displayData.maxHeight - displayData.scrollBoundary,
                displayData.scrollBoundary
            ).toInt()

            freeScrollState.horizontalScrollState.maxValue = max(
                displayData.maxWidth - displayData.scrollBoundary,
                displayData.scrollBoundary
            ).toInt()

            // Viewport size is set to a tenth of the limit, not to the measured on-screen size;
            // with integer division, 1700 gives 170.
            freeScrollState.verticalScrollState.viewportSize = freeScrollState.verticalScrollState.maxValue / 10
            freeScrollState.horizontalScrollState.viewportSize = freeScrollState.horizontalScrollState.maxValue / 10

            //注册到 vm
            tableViewModel.setFreeScrollState(freeScrollState)
            // The first draw may have come before the scroll state was registered.
            tableViewModel.invalidate()
        }
    }

    //滚动同步更新 画板视图区域
    val h = freeScrollState.horizontalScrollState.value
    val v = freeScrollState.verticalScrollState.value

    // h and v are read during composition, so every scroll change (and a sheet switch, which
    // brings new display data) restarts this effect, and the painting agent follows the viewport.
    // The table is redrawn once the visible cells are refilled.
    LaunchedEffect(h, v, displayData, displayData?.scaleFactor) {
        //更新 绘制重定向
        tableViewModel.paintingAgent.onViewPortChanged(
            Offset(
                freeScrollState.horizontalScrollState.value.toFloat(),
                freeScrollState.verticalScrollState.value.toFloat()
            ),
            tableViewModel.displayData?.scaleFactor?:1f
        )?.join()
        // When onViewPortChanged returns null, the safe call skips the join and the redraw is
        // requested at once.
        tableViewModel.invalidate()
    }

    // On resize, the global windowSize is updated and SheetValidAreaDetector's structure-change
    // flag is set before invalidating, so the redraw uses the new size.
    Box(modifier = modifier.then(canvasTouchModifier)
        .border(1.dp, color = LocalSheetTheme.current.colors.borderGray)
        .graphicsLayer {
            // The pivot is the top-left corner, so scaling grows content right and down while the
            // first cell stays anchored; with no display data, the scale stays 1.
            transformOrigin = TransformOrigin.Center.copy(pivotFractionX = 0f, pivotFractionY = 0f)
            scaleX = tableViewModel.displayData?.scaleFactor ?: 1f
            scaleY = tableViewModel.displayData?.scaleFactor ?: 1f
        }
        .onSizeChanged {
            //更新画板尺寸到 天璇表格
            windowSize = it.toSize()
            //告诉天璇中心 数据有变化
            SheetValidAreaDetector.setDataStructureChange(true)

            //触发本地天璇重绘
            tableViewModel.invalidate()
        },
        contentAlignment = Alignment.TopStart
    ) {
        //1、内容画布
        AdvanceCanvas(modifier =Modifier.fillMaxSize(),tableViewModel.tableRender)

        //2、标题显示隐藏按钮
        Image(
            painter = painterResource(
                if (tableViewModel.tableRender.isDisplayTitle) "table/icon_visible_switcher.xml"
                else "table/icon_visible_switcher_close.xml"
            ),
            contentDescription = "icon visible switcher",
            modifier = Modifier.size(visibleSwitcherSize.dp)
                .background(color = Color.White)
                .border(1.5.dp, color = LocalSheetTheme.current.colors.borderGray)
                .padding(10.dp)
                .clickable {
                    // Flips title display on the render delegate; the switcher icon above is
                    // chosen from this same flag.
                    tableViewModel.tableRender.isDisplayTitle =
                        !(tableViewModel.tableRender.isDisplayTitle)
                }
        )
    }

}

/**
 * An empty Spacer takes its size from the passed modifier and hands all drawing to the
 * RenderDelegate through drawRender.
 */
@Composable
private fun AdvanceCanvas(modifier: Modifier,delegate: RenderDelegate){
    Spacer(modifier.drawRender(delegate))
}
