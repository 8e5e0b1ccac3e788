/*
 * Builds the desktop screen for editing a spreadsheet with Compose and Voyager. TableJvm.Content
 * loads the sheet once, collects the view model's state flows and stacks the layout from top to
 * bottom: control panel, tool strip, formula bar, the grid canvas with its text overlay,
 * scrollbars and side panel, then sheet tabs. It routes the window's key listener to the view
 * model and the confirm dialogs back to it. quitTable tears the screen down, and
 * getWorkbookMetadata fills a metadata record from a file on disk.
 */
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
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.text.rememberTextMeasurer
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.ColorPickerRingDiamondHSLDialog
import com.ralbenex.sheets.ui.table.freescroll.rememberFreeScrollState
import com.ralbenex.sheets.ui.table.intent.SheetIntent
import unnamed.keyBoardListener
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
import unnamed.onWindowClosing

/**
 * Runs teardown before leaving: it clears the failed temp-save state, cancels any auto-save job
 * and unhooks the window-closing handler, then pops. When folderPath is non-empty, replace then
 * acts on the screen left on top after the pop, showing Documents on page 1.
 */
private fun quitTable(navigator: Navigator, tableScreenViewModel: TableScreenViewModel) {
    tableScreenViewModel.clearTempSavedFail()
    // autoSaveJob is nullable, so this does nothing when no auto-save was ever started.
    tableScreenViewModel.autoSaveJob?.cancel()
    onWindowClosing = null
    navigator.pop()

    MyPreferences.isOpenFlag = true
    // With an empty folderPath only the pop happens, so the user goes back to the previous screen.
    if (tableScreenViewModel.folderPath.isNotEmpty()) {
        Documents._initialPage = 1
        navigator.replace(Documents)
    }
}

/**
 * Emits two siblings into the caller's Box: a Row holding the vertical scrollbar and the side
 * panel, then the horizontal scrollbar. Each is placed by its own modifier, which the caller
 * aligns.
 */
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
    onFX: (FXBean?) -> Unit,
    closeDocumentInfoPanel: () -> Unit,
) {
    Row(modifier = modifier) {
        VerticalBar(modifier = Modifier.fillMaxHeight(), scrollState = freeScrollState.verticalScrollState)

        // An offset of the full width makes the panel start completely off the right edge and
        // leave the same way.
        AnimatedVisibility(
            visible = getIsDisplayDocumentInfo(),
            enter = slideInHorizontally(initialOffsetX = { it }),
            exit = slideOutHorizontally(targetOffsetX = { it })
        ) {
            // Document and FX modes each get a 380dp white panel, and any other mode draws nothing
            // inside the animation.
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
                        onClose = closeDocumentInfoPanel
                    )
                }

                else -> Unit
            }
        }
    }

    // This sits outside the Row, so it spans the width given by horizontalBarModifier and not the
    // Row's height.
    HorizontalBar(
        modifier = horizontalBarModifier,
        scrollState = freeScrollState.horizontalScrollState
    )
}

/**
 * Draws the cell text field only while ifInput is set and a cell is attached to the edit state;
 * otherwise it composes nothing.
 */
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
        // Runs during composition, so merge mode is switched off again on every recomposition
        // while typing is active.
        tableJvmScreenViewModel.updateMergeMode(MergeCellMode.DISABLE)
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

/**
 * Chooses the tool strip for the current controller mode. Text and row/column modes get a fixed
 * 68dp height, the tool box uses the caller's modifier unchanged, and any other mode shows no
 * strip.
 */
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

/**
 * Draws a vertical scrollbar for any scroll state that getScrollbarAdapter supports.
 */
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


/**
 * Horizontal counterpart of VerticalBar, built on the same adapter lookup.
 */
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

/**
 * Each branch smart-casts the state, so the rememberScrollbarAdapter overload for that type is
 * picked at compile time. The branches are tested in order, and any other state type throws during
 * composition.
 */
@Composable
private fun getScrollbarAdapter(scrollState: ScrollableState): ScrollbarAdapter {
    return when (scrollState) {
        is ScrollState -> rememberScrollbarAdapter(scrollState)
        is LazyListState -> rememberScrollbarAdapter(scrollState)
        is LazyGridState -> rememberScrollbarAdapter(scrollState)
        is TextFieldScrollState -> rememberScrollbarAdapter(scrollState)
        is FreeScrollableState -> rememberScrollbarAdapter(scrollState)
        else -> {

            throw IllegalArgumentException("Unsupported scroll state type: $scrollState")
        }
    }
}

/**
 * A Voyager screen that keeps its source and passes it to the view model's fetchData when first
 * shown.
 */
class TableJvm(private val source: TableSource) : Screen {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val vm = rememberScreenModel { TableJvmScreenViewModel() }
        val svm = vm.tableScreenViewModel
        // Assigned on every composition, so the shared measurer always belongs to the composition
        // that is currently active.
        textMeasurer = rememberTextMeasurer()
        // rememberCoroutineScope returns the same scope across recompositions and cancels it when
        // this content leaves composition.
        vm.composeCoroutineScope = rememberCoroutineScope()
        // The Unit key runs the fetch once each time the screen enters composition, not on
        // recompositions.
        LaunchedEffect(Unit) { vm.fetchData(source) }
        val freeScrollState = rememberFreeScrollState()
        val displayState by vm.tableDisplayState.collectAsState()
        val editState by vm.tableEditState.collectAsState()
        // The window hands its key events to the table, except while a sheet name, the formula
        // bar or the save dialog is edited: their keys stay in the field.
        SideEffect { keyBoardListener = vm.keyBoardListener.takeUnless { editState.isRenameMode || editState.editable || vm.isSaveLocal } }
        // Clearing the listener on dispose stops the window from sending keys to a view model that
        // is no longer shown.
        DisposableEffect(vm) { onDispose { keyBoardListener = null } }
        val undoRedoState by vm.tableUndoRedoStateUiState.collectAsState()
        val controlMode by vm.tableControlState.collectAsState()
        val textUiState by vm.tableToolDetailTextUiState.collectAsState()
        val rankUiState by vm.tableToolDetailRankUiState.collectAsState()
        val mouseCursor by vm.mouseCursor.collectAsState()
        val fxBean by vm.fxBean.collectAsState()
        val fontBeans by svm.fontData.fontDataSet.collectAsState()
        var showDiscard by remember { mutableStateOf(false) }
        var mergeIntent by remember { mutableStateOf<TableToolDetailRankIntent?>(null) }
        var otherColorIntent by remember { mutableStateOf<TableToolDetailTextUiIntent?>(null) }
        // The lambda reads editState when it is called, so children always see the current disable
        // flag.
        val getIfDisable = { editState.ifDisable }
        // Falls back to the default name when no workbook or metadata is loaded yet, for example
        // while the sheet is loading.
        val workbookName = svm.workBook?.workbookMetaData?.workbookName ?: Res.string.workbook_default

        Column(Modifier.fillMaxSize().background(Color.White)) {
            TableControlPanel(
                undoRedoState, Modifier.fillMaxWidth().height(56.dp), getIfDisable, vm::switchDetailMode,
                onBackClick = { if (vm.checkIfChanged()) showDiscard = true else quitTable(navigator, svm) },
                onSaveClick = {
                    vm.applyTextContent()
                    if (svm.workBook?.workbookMetaData?.fileLocation != null) vm.updateSave() else vm.isSaveLocal = true
                },
                onSaveOutside = { vm.applyTextContent(); vm.isExport = true }, undo = vm::undo, redo = vm::redo
            )
            // A local copy is needed because a delegated property cannot be smart-cast to Loading
            // or Success.
            val state = displayState
            if (state !is TableDisplayState.Success) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    if (state is TableDisplayState.Loading) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            CircularProgressIndicator()
                            Text(state.message)
                        }
                    } else {
                        Text(Res.string.fail_to_load)
                    }
                }
                // Leaves the Column early, so the tool strip, grid and sheet tabs wait for
                // Success. The control panel above stays usable.
                return@Column
            }
            TableToolDetails(
                Modifier.padding(horizontal = 15.dp, vertical = 6.dp), { controlMode }, getIfDisable, { textUiState }, { rankUiState },
                onTextIntent = vm::onToolDetailUserIntent,
                onRankIntent = { if (vm.mergeCheck(it)) mergeIntent = it else vm.onToolRankUserIntent(it) },
                showOtherColor = { otherColorIntent = it },
                onShowDocument = { vm.changePanelMode(PanelMode.DOCUMENT) },
                getFontBeans = { fontBeans ?: emptyList() }
            )
            TableFxInput(
                editState, getIfDisable,
                turnOnFX = { vm.changePanelMode(PanelMode.FX) },
                onConfirm = {
                    // The formula bar edits the selected cell: its text is written like a typed one.
                    vm.updateTableEditState(ifInput = true)
                    vm.applyTextContent()
                    vm.updateTableEditState(editable = false, ifInput = false)
                    vm.showSelectCellUI()
                },
                changeEditable = { vm.updateTableEditState(editable = it) },
                updateTextFieldValue = { vm.updateTableEditState(editValue = it) }
            )
            // The weight gives the grid all height left after the fixed bars. Children are drawn
            // in order, so the input overlay and the scrollbars with the side panel sit above the
            // canvas.
            Box(Modifier.weight(1f).fillMaxWidth().padding(top = 8.dp)) {
                TableMainContent(
                    Modifier.fillMaxSize().padding(end = 12.dp, bottom = 12.dp).clipToBounds(),
                    canvasTouchModifier = Modifier
                        .attachUserEventCollector(freeScrollState, { vm.scaleFactor ?: 1f }, vm::onTouchIntent)
                        .pointerHoverIcon(getPointerIcon(mouseCursor)),
                    tableViewModel = svm,
                    freeScrollState = freeScrollState
                )
                InputArea(
                    Modifier, editState, svm.textStyleHolder, freeScrollState, vm, { vm.scaleFactor ?: 1f },
                    updateTextFieldValue = { vm.updateTableEditState(editValue = it) }, moveOn = vm::moveOn
                )
                BarAndExtra(
                    Modifier.align(Alignment.TopEnd).fillMaxHeight(),
                    Modifier.align(Alignment.BottomStart).fillMaxWidth().padding(end = 12.dp),
                    freeScrollState,
                    workbookMetaData = svm.workBook?.workbookMetaData,
                    getFXBean = { fxBean },
                    updateFXBean = { vm.updateFX(it) },
                    getPanelMode = { vm.panelMode },
                    getIsDisplayDocumentInfo = { vm.panelMode != PanelMode.NONE },
                    onFX = vm::onFX,
                    closeDocumentInfoPanel = { vm.changePanelMode(PanelMode.NONE) }
                )
            }
            TableSheetController(
                vm.sheetNames, vm.currentSheetIndex, vm.scaleFactor ?: 1f, vm.sheetNameEditState,
                onRenameMode = { vm.updateTableEditState(isRenameMode = it) },
                onScaleChange = vm::changeScaleFactor,
                changeCurrentSheet = { vm.onSheetIntent(SheetIntent.SheetChangeIntent(it)) },
                onSheetIntent = vm::onSheetIntent,
                modifier = Modifier.fillMaxWidth().height(40.dp)
            )
        }

        // The dialogs come after the Column, so they still compose when the early return above has
        // cut the layout short.
        if (showDiscard) {
            DiscardDialog(onProcess = { showDiscard = false; quitTable(navigator, svm) }, onDismiss = { showDiscard = false })
        }
        mergeIntent?.let { intent ->
            MergeDialog(onProcess = { mergeIntent = null; vm.onToolRankUserIntent(intent) }, onDismiss = { mergeIntent = null })
        }
        // The picker starts from the colour field that matches the intent, and any other intent
        // uses the font colour. A null colour starts at black, so an OnChangeBGColor with no fill
        // colour opens on Color.Black.
        otherColorIntent?.let { intent ->
            val initialColor = when (intent) {
                is TableToolDetailTextUiIntent.OnChangeBGColor -> textUiState.fillColor
                is TableToolDetailTextUiIntent.OnChangeBorderColor -> textUiState.borderColor
                else -> textUiState.fontColor
            } ?: Color.Black
            ColorPickerRingDiamondHSLDialog(initialColor) { color, _ ->
                otherColorIntent = null
                vm.onToolDetailUserIntent(
                    when (intent) {
                        is TableToolDetailTextUiIntent.OnChangeBGColor -> intent.copy(bgColor = color)
                        is TableToolDetailTextUiIntent.OnChangeBorderColor -> intent.copy(borderColor = color)
                        is TableToolDetailTextUiIntent.OnChangeFontColor -> intent.copy(fontColor = color)
                        else -> intent
                    }
                )
            }
        }
        if (vm.isSaveLocal) {
            // On confirm it saves under the chosen name and path and then closes. onClose only
            // hides the dialog.
            SaveLocal(workbookName, svm.folderPath, svm.documentScreenModel, onClose = { vm.isSaveLocal = false }) { name, path ->
                vm.save(name, path)
                vm.isSaveLocal = false
            }
        }
        if (vm.isExport) {
            // isExport is reset first. A null result, meaning no file was chosen, returns false
            // without calling saveAs.
            SaveAwt(workbookName) {
                vm.isExport = false
                it?.let(vm::saveAs) ?: false
            }
        }
    }
}

/**
 * Factory that returns the desktop table screen for a source.
 */
fun getTableScreen(source: TableSource): Screen {
    return TableJvm(source)
}

/**
 * Builds metadata from the file's name and its times on disk. The name loses only its last
 * extension, so report.v2.xlsx becomes report.v2, and a name with no dot stays whole. A missing
 * file yields default metadata.
 */
fun getWorkbookMetadata(filePath: String): WorkbookMetaData {
    val fileObj = File(filePath)
    return if (fileObj.exists()) {
        val lastModified = fileObj.lastModified()
        val lastModifiedDate = Date(lastModified)
        // Both times use this pattern in the default locale, and a new formatter is made on each
        // call.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val lastModifiedString = dateFormat.format(lastModifiedDate)

        val filePathObj = Path.of(filePath)
        // Creation time is not available through File, so it is read from the file attributes
        // through NIO.
        val attr: BasicFileAttributes = Files.readAttributes(filePathObj, BasicFileAttributes::class.java)
        val creationTime = dateFormat.format(attr.creationTime().toMillis())

        WorkbookMetaData(
            workbookName = fileObj.name.substringBeforeLast("."),
            fileLocation = filePath,
            createTime = creationTime,
            editTime = lastModifiedString,
            fileType = "normal"
        )

    } else {
        WorkbookMetaData()
    }
}
