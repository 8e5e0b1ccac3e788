package com.ralbenex.sheets.ui.table

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.HorizontalScrollbar
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.VerticalScrollbar
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.rememberScrollbarAdapter
import androidx.compose.foundation.text.TextFieldScrollState
import androidx.compose.foundation.v2.ScrollbarAdapter
import androidx.compose.foundation.v2.rememberScrollbarAdapter
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator
import com.ralbenex.sheets.basic.helper.MyPreferences
import com.ralbenex.sheets.ui.bean.FontBean
import com.ralbenex.sheets.ui.document.Documents
import com.ralbenex.sheets.ui.table.content.TextStyleHolder
import com.ralbenex.sheets.ui.table.detail.MergeCellMode
import com.ralbenex.sheets.ui.table.detail.TableToolDetailExtra
import com.ralbenex.sheets.ui.table.detail.TableToolDetailRank
import com.ralbenex.sheets.ui.table.detail.TableToolDetailRankIntent
import com.ralbenex.sheets.ui.table.detail.TableToolDetailRankUiState
import com.ralbenex.sheets.ui.table.detail.TableToolDetailText
import com.ralbenex.sheets.ui.table.detail.TableToolDetailTextUiIntent
import com.ralbenex.sheets.ui.table.detail.TableToolDetailTextUiState
import com.ralbenex.sheets.ui.table.freescroll.FreeScrollState
import com.ralbenex.sheets.ui.table.freescroll.FreeScrollableState
import com.ralbenex.sheets.ui.table.pop_panel.TableDocumentInfoPanel
import com.ralbenex.sheets.ui.table.pop_panel.TableFXPanel
import com.ralbenex.sheets.ui.table.property.metadata.WorkbookMetaData
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.setOnWindowClosing

private fun quitTable(navigator: Navigator, tableScreenViewModel: TableScreenViewModel) {
    tableScreenViewModel.clearTempSavedFail()
    // The window-closing callback is detached before the screen is popped.
    setOnWindowClosing(null)
    navigator.pop()

    MyPreferences.setOpenFlag(true)
    if (tableScreenViewModel.getFolderPath().isNotEmpty()) {
        // The page index is set before the replace so Documents opens on page 1. This runs only
        // when a folder path is known; otherwise the pop alone decides what shows next.
        Documents._initialPage = 1
        navigator.replace(Documents)
    }
}

@Composable
private fun BarAndExtra(
    modifier: Modifier,
    horizontalBarModifier: Modifier,
    freeScrollState: FreeScrollState,
    workbookMetaData: WorkbookMetaData? = null,
    getFXBean: () -> FXBean,
    updateFXBean: (FXBean) -> Unit,
    getPanelMode: () -> PanelMode,
    getIsDisplayDocumentInfo: () -> Boolean,
    onFX: (FXBean) -> Unit,
    closeDocumentInfoPanel: () -> Unit,
) {
    Row(modifier = modifier) {
        VerticalBar(modifier = Modifier.fillMaxHeight(), scrollState = freeScrollState.verticalScrollState)

        AnimatedVisibility(
            visible = getIsDisplayDocumentInfo(),
            enter = slideInHorizontally(initialOffsetX = { it }),
            exit = slideOutHorizontally(targetOffsetX = { it })
        ) {
            // Any other mode leaves the animated container empty.
            when (getPanelMode()) {
                PanelMode.DOCUMENT -> {
                    TableDocumentInfoPanel(
                        modifier = Modifier.background(Color.White).fillMaxHeight().width(380.dp).clickable { },
                        workbookMetaData = workbookMetaData,
                        closePanel = closeDocumentInfoPanel,
                    )
                }

                PanelMode.FX -> {
                    TableFXPanel(
                        modifier = Modifier.background(Color.White).fillMaxHeight().width(380.dp).clickable { },
                        fxBean = getFXBean(),
                        updateFXBean = updateFXBean,
                        onFX = onFX,
                        closePanel = closeDocumentInfoPanel
                    )
                }

                else -> Unit
            }
        }
    }

    // This is emitted outside the Row, so where it sits depends on the caller's layout and
    // horizontalBarModifier.
    HorizontalBar(
        modifier = horizontalBarModifier,
        scrollState = freeScrollState.horizontalScrollState
    )
}

@Composable
private fun InputArea(
    modifier: Modifier,
    tableEditState: TableEditState,
    textStyleHolder: TextStyleHolder,
    freeScrollState: FreeScrollState,
    tableJvmScreenViewModel: TableJvmScreenViewModel,
    getScaleFactor: () -> Float,
    updateTextFieldValue: (TextFieldValue) -> Unit,
    moveOn: () -> Unit

) {
    if (tableEditState.ifInput) {
        // Merge mode is forced off on every recomposition while input is active, not just when
        // input begins.
        tableJvmScreenViewModel.updateMergeMode(MergeCellMode.DISABLE)
        // When no cell is being edited, nothing is drawn, even though ifInput is true and merge
        // mode was already disabled.
        tableEditState.editCellData?.let {
            TableInputTextField(
                modifier = modifier,
                textFieldValue = tableEditState.editValue,
                cellData = it,
                textStyleHolder = textStyleHolder,
                freeScrollState = freeScrollState,
                getScaleFactor = getScaleFactor,
                updateTextFieldValue = updateTextFieldValue,
                moveOn = moveOn
            )
        }
    }
}

@Composable
private fun TableToolDetails(
    modifier: Modifier = Modifier,
    getControllerMode: () -> TableControllerMode,
    getIfDisable: () -> Boolean,
    getTableToolDetailTextUiState: () -> TableToolDetailTextUiState,
    getTableToolDetailRankUiState: () -> TableToolDetailRankUiState,
    onTextIntent: (TableToolDetailTextUiIntent) -> Unit,
    onRankIntent: (TableToolDetailRankIntent) -> Unit,
    showOtherColor: (TableToolDetailTextUiIntent) -> Unit,
    onShowDocument: () -> Unit,
    getFontBeans: () -> List<FontBean>

) {
    when (getControllerMode()) {
        TableControllerMode.TextMode -> {

            // The text and row/column detail bars get a fixed 68dp height; the toolbox bar keeps
            // the caller's modifier unchanged.
            val textModifier = modifier.height(68.dp)
            val textUiState = getTableToolDetailTextUiState()
            TableToolDetailText(textModifier, getIfDisable, textUiState, showOtherColor, getFontBeans, onTextIntent)
        }

        TableControllerMode.RowColMode -> {
            val rankModifier = modifier.height(68.dp)
            TableToolDetailRank(rankModifier, getIfDisable, getTableToolDetailRankUiState(), onRankIntent)
        }

        TableControllerMode.ToolBoxMode -> {
            TableToolDetailExtra(modifier, getIfDisable, onShowDocument)
        }

        else -> {}
    }


}

@Composable
fun VerticalBar(
    modifier: Modifier,
    scrollState: ScrollableState
) {
    VerticalScrollbar(
        adapter = getScrollbarAdapter(scrollState),
        modifier = modifier
    )
}


@Composable
fun HorizontalBar(
    modifier: Modifier,
    scrollState: ScrollableState
) {
    HorizontalScrollbar(
        adapter = getScrollbarAdapter(scrollState),
        modifier = modifier
    )
}

@Composable
private fun getScrollbarAdapter(scrollState: ScrollableState): ScrollbarAdapter {
    return when (scrollState) {
        is ScrollState -> rememberScrollbarAdapter(scrollState)
        is LazyListState -> rememberScrollbarAdapter(scrollState)
        is LazyGridState -> rememberScrollbarAdapter(scrollState)
        is TextFieldScrollState -> rememberScrollbarAdapter(scrollState)
        is FreeScrollableState -> rememberScrollbarAdapter(scrollState)
        else -> {

            // Only these five scroll state types have an adapter, so any other ScrollableState
            // passed to VerticalBar or HorizontalBar fails here at composition.
            throw IllegalArgumentException("Unsupported scroll state type: $scrollState")
        }
    }
}

fun getTableScreen(source: TableSource): Screen {
    return TableJvm(source)
}

fun getWorkbookMetadata(filePath: String): WorkbookMetaData {
    val fileObj = File(filePath)
    return if (fileObj.exists()) {
        val lastModified = fileObj.lastModified()
        val lastModifiedDate = Date(lastModified)
        // The pattern uses a 24-hour clock in the default time zone. The same formatter is reused
        // for both timestamps so they match.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val lastModifiedString = dateFormat.format(lastModifiedDate)

        val filePathObj = Path.of(filePath)
        val attr: BasicFileAttributes = Files.readAttributes(filePathObj, BasicFileAttributes::class.java)
        // Some file systems keep no creation time. For them the JDK returns an
        // implementation-specific value, typically the last-modified time or the epoch. Reading
        // the attributes can also throw an IOException, which is not caught here.
        val creationTime = dateFormat.format(attr.creationTime().toMillis())

        WorkbookMetaData(
            title = fileObj.name.substringBeforeLast("."),
            location = filePath,
            created = creationTime,
            modified = lastModifiedString,
            createdBy = "normal"
        )

    } else {
        // A missing file yields default metadata instead of an error.
        WorkbookMetaData()
    }
}
