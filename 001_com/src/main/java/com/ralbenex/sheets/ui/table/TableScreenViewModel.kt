/*
 * Backs the spreadsheet table screen: it loads a workbook from one of three sources, opens its
 * stored sheet and keeps the screen's display data, selection, formula state and undo stack in
 * step with edits. The text, rank, formula and quick-action controllers share one SheetDataHelper
 * and receive the display data through changeDisplayData, because at construction the display data
 * is still null. Edits reach the undo stack through push, which also marks the workbook as
 * operated. Saving writes the workbook's output data as JSON, refreshes the stored metadata and
 * overview image, and restarts the timed auto-save loop.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.unit.IntOffset
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.basic.bean.TemplatesBean
import com.ralbenex.sheets.getRootPath
import com.ralbenex.sheets.tempFileName
import com.ralbenex.sheets.saveOverview
import com.ralbenex.sheets.basic.helper.MyPreferences
import com.ralbenex.sheets.ui.bean.FormBean
import com.ralbenex.sheets.ui.delegate.LoadDelegate
import com.ralbenex.sheets.ui.document.DocumentActionIntent
import com.ralbenex.sheets.ui.document.DocumentScreenModel
import com.ralbenex.sheets.ui.table.area.ColTitleArea
import com.ralbenex.sheets.ui.table.area.IOperateArea
import com.ralbenex.sheets.ui.table.area.RowTitleArea
import com.ralbenex.sheets.ui.table.area.TitleBaseArea
import com.ralbenex.sheets.ui.table.area.getOperateArea
import com.ralbenex.sheets.ui.table.content.CopySrcArea
import com.ralbenex.sheets.ui.table.content.PaintingAgent
import com.ralbenex.sheets.ui.table.content.TextStyleHolder
import com.ralbenex.sheets.ui.table.controller.FXController
import com.ralbenex.sheets.ui.table.controller.QuickActionController
import com.ralbenex.sheets.ui.table.controller.RankController
import com.ralbenex.sheets.ui.table.controller.TextController
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.data.FontData
import com.ralbenex.sheets.ui.table.data.SheetDataHelper
import com.ralbenex.sheets.ui.table.delegate.SheetOperationDelegate
import com.ralbenex.sheets.ui.table.delegate.TableTouchDelegate
import com.ralbenex.sheets.ui.table.freescroll.FreeScrollState
import com.ralbenex.sheets.ui.table.intent.SheetIntent
import com.ralbenex.sheets.ui.table.property.WorkbookProperty
import com.ralbenex.sheets.ui.table.property.metadata.WorkbookMetaData
import com.ralbenex.sheets.ui.table.transition.Transition
import com.ralbenex.sheets.ui.table.transition.UltraTransitionStack
import com.ralbenex.sheets.util.getFormSheetOutputUtil
import com.ralbenex.sheets.util.ToastUtil
import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TableScreenViewModel : ScreenModel {

    // 定时器保存数据， 默认 10分钟
    private val autoSaveTimeUnit = 10 * 60 * 1000L

    /**
     * Starts as Loading and is moved to Fail or Success by fetchData, or to a Loading with a
     * message while the sizes are adapted.
     */
    internal val _tableDisplayState: MutableStateFlow<TableDisplayState> =
        MutableStateFlow(TableDisplayState.Loading())
    /**
     * Exposes the same MutableStateFlow instance, not a read-only view.
     */
    val tableDisplayState = _tableDisplayState

    private val loadDelegate = LoadDelegate()

    private var _workBook: WorkbookProperty? = null
    val workBook: WorkbookProperty? get() = _workBook
    /**
     * Held in Compose state so readers recompose when the sheet operation delegate swaps in the
     * display data of another sheet.
     */
    private var _displayData by mutableStateOf<DisplayData?>(null)
    val displayData get() = _displayData

    // 默认缓存目录
    var folderPath = ""

    // 行标题区域
    val rowTitleArea: TitleBaseArea = RowTitleArea(startWidth = 40F, startHeight = 40F) {
        // The lambda reads the active sheet at each call, so the title area follows sheet switches
        // and gets null before a workbook is loaded.
        _workBook?.currentActiveSheet
    }

    // 列标题区域
    val colTitleArea: TitleBaseArea = ColTitleArea(startWidth = 40F, startHeight = 40F) {
        _workBook?.currentActiveSheet
    }

    val operateArea: IOperateArea = getOperateArea()

    val documentScreenModel = DocumentScreenModel()

    val textStyleHolder = TextStyleHolder { fontData.getFontFamily(it) }

    val paintingAgent = PaintingAgent(textStyleHolder)

    /**
     * Kept equal to the active sheet's position in sheetProperties by the delegate callback and by
     * onSheetIntent.
     */
    var currentSheetIndex: Int by mutableStateOf(0)

    val sheetDataHelper = SheetDataHelper()

    /**
     * Undo entries from text edits pass through push, and a sheet switch goes through
     * onSheetIntent, so text editing shares the rules of the other controllers.
     */
    val textController =
        TextController(
            _displayData = _displayData,
            _sheetDataHelper = sheetDataHelper,
            changeSheet = { newSheetIndex ->
                _workBook?.currentActiveSheet?.let { sheet ->
                    _workBook?.sheetProperties?.let {
                        // Example: if the active sheet is at index 1 and newSheetIndex is 1,
                        // nothing happens, so the reset in onSheetIntent does not run again for
                        // the sheet already shown.
                        if (it.indexOf(sheet) != newSheetIndex) {
                            onSheetIntent(SheetIntent.SheetChangeIntent(newSheetIndex))
                        }
                    }
                }
            },
            getCurrentSheetIndex = {
                _workBook?.currentActiveSheet?.let {
                    // Falls back to 0 only when there is no workbook or active sheet; a sheet
                    // missing from the list gives indexOf's -1.
                    _workBook?.sheetProperties?.indexOf(
                        it
                    )
                } ?: 0
            },
            adaptCellDataSize = {
                adaptCellDataSize()
            },
            pushUndo = {
                push(it)
            },
            fetchFontFamily = {
                fontData.getFont(it) != null
            },
            invalidate = { tableRender.invalidate() }
        )

    /**
     * After row or column changes, the callback resizes both scroll ranges, redraws and moves the
     * selection.
     */
    val rankController = RankController(
        _displayData = _displayData,
        _sheetDataHelper = sheetDataHelper,
        pushUndo = { push(it) },
        getCellWidthHeight = {
            Offset(
                paintingAgent.getCellPaintingWidth(it) ?: 0f,
                paintingAgent.getCellPaintingHeight(it) ?: 0f
            )
        }, invalidate = { rowOrCol ->
            displayData?.let {
                // Example: maxHeight 3000 and scrollBoundary 200 give a range of 2800, while
                // maxHeight 300 gives 200, because the range never drops below scrollBoundary.
                it.freeScrollState?.let { scrollState ->
                    scrollState.verticalScrollState.maxValue =
                        maxOf(
                            it.maxHeight - it.scrollBoundary,
                            it.scrollBoundary
                        ).toInt()

                    scrollState.horizontalScrollState.maxValue =
                        maxOf(
                            it.maxWidth - it.scrollBoundary,
                            it.scrollBoundary
                        ).toInt()
                }
            }
            tableRender.invalidate()
            updateOperationArea(rowOrCol)
        }
    )

    /**
     * Holds the formula state; updateFX replaces it and fxController receives its changes.
     */
    private val _fxBean = MutableStateFlow(FXBean.default)

    val fxBean = _fxBean

    val fxController = FXController(_displayData = _displayData, _sheetDataHelper = sheetDataHelper,
        invalidate = {
            tableRender.invalidate()
        }
    )

    /**
     * A srcStartCol of Int.MAX_VALUE means there is no copy source, so the sheet's copy area is
     * cleared instead of being set.
     */
    val quickActionController = QuickActionController(
        _displayData = _displayData,
        _sheetDataHelper = sheetDataHelper, updateOperateArea = { srcStartCol, srcStartRow, srcEndCol, srcEndRow ->
            if (srcStartCol != Int.MAX_VALUE) {
                _workBook?.currentActiveSheet?.copySrcArea =
                    CopySrcArea(
                        srcStartCol,
                        srcStartRow,
                        srcEndCol,
                        srcEndRow
                    )

            } else {
                _workBook?.currentActiveSheet?.copySrcArea = null
            }
        }, textClear = {
            textController.clear()
        }, textPaste = { newData, newPressedCellLeftTop, isCutFromSrcArea ->
            onPaste = true
            textController.paste(newData, newPressedCellLeftTop, isCutFromSrcArea)
            onPaste = true
            rankController.pasteMerge(newData)
            updateOperationArea(null)
        }, appendRow = {
            rankController.appendRow()
        }, appendCol = {
            rankController.appendCol()
        }, invalidate = {
            tableRender.invalidate()
        }
    )

    // 如果是 执行粘贴操作，那么下面的设置不执行，否则将会重置数据
    var onPaste = false

    /**
     * The controller lambdas above call tableRender only when invoked, so it can be declared after
     * them.
     */
    val tableRender = TableRender(this)

    private val _tableTouchDelegate = TableTouchDelegate()
    val tableTouchDelegate = _tableTouchDelegate

    val fontData = FontData()

    val transitionStack = UltraTransitionStack()

    /**
     * Cancelled and replaced by autoSave; save also cancels it before writing.
     */
    var autoSaveJob: Job? = null

    /**
     * Besides swapping the display data, the callback recomputes currentSheetIndex from the active
     * sheet's position.
     */
    private val _sheetOperationDelegate = SheetOperationDelegate(
        getWorkBook = { workBook },
        getPaintingAgent = { paintingAgent },
        changeDisplayData = { data ->
            _displayData = data
            _workBook?.let {
                currentSheetIndex = it.sheetProperties.indexOf(it.currentActiveSheet)

            }
        })

    /**
     * Set by push, undo, redo and a formula write; cleared by save, updateSave and each auto-save
     * cycle.
     */
    private var _isOperated = false

    val isOperated get() = _isOperated

    /**
     * Every undo entry goes through here. Outside a paste the quick-action data is reset first, so
     * a stale copy or cut state is not applied after another edit.
     */
    private fun push(transition: Transition) {
        // 如果是 执行粘贴操作，那么这里不重置，不然粘贴的状态就会被清除
        if (!onPaste) {
            quickActionController.resetData()
        }
        transitionStack.pushUndo(transition)
        // onPaste lasts for one undo entry only.
        onPaste = false
        _isOperated = true
    }

    /**
     * Clears the cached styles of the text style holder and of the painting agent, which adaptAll
     * needs around its size pass.
     */
    private fun reset() {
        textStyleHolder.reset()
        paintingAgent.reset()
    }

    /**
     * The direction UI is rebuilt only when the direction or spacePartition changes, or when
     * forced. A bean with changeCellPosition starts the formula and is stored with applyState true
     * and changeCellPosition false, so a later update carrying the same direction does not start
     * it again.
     */
    fun updateFX(newFXBean: FXBean, forceUpdateDirectionUI: Boolean = false) {
        if (_fxBean.value.direction != newFXBean.direction || _fxBean.value.spacePartition != newFXBean.spacePartition || forceUpdateDirectionUI) {
            fxController.updateDirectionUI(newFXBean)
        }
        if (newFXBean.changeCellPosition) fxController.startFX()
        _fxBean.update { if (newFXBean.changeCellPosition) newFXBean.copy(applyState = true, changeCellPosition = false) else newFXBean }
    }

    // A written result (or a restore) counts as a change of the workbook.
    fun onFX(fxBean: FXBean?): Boolean = fxController.onFX(fxBean).also { if (it) _isOperated = true }

    fun exitFX() {
        fxController.exitFX()
    }

    /**
     * Does nothing once a workbook is loaded, so repeated calls keep the current state. Each
     * source ends in Fail when its FormBean has no forms.
     */
    suspend fun fetchData(source: TableSource) {


        if (_workBook == null) {
            if (source is TableSource.Online) {
                folderPath = source.folderPath ?: ""
                loadDelegate.loadData(source.name, { formBean ->
                    if (formBean.forms.size == 0) {
                        _tableDisplayState.update { TableDisplayState.Fail }
                    } else {
                        // Example: the name "budget.json" gives the workbook name "budget".
                        initData(formBean, WorkbookMetaData(source.name.replace(".json", "")))
                        _tableDisplayState.update {
                            autoSave()
                            TableDisplayState.Success
                        }
                    }
                }, {
                    _tableDisplayState.update { TableDisplayState.Fail }
                })

            }
            // The metadata is read from the file path before loading, so the workbook keeps that
            // file as its save location.
            if (source is TableSource.Local) {
                // 如果是传过来的是本地文件， 那么需要从本地去取
                val metaData = getWorkbookMetadata(source.filePath)
                folderPath = source.folderPath ?: ""
                loadDelegate.loadData(
                    source.filePath,
                    onLoadSuccess = { formBean ->
                        if (formBean.forms.size == 0) {
                            _tableDisplayState.update { TableDisplayState.Fail }
                        } else {
                            initData(formBean, metaData)
                            _tableDisplayState.update {
                                autoSave()
                                TableDisplayState.Success
                            }
                        }
                    }, onLoadFail = {
                        _tableDisplayState.update { TableDisplayState.Fail }
                    })
            }
            // An in-memory FormBean is shown with blank metadata. The first initData gives
            // adaptAll a workbook and display data to measure, and the second rebuilds the
            // workbook from the same FormBean object afterwards.
            if (source is TableSource.Others) {
                folderPath = source.folderPath ?: ""
                if (source.formBean.forms.size == 0) {
                    _tableDisplayState.update { TableDisplayState.Fail }
                } else {
                    val formBean = source.formBean
                    initData(formBean, WorkbookMetaData())
                    _tableDisplayState.update { TableDisplayState.Loading(Res.string.adapt_size) }
                    adaptAll()
                    initData(formBean, WorkbookMetaData())
                    // 单独启动协程 进行保存
                    screenModelScope.launch(Dispatchers.IO) {
                        delay(500)
                        saveLocalToDatabase(source)
                        withContext(Dispatchers.Main) {
                            autoSave()
                            _tableDisplayState.update { TableDisplayState.Success }
                        }
                    }
                }


            }

        }
    }

    /**
     * Example: "/a/b/report.xlsx" becomes "/a/b/report", and the last segment "report" names the
     * new file under the root path.
     */
    private fun saveLocalToDatabase(tableSource: TableSource.Others) {
        val path = tableSource.filePath
        if (path != null) {

            // Strips the extension, if any, before taking the last path segment.
            val fileName = path.substringBeforeLast(".")
            val file = documentScreenModel.insertFile(
                fileName.split(File.separator).last(),
                getRootPath()
            ) {
                getOverview()
            }
            // Writes the source FormBean itself as JSON, not the workbook's generated output data.
            val gson = Gson().toJson(tableSource.formBean)

            file.writeText(gson)

            // 更新
            val newDocument = file.absolutePath
            // Taking the metadata from the new file gives the workbook a file location, so later
            // temp saves overwrite this file through updateSave.
            val wMetaData = getWorkbookMetadata(newDocument)
            workBook?.workbookMetaData = wMetaData
        }
    }


    /**
     * The sheet change intent already loads the active sheet into sheetDataHelper inside
     * onSheetIntent. The block below loads it again, and it throws if the active sheet has no
     * sheetData.
     */
    private fun initData(formBean: FormBean, metaData: WorkbookMetaData) {
        _workBook = WorkbookProperty(formBean, metaData)

        // 优先打开存储的index sheet
        val currentIndex = formBean.currentSaveSheetIndex
        onSheetIntent(
            SheetIntent.SheetChangeIntent(
                currentIndex
            )
        )

        workBook?.let {
            val currentSheet = it.currentActiveSheet
            val sheetData = currentSheet?.sheetData!!
            sheetDataHelper.initData(sheetData)
        }

    }

    fun clearCopySrcArea() {
        _workBook?.currentActiveSheet?.copySrcArea = null
    }

    /**
     * Requires a loaded workbook with an active sheet that has sheetData, which the non-null
     * assertions below enforce. Copy intents skip the refresh, so the current sheet's selection
     * and cell data stay as they are.
     */
    fun onSheetIntent(sheetIntent: SheetIntent) {
        _sheetOperationDelegate.onSheetOperateIntent(sheetIntent)
        // Deleting a sheet before the active one moves the active one's index without a switch.
        _workBook?.let { currentSheetIndex = it.getCurrentPropertyIndex() }
        if (sheetIntent !is SheetIntent.SheetCopyIntent) {
            // 不是复制时，各控制器都必须更新 displayData
            textController.changeDisplayData(displayData)
            rankController.changeDisplayData(displayData)
            fxController.changeDisplayData(displayData)
            quickActionController.changeDisplayData(displayData)
            val sheetData = _workBook!!.currentActiveSheet!!.sheetData!!
            sheetDataHelper.initData(sheetData)

            // 重新选取左上角单元格
            selectCellOperationArea(0, 0)

            // 延迟后来回滚动 1 像素，再刷新表格
            screenModelScope.launch {
                delay(200)
                _displayData?.freeScrollState?.horizontalScrollState?.scrollBy(1f)
                _displayData?.freeScrollState?.horizontalScrollState?.scrollBy(-1f)
                // The new sheet's painter lists the cells of the current viewport before the redraw.
                _displayData?.let { paintingAgent.onViewPortChanged(it.offset, it.scaleFactor)?.join() }
                // The redraw waits for the painter's job, so it paints the cells listed for the
                // current offset and scale.
                invalidate()
            }
        }
    }

    fun setFreeScrollState(freeScrollState: FreeScrollState) {
        _displayData?.updateFreeScrollState(freeScrollState)
    }

    fun invalidate() {
        tableRender.invalidate()
    }

    /**
     * Picks the new selection in one of three ways: a marked column, then a marked row, otherwise
     * the cell selected before. rowOrCol 2 moves the cell down and 5 moves it right, each by the
     * merged size plus one.
     */
    private fun updateOperationArea(rowOrCol: Int?) {
        if (colTitleArea.markIndex != -1) {
            _workBook?.currentActiveSheet?.let {
                // The x position is the column's summed width, using 1 when there is no entry for
                // the mark, and y is 1, so the hit lands in the marked column's first row.
                val location = Offset(it.colSumWidth[colTitleArea.markIndex] ?: 1f, 1f)
                _tableTouchDelegate.calculateOperateArea(
                    location,
                    displayData!!,
                    _workBook?.currentActiveSheet!!,
                    false
                )?.let { pair ->
                    val (leftTop, rightBottom) = pair
                    operateArea.resetPosition(leftTop, rightBottom)
                }
            }
        } else if (rowTitleArea.markIndex != -1) {
            _workBook?.currentActiveSheet?.let {
                // The row case reads the summed height at markIndex + 1, while the column case
                // reads colSumWidth at markIndex.
                val location = Offset(1f, it.rowSumHeight[rowTitleArea.markIndex + 1] ?: 1f)
                _tableTouchDelegate.calculateOperateArea(
                    location,
                    displayData!!,
                    _workBook?.currentActiveSheet!!,
                    false
                )?.let { pair ->
                    val (leftTop, rightBottom) = pair
                    operateArea.resetPosition(leftTop, rightBottom)
                }
            }
        } else {
            // 显示位置 之前显示的单元格位置
            _displayData?.let {
                _workBook?.currentActiveSheet?.let { sheet ->
                    it.startCellLocation?.let { location ->
                        var locationX = location.x
                        var locationY = location.y
                        when (rowOrCol) {
                            2 -> {
                                locationY += _tableTouchDelegate.getMergerCellRowColSize(true, it) + 1
                            }
                            5 -> {
                                locationX += _tableTouchDelegate.getMergerCellRowColSize(false, it) + 1
                            }
                        }
                        // 表头行与列的变动
                        if (sheet.colWidthArray.size == location.x) {
                            locationX--
                        }
                        if (sheet.rowHeightArray.size == location.y) {
                            locationY--
                        }
                        _tableTouchDelegate.calculatePressedCell(
                            locationX,
                            locationY, it, sheet
                        ).let { pair ->
                            val (leftTop, rightBottom) = pair
                            operateArea.resetPosition(leftTop, rightBottom)
                        }

                    }
                }
            }
        }
    }

    /**
     * The stored start location is always set to IntOffset.Zero; the one call shown passes (0, 0),
     * so the two match.
     */
    fun selectCellOperationArea(locationX: Int, locationY: Int) {
        _displayData?.let {
            _workBook?.currentActiveSheet?.let { sheet ->
                _tableTouchDelegate.calculatePressedCell(
                    locationX,
                    locationY, it, sheet
                ).let { pair ->
                    val (leftTop, rightBottom) = pair
                    it.startCellLocation = IntOffset.Zero
                    operateArea.resetPosition(leftTop, rightBottom)
                }
            }

        }
    }

    /**
     * Does nothing without a workbook, and in that case the cancelled auto-save is not restarted.
     * Otherwise a new file is inserted with an overview, filled with the output JSON, and adopted
     * as the workbook's location; auto-save restarts with a full interval.
     */
    fun save(name: String, path: String) {
        autoSaveJob?.cancel()
        workBook?.let {
            val file = documentScreenModel.insertFile(name, path) {
                getOverview()
            }
            val output = it.generateOutputData()
            val outputGson = Gson().toJson(output)
            file.writeText(outputGson)
            // 更新
            val newDocument = file.absolutePath
            it.workbookMetaData = getWorkbookMetadata(newDocument)
            ToastUtil.showToast(Res.string.save_success)
            _isOperated = false
            autoSave()
        }
    }


    /**
     * Writes only when the workbook already has a file location; if it has none, nothing is
     * written and no message is shown. A missing workbook shows the failure message.
     */
    fun updateSave(isShowDialog: Boolean? = true) {
        val currentWorkBook = workBook
        if (currentWorkBook != null) {
            currentWorkBook.let {
                it.workbookMetaData.fileLocation?.let { location ->
                    val file = File(location)
                    val output = it.generateOutputData()
                    val outputGson = Gson().toJson(output)
                    file.writeText(outputGson)

                    // 获取对应的概览
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

                    // 解析时间字符串并获取 Date 对象
                    val date = sdf.parse(it.workbookMetaData.createTime)

                    // 获取时间戳
                    val timestamp = date.time
                    // Example: the workbook "plan" with a parsed time of 1700000000000 ms gives
                    // the image name "plan-1700000000000".
                    val imageName = "${it.workbookMetaData.workbookName}-$timestamp"
                    val sheetOverview = getOverview()

                    if (sheetOverview != null) {
                        val filePath = saveOverview(sheetOverview, imageName)
                        filePath?.let {
                            // The stored document record found by path gets the new overview image
                            // path.
                            val document = documentScreenModel.queryByPath(TemplatesBean.TYPE_FILE, location)
                            document?.let {
                                document.imagePath = filePath.absolutePath
                                documentScreenModel.onDocumentActionIntent(
                                    DocumentActionIntent.DocumentUpData(document)
                                )
                            }
                        }
                    }

                    _isOperated = false

                    // Both null and false suppress the success message.
                    if (isShowDialog == true) {
                        ToastUtil.showToast(Res.string.save_success)
                    }

                }
            }
        } else {
            ToastUtil.showToast(Res.string.save_fail)
        }

    }

    /**
     * Example: "/x/Docs/a.xlsx" gives the folder "/x/Docs" and the file name "a.xlsx". runCatching
     * turns any export error, including a missing workbook, into false. The JSON copy is saved
     * either way: it overwrites the known location, or a new "a" file goes under the root path.
     */
    @Suppress("unused")
    fun saveAs(path: String): Boolean {
        // /storage/emulated/0/Documents/Simple Sheet//a.json

        val split = path.split(File.separator)
        val documentPath = split.toMutableList()
        // 这里一般拿到的是 a.json
        val workName = documentPath.removeLast()

        // 文件夹路径
        val target = documentPath.joinToString(File.separator) { it }

        val exported = runCatching {
            getFormSheetOutputUtil().export(
                _workBook!!.generateOutputData(), File(target), workName
            )
        }.isSuccess

        val oldPath = workBook?.workbookMetaData?.fileLocation

        oldPath?.let {
            updateSave(isShowDialog = false)
        } ?: run {
            save(workName.removeSuffix(".xlsx"), getRootPath())
        }
        if (!exported) ToastUtil.showToast(Res.string.save_fail)
        return exported
    }

    /**
     * Only undo resets the quick-action data first; redo leaves it as it is.
     */
    fun undo() {
        quickActionController.resetData()
        transitionStack.undo()
        _isOperated = true
        invalidate()
    }

    fun redo() {
        transitionStack.redo()
        _isOperated = true
        invalidate()
    }

    /**
     * Draws the current viewport into a 1600 by 900 bitmap under the display's scale: a white
     * fill, then the background, grid lines and cell text in that order. Returns null before any
     * display data exists.
     */
    fun getOverview(): ImageBitmap? {
        val displayData = _displayData
        if (displayData == null) {
            return null
        }
        val imageBitmap = ImageBitmap(1600, 900)
        val canvas = Canvas(imageBitmap)

        canvas.scale(displayData.scaleFactor)

        val paint = Paint()
        paint.color = Color.White

        canvas.drawRect(0f, 0f, 1600f, 900f, paint)

        // paint bg
        paintingAgent.paintBg(canvas, displayData.offset.x, displayData.offset.y)
        // 网格线
        paintingAgent.viewPortPaintingDefault(canvas)
        // 单元格文字
        paintingAgent.viewPortPaintingContent(canvas)
        return imageBitmap
    }

    /**
     * Returns true as soon as a second cell with non-empty text is found in the selection.
     * Example: a selection from (0, 0) to (1, 1) with text in two cells gives true. Only
     * RealCellData entries count, and fetchCellData takes the row first.
     */
    fun mergeCheck(): Boolean {
        val displayData = _displayData
        if (displayData != null) {
            val checkStartLocation = displayData.startCellLocation
            val checkEndLocation = displayData.endCellLocation
            var checkNum = 0
            if (checkStartLocation != null && checkEndLocation != null) {
                for (y in checkStartLocation.y..checkEndLocation.y) {
                    for (x in checkStartLocation.x..checkEndLocation.x) {
                        val theCellData = sheetDataHelper.fetchCellData(y, x)
                        if (theCellData is CellData.RealCellData) {
                            val cellBean = theCellData.cellBean
                            cellBean?.let {
                                if (it.text.isNotEmpty()) {
                                    checkNum++
                                }
                            }
                        }
                        if (checkNum > 1) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    fun adaptCellDataSize() {
        rankController.adaptCellData()
    }

    /**
     * Clears the style and painting caches before and after the size pass, so no sizes measured
     * before adapting remain.
     */
    private fun adaptAll() {
        reset()
        rankController.adaptAll()
        // 再行执行一次 reset
        reset()
    }

    internal fun autoSave() {
        // Runs on Main, where the table is edited, until cancelled. Each cycle waits the full
        // interval, clears the operated flag, writes the temp save and counts one more good
        // frequency.
        autoSaveJob?.cancel()
        autoSaveJob = screenModelScope.launch(Dispatchers.Main) {
            while (true) {
                delay(autoSaveTimeUnit)
                _isOperated = false
                saveTempFile()
                MyPreferences.goodFrequency++
                ToastUtil.showToast(Res.string.autosave_success)
            }
        }
    }

    /**
     * Deletes the crash copy that saveCrashFile writes to the root path, if one exists.
     */
    fun clearTempSavedFail() {
        val file = File(getRootPath(), tempFileName)
        if (file.exists()) {
            file.delete()
        }
    }


    // 临时保存文件
    fun saveTempFile() {
        // With a known location the file is overwritten without a message. Otherwise a new file is
        // inserted in folderPath under the workbook name or the default name and adopted as the
        // location, so the next cycle takes the first branch.
        workBook?.let {
            val location = it.workbookMetaData.fileLocation
            if (location != null) {
                updateSave(isShowDialog = false)
            } else {
                val name = workBook?.workbookMetaData?.workbookName ?: Res.string.workbook_default
                val fileInfoBean =
                    documentScreenModel.insertFile(name, folderPath) { getOverview() }
                val output = it.generateOutputData()
                val outputGson = Gson().toJson(output)
                fileInfoBean.writeText(outputGson)
                // 更新
                val newDocument = fileInfoBean.absolutePath
                it.workbookMetaData = getWorkbookMetadata(newDocument)
            }
        }
    }


    // 崩溃保存
    fun saveCrashFile() {
        // Writes synchronously on the calling thread and replaces any earlier temp file.
        workBook?.let {
            // The crash copy is the one temp file (offered again at the next start); the workbook
            // metadata is left unchanged.
            val output = it.generateOutputData()
            val outputGson = Gson().toJson(output)
            File(getRootPath(), tempFileName).writeText(outputGson)
        }
    }

}
