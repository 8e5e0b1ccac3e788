/*
 * Adapts the shared TableScreenViewModel to a desktop screen, turning touch, keyboard, toolbar and
 * sheet-tab intents into calls on that model and its delegates. It exposes flows and Compose state
 * for the UI. The hub is _tableEditState: a press or a key move points it at a cell, and starting
 * input sets ifInput. applyTextContent writes the typed text back before actions that move the
 * selection, change the sheet or save. After operations that can change cell layout, the merge
 * button mode is recomputed from the selection with getMergeCellMode. The arrow-key delegate is
 * built lazily and needs composeCoroutineScope and the scroll state to exist first.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.ui.input.pointer.PointerIcon
import com.ralbenex.sheets.ui.table.intent.CursorType
import com.ralbenex.sheets.util.CursorUtil

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntOffset

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope

import com.ralbenex.sheets.Res
import com.ralbenex.sheets.emptyText
import com.ralbenex.sheets.visibleSwitcherSizePx
import com.ralbenex.sheets.ui.KeyBoardListener
import com.ralbenex.sheets.ui.table.area.OperateAreaDisplayMode
import com.ralbenex.sheets.ui.table.content.SheetValidAreaDetector
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.data.OperateDataType
import com.ralbenex.sheets.ui.table.delegate.DirectionMovementDelegation
import com.ralbenex.sheets.ui.table.delegate.RankOperationDelegation
import com.ralbenex.sheets.ui.table.delegate.TextOperationDelegation
import com.ralbenex.sheets.ui.table.detail.MergeCellMode
import com.ralbenex.sheets.ui.table.detail.RowColMode
import com.ralbenex.sheets.ui.table.detail.TableToolDetailRankIntent
import com.ralbenex.sheets.ui.table.detail.TableToolDetailTextUiIntent
import com.ralbenex.sheets.ui.table.intent.SheetIntent
import com.ralbenex.sheets.ui.table.intent.TableTouchIntent
import com.ralbenex.sheets.ui.table.property.WorkbookProperty
import com.ralbenex.sheets.util.ToastUtil
import com.ralbenex.sheets.util.dp2pxNoCut

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import unnamed.onWindowClosing

/**
 * Maps each CursorType to a pointer icon: NORMAL uses the platform default, and ROW, COL and
 * OPERATOR wrap cursor images from CursorUtil.
 */
internal fun getPointerIcon(cursorType: CursorType): PointerIcon {
    return when (cursorType) {
        CursorType.NORMAL -> PointerIcon.Default
        CursorType.ROW -> PointerIcon(CursorUtil.rowCursor)
        CursorType.COL -> PointerIcon(CursorUtil.colCursor)
        CursorType.OPERATOR -> PointerIcon(CursorUtil.operatorCursor)
    }
}


/**
 * Voyager screen model whose screenModelScope runs the font request and the delayed FX retry.
 */
class TableJvmScreenViewModel : ScreenModel {

    //转接
    val tableScreenViewModel = TableScreenViewModel()

    //表格展示数据，核心业务模块
    val tableDisplayState = tableScreenViewModel.tableDisplayState

    //光标样式
    private var _mouseCursor = MutableStateFlow(CursorType.NORMAL)
    /**
     * Exposes the same MutableStateFlow, not a read-only view; the CursorChangeIntent callback is
     * what writes it here.
     */
    val mouseCursor = _mouseCursor

    //控制模式
    private var _tableControl = MutableStateFlow<TableControllerMode>(TableControllerMode.TextMode)
    /**
     * Toolbar detail mode, which switchDetailMode replaces.
     */
    val tableControlState = _tableControl

    /**
     * The lambda resolves a font bean through the shared fontData, which the init block starts
     * loading.
     */
    private val textOperationDelegation = TextOperationDelegation(
        tableScreenViewModel.textController,
    ) {
        tableScreenViewModel.fontData.getFontBean(it)
    }
    val tableToolDetailTextUiState = textOperationDelegation.tableToolDetailTextUiState
    val tableUndoRedoStateUiState = tableScreenViewModel.transitionStack.tableUndoRedoStateUiState

    /**
     * The last lambda reads the sheet data each time it is called, so the delegate sees the sheet
     * that is active at that moment, not the one present at construction.
     */
    private val rankOperationDelegation = RankOperationDelegation(
        tableScreenViewModel.rankController,
        tableScreenViewModel.rowTitleArea,
        tableScreenViewModel.colTitleArea,
    ) { tableScreenViewModel.displayData?.sheetProperty?.sheetData }

    val tableToolDetailRankUiState = rankOperationDelegation.tableToolDetailRankUiState
    /**
     * Tab names, refilled from the workbook by initSheetNames after fetchData and after every
     * sheet intent.
     */
    val sheetNames = mutableStateListOf<String>()
    /**
     * Current side panel; changePanelMode is what enters and leaves FX mode when this changes.
     */
    var panelMode by mutableStateOf(PanelMode.NONE)
    val currentSheetIndex by derivedStateOf { tableScreenViewModel.currentSheetIndex }

    /**
     * Null while no sheet is displayed.
     */
    val scaleFactor: Float?
        get() = tableScreenViewModel.displayData?.scaleFactor

    /**
     * Does nothing without displayData, and does not apply the 0.1 to 4 clamp that
     * ScrollScaleIntent uses.
     */
    fun changeScaleFactor(newScaleFactor: Float) {
        tableScreenViewModel.displayData?.scaleFactor = newScaleFactor
    }

    //editState
    private var _tableEditState = MutableStateFlow(TableEditState())
    /**
     * Exposed as the mutable flow; the line-break key handler below updates it directly.
     */
    internal val tableEditState = _tableEditState

    //触摸事件代理
    private val _tableTouchDelegate = tableScreenViewModel.tableTouchDelegate

    /**
     * On first use this reads displayData, freeScrollState and composeCoroutineScope with !!, so
     * all three must be set before the first drag selection, moveOn or arrow key. The delegate is
     * created once, with the scroll states present at that moment.
     */
    private val directionMovementDelegation: DirectionMovementDelegation by lazy {
        DirectionMovementDelegation(
            tableScreenViewModel.displayData!!.freeScrollState!!.horizontalScrollState,
            tableScreenViewModel.displayData!!.freeScrollState!!.verticalScrollState,
            composeCoroutineScope!!
        )
    }


    /*****
     * 动画协程
     *****/
    var composeCoroutineScope: CoroutineScope? = null

    /****
     * 文件操作
     ****/
    var isSaveLocal by mutableStateOf(false)
    var isExport by mutableStateOf(false)

    init {
        // The window-closing hook is registered before the font request, so a window closed
        // while it runs still saves the crash copy.
        onWindowClosing = {
            //异常崩溃导致的问题
            tableScreenViewModel.saveCrashFile()
        }
        // Runs in screenModelScope, so the request is cancelled together with this screen model.
        screenModelScope.launch {
            tableScreenViewModel.fontData.requestFontDataSet()
        }

    }


    /**
     * Decides the merge button state for the current selection. Without a start location it is
     * DISABLE. If the start and end resolve to the same real block, it is UNMERGE when that block
     * is a cross (merged) cell and DISABLE otherwise. A different end gives MERGE.
     */
    private fun getMergeCellMode(displayData: DisplayData): MergeCellMode {

        if (displayData.startCellLocation == null) {
            return MergeCellMode.DISABLE
        }

        // When the start cell is not loaded yet it is fetched as solid data; IntOffset y is the
        // row and x is the column.
        var currentNeedMergeCell = displayData.startCell
        if (currentNeedMergeCell == null) {
            currentNeedMergeCell =
                tableScreenViewModel.sheetDataHelper.fetchSolidCellData(
                    displayData.startCellLocation!!.y, displayData.startCellLocation!!.x
                )
        }

        // A known end cell is compared by the real data behind it, so two reference cells inside
        // one merged block count as the same block.
        return if (displayData.endCell != null) {
            if (currentNeedMergeCell.realData == displayData.endCell!!.realData) {
                if (currentNeedMergeCell.realData.isCrossData) {
                    MergeCellMode.UNMERGE
                } else {
                    MergeCellMode.DISABLE
                }
            } else {
                MergeCellMode.MERGE
            }
        } else {
            // Without an end cell, the end location is compared with the start block's far corner.
            // Example: a single cell at (0,0) has endCol 0; an end location with x = 2 and y = 1
            // differs, so the result is MERGE.
            if (displayData.endCellLocation != null) {
                if (currentNeedMergeCell.realData.endCol == displayData.endCellLocation!!.x
                    && currentNeedMergeCell.realData.endRow == displayData.endCellLocation!!.y
                ) {
                    if (currentNeedMergeCell.realData.isCrossData) {
                        MergeCellMode.UNMERGE
                    } else {
                        MergeCellMode.DISABLE
                    }
                } else {
                    MergeCellMode.MERGE
                }
            } else {
                // With neither an end cell nor an end location, only the start block decides.
                if (currentNeedMergeCell.realData.isCrossData) {
                    MergeCellMode.UNMERGE
                } else {
                    MergeCellMode.DISABLE
                }
            }
        } ?: MergeCellMode.DISABLE
    }

    /**
     * Merge state for a whole-row selection. It returns MERGE when there is no display, no sheet
     * data, no row entry, or at most one stored cell. Otherwise it returns UNMERGE as soon as any
     * stored cell in the row is a cross cell.
     */
    private fun ifRowReadyForMerge(markIndex: Int): MergeCellMode {
        val displayData = tableScreenViewModel.displayData ?: return MergeCellMode.MERGE
        val sheetData = displayData.sheetProperty.sheetData ?: return MergeCellMode.MERGE
        val rowData = sheetData.allRowData[markIndex] ?: return MergeCellMode.MERGE

        if (rowData.allCellData.size <= 1) {
            return MergeCellMode.MERGE
        }


        rowData.allCellData.values.forEach {
            if (it.realData.isCrossData) {
                //这个已经存在合并了
                return MergeCellMode.UNMERGE
            }
        }


        return MergeCellMode.MERGE
    }

    /**
     * Merge state for a whole-column selection: it looks up the cell at markIndex in every stored
     * row and returns UNMERGE on the first cross cell. Otherwise, including when there are no
     * rows, it returns MERGE.
     */
    private fun ifColReadyForMerge(markIndex: Int): MergeCellMode {
        val displayData = tableScreenViewModel.displayData ?: return MergeCellMode.MERGE
        val sheetData = displayData.sheetProperty.sheetData ?: return MergeCellMode.MERGE

        sheetData.allRowData.values.forEach {
            val cellData = it.allCellData[markIndex]
            if (cellData?.realData?.isCrossData == true) {
                //这个已经存在合并了
                return MergeCellMode.UNMERGE
            }
        }
        return MergeCellMode.MERGE
    }


    /**
     * Entering FX resets the formula to FXBean.default and pushes it with a forced direction-UI
     * update; leaving FX calls exitFX. Both branches cannot run in one call, because the modes
     * differ. The quick action reset runs even when the mode is unchanged.
     */
    fun changePanelMode(newMode: PanelMode) {
        if (panelMode != newMode) {
            if (newMode == PanelMode.FX) {
                currentFxBean = FXBean.default
                tableScreenViewModel.updateFX(FXBean.default, true)
            } else {

                currentFxBean = null
            }

            if (panelMode == PanelMode.FX) {
                tableScreenViewModel.exitFX()
            }

            panelMode = newMode
        }
        tableScreenViewModel.quickActionController.resetData()
    }

    /**
     * Without a loaded workbook the previous names are left in place.
     */
    private fun initSheetNames() {
        val workBook = tableScreenViewModel.workBook
        if (workBook != null) {
            sheetNames.clear()
            sheetNames.addAll(workBook.sheetNames)
        }
    }


    fun switchDetailMode(mode: TableControllerMode) {
        _tableControl.update { mode }
    }

    /**
     * onPaste is cleared before every toolbar text action.
     */
    fun onToolDetailUserIntent(intent: TableToolDetailTextUiIntent) {
        tableScreenViewModel.onPaste = false
        textOperationDelegation.onToolDetailUserIntent(intent)
    }

    /**
     * After any rank action the merge mode is recomputed from the current selection, since rows,
     * columns or merges may have changed.
     */
    fun onToolRankUserIntent(intent: TableToolDetailRankIntent) {
        tableScreenViewModel.onPaste = false
        rankOperationDelegation.onToolRankUserIntent(intent)

        val displayData = tableScreenViewModel.displayData
        if (displayData != null) {
            rankOperationDelegation.updateMergeMode(getMergeCellMode(displayData))
        }
    }

    /**
     * A null argument means recompute from the selection; with no displayData nothing is updated.
     */
    fun updateMergeMode(mergeCellMode: MergeCellMode?) {
        if (mergeCellMode != null) {
            rankOperationDelegation.updateMergeMode(mergeCellMode)
        } else {
            val displayData = tableScreenViewModel.displayData
            if (displayData != null) {
                rankOperationDelegation.updateMergeMode(getMergeCellMode(displayData))
            }
        }

    }

    /**
     * Only an OnMerge intent with MERGE consults the model's mergeCheck; every other intent
     * returns false.
     */
    fun mergeCheck(intent: TableToolDetailRankIntent): Boolean {
        if (intent is TableToolDetailRankIntent.OnMerge) {
            if (intent.mode == MergeCellMode.MERGE) {
                return tableScreenViewModel.mergeCheck()
            }
        }
        return false
    }

    /**
     * Pending input is committed before the sheet changes, so it is written to the sheet it was
     * typed in. Undo history is cleared when switching, adding or deleting a sheet (an undo writes
     * into the active sheet).
     */
    fun onSheetIntent(intent: SheetIntent) {

        if (intent is SheetIntent.SheetChangeIntent) {
            //判断当前是否有条件编辑，先结束里面的动作
            applyTextContent()
            // Only a change also drops the edit target and both editing flags, so the next sheet
            // does not start with the old cell's editor.
            updateTableEditState(editCellData = null, editable = false, ifInput = false)
            tableScreenViewModel.transitionStack.clear()
        } else if (intent is SheetIntent.SheetAddIntent || intent is SheetIntent.SheetDeleteIntent) {
            applyTextContent()
            tableScreenViewModel.transitionStack.clear()
        }

        // For all three intents the selection frame returns to cell mode and the copy source area
        // is cleared.
        if (intent is SheetIntent.SheetChangeIntent
            || intent is SheetIntent.SheetAddIntent
            || intent is SheetIntent.SheetDeleteIntent
        ) {
            tableScreenViewModel.operateArea.changeMode(OperateAreaDisplayMode.CELL_MODE)
            tableScreenViewModel.clearCopySrcArea()
        }

        // The model acts only after the local cleanup above, and the tab names are reloaded
        // afterwards to reflect added, deleted or switched sheets.
        tableScreenViewModel.onSheetIntent(intent)
        initSheetNames()
    }


    /**
     * Routes each pointer intent. Without displayData every intent is ignored. tempStartCell is
     * captured before a press so FX mode can tell whether the same cell was clicked again.
     */
    fun onTouchIntent(intent: TableTouchIntent) {
        val displayData = tableScreenViewModel.displayData ?: return
        val rowTitleArea = tableScreenViewModel.rowTitleArea
        val colTitleArea = tableScreenViewModel.colTitleArea
        val workBook = tableScreenViewModel.workBook
        val operateArea = tableScreenViewModel.operateArea

        val tempStartCell = displayData.startCell

        when (intent) {
            is TableTouchIntent.PressIntent -> {
                // A press ends any sheet-name editing and commits typed text before the selection
                // moves.
                sheetNameEditState.turnOffState()
                applyTextContent()

                val rowBarTouchResult = rowTitleArea.touchDown(
                    intent.x,
                    intent.y, displayData.offset.y, displayData.scaleFactor
                )
                val colBarTouchResult = colTitleArea.touchDown(
                    intent.x,
                    intent.y, displayData.offset.x, displayData.scaleFactor
                )

                // null：非法切换，否则为新的选区
                if (rowBarTouchResult != -2
                    && colBarTouchResult != -2
                ) {
                    // The delegate receives an unscaled position, for example a click at (200,
                    // 100) at scale 2 becomes (100, 50). It returns the corners of the new area,
                    // or null when the area does not change.
                    val activeArea = _tableTouchDelegate.calculateOperateArea(
                        Offset(intent.x, intent.y) / displayData.scaleFactor,
                        displayData,
                        workBook!!.currentActiveSheet!!,
                        intent.ifRightClick
                    )

                    if (activeArea != null) {
                        val (leftTop, rightBottom) = activeArea
                        operateArea.resetPosition(leftTop, rightBottom)
                        (displayData.startCell as? CellData.RealCellData)?.let {
                            textOperationDelegation.onToolDetailUserIntent(
                                TableToolDetailTextUiIntent.OnChangeTarget(
                                    it
                                )
                            )
                        }

                        (displayData.startCell as? CellData.ReferenceCellData)?.realData?.let {
                            realCellData ->
                            textOperationDelegation.onToolDetailUserIntent(
                                TableToolDetailTextUiIntent.OnChangeTarget(
                                    realCellData
                                )
                            )
                        }
                    }
                }

                // getSolidCell always yields a RealCellData, creating it through
                // fetchSolidCellData when the position has no stored cell yet; that cell becomes
                // the edit target.
                val editValueCell = getSolidCell(Offset(intent.x, intent.y) / displayData.scaleFactor, displayData, workBook!!)
                // A never-used cell only gets its data here, so the Text tab is pointed at it again.
                displayData.startCell?.realData?.let {
                    textOperationDelegation.onToolDetailUserIntent(TableToolDetailTextUiIntent.OnChangeTarget(it))
                }

                // In FX mode a click on the same start cell re-sends the current formula as is,
                // while a click elsewhere sends it with changeCellPosition = true.
                if (panelMode == PanelMode.FX) {
                    if (editValueCell == tempStartCell) {
                        //更新一下选中态
                        updateFX(
                            tableScreenViewModel.fxBean.value,
                            true
                        )
                    } else {
                        updateFX(
                            tableScreenViewModel.fxBean.value.copy(
                                changeCellPosition = true
                            ), true
                        )
                    }
                }


                // An empty cell shows the emptyText placeholder, but the caret is placed at the
                // real text length, so it sits at 0 for an empty cell.
                val text = editValueCell.cellBean.text.ifEmpty { emptyText }

                //更新编辑区域的信息
                updateTableEditState(
                    editCellData = editValueCell,
                    editValue = TextFieldValue(text, TextRange(editValueCell.cellBean.text.length)),
                    editable = false,
                    ifInput = false
                )

                operateArea.changeMode(OperateAreaDisplayMode.CELL_MODE)

            }

            is TableTouchIntent.ReleaseIntent -> {
                //判断行高列宽变更逻辑
                val readyToMergeMode = if (rowTitleArea.movingMode) {
                    // Ending a row-height drag: touchUp gives the row index, and that row's
                    // height, converted with dp2pxNoCut, is sent as OnAdapt. onToolRankUserIntent
                    // also recomputes the merge mode, which DISABLE then replaces at the end of
                    // this branch.
                    val targetRowIndex = rowTitleArea.touchUp()
                    //使用自适应高来更新行高
                    workBook?.currentActiveSheet?.rowHeightArray?.getOrNull(
                        targetRowIndex
                    )?.let {
                        onToolRankUserIntent(
                            TableToolDetailRankIntent.OnAdapt(RowColMode.ROW, dp2pxNoCut(it))
                        )
                    }
                    MergeCellMode.DISABLE
                } else if (colTitleArea.movingMode) {
                    // Ending a column-width drag, handled the same way as rows with colWidthArray.
                    val targetColIndex = colTitleArea.touchUp()
                    workBook?.currentActiveSheet?.colWidthArray?.getOrNull(
                        targetColIndex
                    )?.let {
                        onToolRankUserIntent(
                            TableToolDetailRankIntent.OnAdapt(RowColMode.COLUMN, dp2pxNoCut(it))
                        )
                    }
                    MergeCellMode.DISABLE
                } else {
                    // Otherwise the dragged area is snapped: the delegate takes the previously
                    // displayed corners and returns cell-aligned corners, or null, which leaves
                    // the merge mode at DISABLE.
                    val (preLeftTop, preRightBottom) = operateArea.displayOffset
                    //判断正确区域
                    val pair = _tableTouchDelegate.recalculateCorrectSelectedArea(
                        displayData,
                        workBook!!.currentActiveSheet!!,
                        preLeftTop,
                        preRightBottom
                    )

                    if (pair != null) {
                        val (leftTop, rightBottom) = pair
                        operateArea.resetPosition(leftTop, rightBottom)
                        // A marked row header takes the row check, a marked column header the
                        // column check, and any other selection the general check; -1 means no
                        // header is marked.
                        when {
                            rowTitleArea.markIndex != -1 -> {
                                //直接通知行合并
                                ifRowReadyForMerge(
                                    rowTitleArea.markIndex
                                )
                            }

                            colTitleArea.markIndex != -1 -> {
                                //直接通知列合并
                                ifColReadyForMerge(
                                    colTitleArea.markIndex
                                )

                            }

                            else -> {
                                getMergeCellMode(displayData)
                            }
                        }
                    } else {
                        MergeCellMode.DISABLE
                    }
                }
                // Applied for every release, including both header-resize cases.
                rankOperationDelegation.updateMergeMode(readyToMergeMode)
            }

            is TableTouchIntent.CursorChangeIntent -> {
                //更新一下光标样式
                _tableTouchDelegate.changeCursor(
                    intent.cursorType,
                    Offset(intent.x, intent.y),
                    displayData,
                    colTitleArea,
                    rowTitleArea
                ) { resultType ->
                    _mouseCursor.update { resultType }
                }

            }

            is TableTouchIntent.StartInputIntent -> {
                //input悬浮
                if (panelMode == PanelMode.NONE) {
                    // Direct typing starts only when no side panel is open. The cell under the
                    // pointer becomes the input target, the selection frame is hidden, and
                    // editable keeps its previous value.
                    val cellData = getSolidCell(Offset(intent.x, intent.y) / displayData.scaleFactor, displayData, workBook!!)
                    operateArea.changeMode(OperateAreaDisplayMode.NONE_MODE)
                    val text = cellData.cellBean.text.ifEmpty { emptyText }

                    updateTableEditState(
                        editCellData = cellData,
                        editValue = TextFieldValue(text, TextRange(cellData.cellBean.text.length)),
                        ifInput = true
                    )
                }
            }

            is TableTouchIntent.SelectAreaChangeIntent -> {
                // While a header resize is in progress, the drag moves the header divider instead
                // of extending the selection.
                if (rowTitleArea.movingMode) {
                    rowTitleArea.touchMove(Offset(intent.x, intent.y), displayData.scaleFactor)
                } else if (colTitleArea.movingMode) {
                    colTitleArea.touchMove(Offset(intent.x, intent.y), displayData.scaleFactor)
                } else {
                    // Converts view coordinates to sheet-content coordinates by undoing the zoom,
                    // removing the header switcher size and adding the scroll offset. For example,
                    // with x = 120, scale 1, a switcher of 40 and offset.x = 300, the result is 380.
                    val onTouchPosition = Offset(
                        intent.x / displayData.scaleFactor - visibleSwitcherSizePx + displayData.offset.x,
                        intent.y / displayData.scaleFactor - visibleSwitcherSizePx + displayData.offset.y
                    )

                    operateArea.updatePosition(onTouchPosition)

                    //边界滚动
                    directionMovementDelegation.onMove(Offset(intent.x, intent.y))
                }
            }

            is TableTouchIntent.ScrollScaleIntent -> {
                // Zoom adds the wheel delta and clamps the result to 0.1..4; for example, 3.9 +
                // 0.3 = 4.2 is stored as 4.
                var tempScale = displayData.scaleFactor + intent.scale
                if (tempScale < 0.1f) {
                    tempScale = 0.1f
                } else if (tempScale > 4f) {
                    tempScale = 4f
                }
                displayData.scaleFactor = tempScale
            }
        }


    }

    /**
     * Commits input, then asks the delegate for the cell after the edited one. When the next cell
     * has no stored data, the callback inserts an empty CellOperation and reads the new cell back
     * with !!. The selection then moves down as if by the arrow key, and the editor follows.
     * invalidate runs at the end even when there is no edit target.
     */
    fun moveOn() {
        //判断切换后的范围
        applyTextContent()

        val lastCell = _tableEditState.value.editCellData
        if (lastCell != null) {
            //下一个
            val nextCell = _tableTouchDelegate.getNextCell(
                lastCell,
                tableScreenViewModel.displayData!!,
                tableScreenViewModel.workBook!!.currentActiveSheet!!
            ) { rowIndex, colIndex ->

                SheetValidAreaDetector.setDataStructureChange(true)

                tableScreenViewModel.sheetDataHelper.insertData(
                    OperateDataType.CellOperation(rowIndex, colIndex, null)
                )

                tableScreenViewModel.workBook!!.currentActiveSheet!!.sheetData?.allRowData?.get(
                    rowIndex
                )?.allCellData?.get(colIndex)!!
            }

            if (nextCell != null) {
                //切换并且选择中，应该更新normal  和悬浮
                run mvDown@{
                    val viewModel = tableScreenViewModel
                    val workBook = viewModel.workBook ?: return@mvDown
                    val currentActiveSheet =
                        workBook.currentActiveSheet ?: return@mvDown
                    val displayData = viewModel.displayData ?: return@mvDown


                    directionMovementDelegation.onKeyMovement(
                        Key.DirectionDown,
                        displayData,
                        tableScreenViewModel.sheetDataHelper,
                        currentActiveSheet,
                        viewModel.operateArea,
                        _tableTouchDelegate
                    )

                    tableScreenViewModel.invalidate()
                }

                val text = nextCell.cellBean.text.ifEmpty { emptyText }

                // editable and ifInput keep their current values through the parameter defaults,
                // so input mode continues on the next cell.
                updateTableEditState(
                    editCellData = nextCell,
                    editValue = TextFieldValue(
                        text,
                        TextRange(nextCell.cellBean.text.length)
                    )
                )
            }

        }
        tableScreenViewModel.invalidate()
    }

    /**
     * Re-reads the target cell's stored text into the field with the caret at the end. No
     * placeholder is used here, so an empty cell gives an empty field.
     */
    fun updateEditValue() {
        _tableEditState.value.editCellData?.let {
            updateTableEditState(
                editValue = TextFieldValue(
                    it.cellBean.text,
                    TextRange(it.cellBean.text.length)
                )
            )
        }
    }


    /**
     * Resolves the cell at a position already divided by scaleFactor. For a missing cell the
     * callback fetches solid data and flags the data structure as changed before returning it.
     */
    private fun getSolidCell(
        position: Offset,
        displayData: DisplayData,
        workBook: WorkbookProperty
    ): CellData.RealCellData {
        return _tableTouchDelegate.getCell(
            Offset(position.x, position.y),
            displayData,
            workBook.currentActiveSheet!!
        ) { rowIndex, colIndex ->


            val cellData =
                tableScreenViewModel.sheetDataHelper.fetchSolidCellData(rowIndex, colIndex)
            SheetValidAreaDetector.setDataStructureChange(true)
            cellData
        }
    }

    fun copy() {
        tableScreenViewModel.quickActionController.copy()
    }

    /**
     * The field is set to the placeholder with the caret at 0 before the selection's content is
     * cleared.
     */
    fun clear() {
        updateTableEditState(editValue = TextFieldValue(emptyText, TextRange.Zero))
        tableScreenViewModel.quickActionController.clear()
    }

    /**
     * The field is resynced after cutting, because the target cell's text may have been removed.
     */
    fun cut() {
        tableScreenViewModel.quickActionController.cut()
        updateEditValue()
    }

    /**
     * After pasting, the merge mode is recomputed from the selection and the field is resynced
     * with the target cell's text.
     */
    fun paste() {
        tableScreenViewModel.quickActionController.paste()

        val displayData = tableScreenViewModel.displayData
        if (displayData != null) {
            rankOperationDelegation.updateMergeMode(getMergeCellMode(displayData))
        }

        updateEditValue()
    }

    fun save(name: String, path: String) {
        tableScreenViewModel.save(name, path)
    }

    fun updateSave() {
        tableScreenViewModel.updateSave()
    }

    fun saveAs(path: String): Boolean {
        return tableScreenViewModel.saveAs(path)
    }

    /**
     * Suspends until the model has loaded the source, then reloads the tab names.
     */
    suspend fun fetchData(source: TableSource) {
        tableScreenViewModel.fetchData(source)
        initSheetNames()
    }

    /**
     * After undoing, the Text tab shows the start cell's state and the merge mode is recomputed.
     * An active formula is then pushed again with a forced direction-UI update.
     */
    fun undo() {
        tableScreenViewModel.undo()

        val displayData = tableScreenViewModel.displayData
        if (displayData != null) {
            displayData.startCell?.realData?.let {
                textOperationDelegation.updateTextUiState(it)
            }
        }

        val currentDisplayData = tableScreenViewModel.displayData
        if (currentDisplayData != null) {
            rankOperationDelegation.updateMergeMode(getMergeCellMode(currentDisplayData))
        }

        currentFxBean?.let {
            updateFX(it, true)
        }
    }

    /**
     * Redo refreshes the same UI state as undo, in the same order.
     */
    fun redo() {
        tableScreenViewModel.redo()

        val displayData = tableScreenViewModel.displayData
        if (displayData != null) {
            displayData.startCell?.realData?.let {
                textOperationDelegation.updateTextUiState(it)
            }
        }

        val currentDisplayData = tableScreenViewModel.displayData
        if (currentDisplayData != null) {
            rankOperationDelegation.updateMergeMode(getMergeCellMode(currentDisplayData))
        }

        currentFxBean?.let {
            updateFX(it, true)
        }
    }

    /**
     * When the model's onFX returns false, a toast is shown. After 100 ms the bean is re-sent with
     * changeCellPosition = true and no forced direction-UI update. A null bean shows only the
     * toast.
     */
    fun onFX(fxBean: FXBean?) {
        val reset = tableScreenViewModel.onFX(fxBean)

        //如果无参考，弹出提示
        if (reset.not()) {
            ToastUtil.showToast(Res.string.fx_no_value)

            screenModelScope.launch {
                delay(100)
                fxBean?.let {
                    updateFX(
                        it.copy(
                            changeCellPosition = true
                        ),
                        false
                    )
                }
            }

        }
    }

    /**
     * Remembers the bean so that undo and redo can push it again.
     */
    fun updateFX(fxBean: FXBean, forceUpdateDirectionUI: Boolean = false) {
        currentFxBean = fxBean
        tableScreenViewModel.updateFX(fxBean, forceUpdateDirectionUI)
    }

    fun showSelectCellUI() {
        tableScreenViewModel.operateArea.changeMode(OperateAreaDisplayMode.CELL_MODE)
    }

    /**
     * Each parameter defaults to the current value, so callers name only the fields they change;
     * the copy is applied through MutableStateFlow.update.
     */
    fun updateTableEditState(
        editCellData: CellData.RealCellData? = _tableEditState.value.editCellData,
        editValue: TextFieldValue = _tableEditState.value.editValue,
        isRenameMode: Boolean = _tableEditState.value.isRenameMode,
        editable: Boolean = _tableEditState.value.editable,
        ifInput: Boolean = _tableEditState.value.ifInput
    ) {
        _tableEditState.update {
            it.copy(
                editCellData = editCellData, editValue = editValue, editable = editable,
                isRenameMode = isRenameMode, ifInput = ifInput
            )
        }
    }

    /**
     * Acts only in input mode. The field text is written with every emptyText occurrence removed,
     * so a field holding only the placeholder stores "". adaptCellDataSize then runs even without
     * a target cell, and the edit state itself is left unchanged.
     */
    fun applyTextContent() {
        if (_tableEditState.value.ifInput) {
            _tableEditState.value.editCellData?.let {
                tableScreenViewModel.textController.changeTextContent(
                    it,
                    _tableEditState.value.editValue.text.replace(emptyText, "")
                )
            }
            tableScreenViewModel.adaptCellDataSize()

        }
    }

    /**
     * Reports the model's isOperated flag.
     */
    fun checkIfChanged(): Boolean {
        return tableScreenViewModel.isOperated
    }

    /**
     * Null outside FX mode, because changePanelMode clears it when another panel is chosen.
     */
    private var currentFxBean: FXBean? = null
    val fxBean = tableScreenViewModel.fxBean

    /**
     * The callbacks are passed by position, so their order must match KeyBoardListener's
     * constructor parameters.
     */
    val keyBoardListener: KeyBoardListener = KeyBoardListener(
        {
            copy()
        },
        {
            paste()
        },
        {
            undo()
        },
        {
            redo()
        },
        {
            changePanelMode(PanelMode.NONE)
        },
        {
            // Clearing runs only outside input mode; while typing, this callback does nothing.
            if (tableEditState.value.ifInput.not()) {
                clear()
            }
        },
        {
            // In input mode a line break is appended at the end of the text and the caret placed
            // after it, wherever the caret was. For example, "ab" becomes "ab\n" with the caret at
            // 3.
            if (tableEditState.value.ifInput) {
                tableEditState.update {
                    it.copy(
                        editValue = TextFieldValue(
                            tableEditState.value.editValue.text + "\n",
                            TextRange(tableEditState.value.editValue.text.length + 1)
                        )
                    )
                }
            }
        },
        {
            cut()
        },
        {
            // Select all: the location spans from (0,0) to the last column (x) and last row (y),
            // and both corner cells are made solid. The frame covers the last cumulative column
            // width and row height.
            with(tableScreenViewModel) {
                val displayData = displayData ?: return@KeyBoardListener
                workBook ?: return@KeyBoardListener
                displayData.startCellLocation = IntOffset(0, 0)
                displayData.endCellLocation = IntOffset(
                    displayData.sheetProperty.colWidthArray.size - 1,
                    displayData.sheetProperty.rowHeightArray.size - 1
                )
                sheetDataHelper.fetchSolidCellData(0, 0)

                sheetDataHelper.fetchSolidCellData(
                    displayData.sheetProperty.rowHeightArray.size - 1,
                    displayData.sheetProperty.colWidthArray.size - 1
                )

                operateArea.resetPosition(
                    Offset.Zero,
                    Offset(
                        displayData.sheetProperty.colSumWidth.values.last().toFloat(),
                        displayData.sheetProperty.rowSumHeight.values.last().toFloat()
                    )
                )

                rankOperationDelegation.updateMergeMode(getMergeCellMode(displayData))
            }
        },
        {
            // Commits input, then saves in place when the workbook has a file location. Otherwise,
            // or with no workbook, it sets isSaveLocal.
            applyTextContent()
            val workBook = tableScreenViewModel.workBook
            if (workBook != null) {
                if (workBook.workbookMetaData.fileLocation != null) {
                    tableScreenViewModel.updateSave()
                } else {
                    isSaveLocal = true
                }
            } else {
                isSaveLocal = true
            }
        },
        {
            // Typed text is committed before the export flag is raised.
            applyTextContent()
            isExport = true
        },
        {
            // Starts typing on the start cell unless rename mode or input mode is already on. The
            // starting key is kept only if it is a defined, non-control character. For example,
            // cell "ab" with 'c' gives "abc" and caret 3, while a control key leaves "ab" with
            // caret 2.
            if (!_tableEditState.value.isRenameMode) {
                val displayData = tableScreenViewModel.displayData ?: return@KeyBoardListener
                val workBook = tableScreenViewModel.workBook ?: return@KeyBoardListener

                //开始编辑模式
                if (tableEditState.value.ifInput.not()) {
                    val startCell = displayData.startCell
                    if (startCell != null) {
                        val cellData = startCell.realData
                        // The key that started input is the first character typed.
                        val typed = keyBoardListener.startChar.toChar().takeIf { it.isDefined() && !it.isISOControl() }?.toString() ?: ""
                        //正在输入中
                        val text = (cellData.cellBean.text + typed).ifEmpty { emptyText }

                        updateTableEditState(
                            editCellData = cellData,
                            editValue = TextFieldValue(
                                text,
                                TextRange(cellData.cellBean.text.length + typed.length)
                            ),
                            ifInput = true
                        )

                        // While typing, the selection frame is hidden.
                        tableScreenViewModel.operateArea.changeMode(
                            OperateAreaDisplayMode.NONE_MODE
                        )
                    }
                }
            }
        },
        {
            // The moved key arrives as it. After the move, the start cell is fetched as solid
            // data, row y then column x, so a never-used cell gets data before it is shown. This
            // path does not commit pending input.
            with(tableScreenViewModel) {
                val displayData = displayData ?: return@KeyBoardListener
                val workBook = workBook ?: return@KeyBoardListener
                val currentActiveSheet = workBook.currentActiveSheet
                    ?: return@KeyBoardListener

                directionMovementDelegation.onKeyMovement(
                    it, displayData, sheetDataHelper,
                    currentActiveSheet, operateArea, _tableTouchDelegate
                )
                // The formula bar and the Text tab follow the moved selection, as after a click.
                displayData.startCellLocation?.let { start ->
                    val cell = sheetDataHelper.fetchSolidCellData(start.y, start.x).realData
                    textOperationDelegation.onToolDetailUserIntent(TableToolDetailTextUiIntent.OnChangeTarget(cell))
                    updateTableEditState(editCellData = cell, editValue = TextFieldValue(cell.cellBean.text.ifEmpty { emptyText }, TextRange(cell.cellBean.text.length)))
                }
                tableScreenViewModel.invalidate()
            }

        },
    )

    /**
     * Created on first access; the first press already uses it to turn off sheet-name editing.
     */
    val sheetNameEditState by lazy {
        SheetNameEditState()
    }


}
