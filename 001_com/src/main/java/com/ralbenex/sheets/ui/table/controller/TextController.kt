/*
 * Applies user edits to the cells of a spreadsheet selection, such as text, font size, colors,
 * font family, style, alignment, borders, clearing and pasting, and records each edit as one undo
 * entry. Edits follow one order: build a TextTransition for the current sheet, then fold in the
 * cells held by TextTransition.preTextTransition when it targets the same sheet. Each target
 * cell's bean is snapshotted before it changes, then the cells are changed, and invalidate and
 * pushUndo are called. The target cells usually come from fetchOperateCells, which reads the
 * rectangle in the DisplayData last passed to changeDisplayData. Border edits also stamp cells
 * with a hierarchyLevel counter that the controller keeps and that the side-adding border styles
 * raise.
 */
package com.ralbenex.sheets.ui.table.controller

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset

import com.ralbenex.sheets.ui.bean.CellBean
import com.ralbenex.sheets.ui.bean.FontBean
import com.ralbenex.sheets.ui.table.DisplayData
import com.ralbenex.sheets.ui.table.content.TextDecorator.TextHAlignMode
import com.ralbenex.sheets.ui.table.content.TextDecorator.TextVAlignMode
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.data.SheetDataHelper
import com.ralbenex.sheets.ui.table.transition.TextTransition
import com.ralbenex.sheets.ui.table.transition.TextTransitionMode
import com.ralbenex.sheets.util.Tags

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.max
import kotlin.math.min

/**
 * Holds no cell data of its own: it reads and writes cells through _sheetDataHelper, and redraw,
 * undo storage, resizing and font fetching go through the callbacks it is given. changeSheet is
 * never called here; it is only passed on to each TextTransition.
 */
class TextController(
    private var _displayData: DisplayData?,

    private val _sheetDataHelper: SheetDataHelper,
    private val changeSheet: (Int) -> Unit,
    private val getCurrentSheetIndex: () -> Int,
    private val adaptCellDataSize: () -> Unit,
    val pushUndo: (TextTransition) -> Unit,
    private val fetchFontFamily: suspend (FontBean) -> Boolean,

    val invalidate: () -> Unit
) {

    /**
     * Replaces the selection source; fetchOperateCells and paste read it when they run, so passing
     * null makes fetchOperateCells return null and selection edits reach no cells.
     */
    fun changeDisplayData(currentDisplayData: DisplayData?) {
        _displayData = currentDisplayData
    }

    /**
     * Counter stamped onto cells by border edits. It starts at 100.0 and rises by 100.0 for each
     * TOP, BOTTOM, LEFT, RIGHT, ALL or CROSS application, so OUTER raises it by 400.0. It is never
     * lowered here; NONE resets only the cells' own level to 0.0.
     */
    private var hierarchyLevel: Double = 100.0

    /**
     * Collects the selected rectangle row by row, left to right. With no end location the
     * rectangle is the start cell alone, and with no display data or a negative start it returns
     * null. Example: start (x=1, y=2) and end (x=3, y=2) give the three cells of row 2 at columns
     * 1, 2 and 3. An end above or left of the start gives an empty list, not null.
     */
    private fun fetchOperateCells(): List<CellData.RealCellData>? {
        val displayData = _displayData ?: return null
        var startY = displayData.startCellLocation?.y ?: -1
        var startX = displayData.startCellLocation?.x ?: -1


        var endY = displayData.endCellLocation?.y ?: startY
        var endX = displayData.endCellLocation?.x ?: startX

        if (startY < 0 || startX < 0) return null


        var list = ArrayList<CellData.RealCellData>()

        // y is the row and x the column, the same order in which fetchSolidCellData takes them.
        for (y in startY..endY) {
            for (x in startX..endX) {
                val cellData = _sheetDataHelper.fetchSolidCellData(y, x)
                // Only results that are RealCellData are kept, and it is their realData that goes
                // into the list.
                if (cellData is CellData.RealCellData) {
                    list.add(cellData.realData)
                }
            }
        }

        return list
    }


    /**
     * Edits only the given cell, not the selection. It does nothing when the text is unchanged, so
     * retyping the same value adds no undo entry.
     */
    fun changeTextContent(cellData: CellData.RealCellData, content: String) {
        if (cellData.cellBean.text != content) {


            // The snapshot is appended before the text is replaced, so undo restores the old text.
            val push: () -> Unit = {


                val textTransition = TextTransition(
                    getCurrentSheetIndex(),
                    TextTransitionMode.FONT_FAMILY,
                    this,
                    _sheetDataHelper,
                    changeSheet
                )

                // 上一次的待还原的数据

                TextTransition.preTextTransition?.apply {
                    // Cells of the previous pending transition are only folded in when it targets
                    // this sheet. Each one is refetched by its y and x and a copy of its current
                    // bean is appended, so this undo entry also covers those cells.
                    if (targetSheetIndex == getCurrentSheetIndex()) {
                        _targetCellDataSet.forEach {
                            val realData = _sheetDataHelper.fetchSolidCellData(it.y, it.x).realData

                            textTransition.append(
                                realData,
                                realData.cellBean.copy()
                            )

                        }
                    }
                }
                val copy = CellBean()
                copy.applyContentValue(cellData.cellBean.copy())

                textTransition.append(cellData, copy)
                cellData.cellBean.text = content


                invalidate()
                pushUndo(textTransition)
            }


            // The lambda runs at once. invalidate redraws before pushUndo hands the entry over.
            push()
        }
    }


    /**
     * Sets the size on the selected cells. With no selection, an entry is still pushed.
     */
    fun changeFontSize(newSize: Int) {


        val textTransition = TextTransition(
            getCurrentSheetIndex(),
            TextTransitionMode.FONT_FAMILY,
            this,
            _sheetDataHelper,
            changeSheet
        )

        // 上一次的待还原的数据

        TextTransition.preTextTransition?.apply {
            if (targetSheetIndex == getCurrentSheetIndex()) {
                _targetCellDataSet.forEach {
                    val realData = _sheetDataHelper.fetchSolidCellData(it.y, it.x).realData
                    textTransition.append(
                        realData,
                        realData.cellBean.copy()
                    )

                }
            }
        }

        // Each cell's content is appended to the entry before its size changes.
        fetchOperateCells()?.apply {
            this.forEach {
                val copy = CellBean()
                copy.applyContentValue(it.cellBean.copy())
                textTransition.append(it, copy)

                it.cellBean.textSize = newSize
            }
        }


        invalidate()
        pushUndo(textTransition)
        // This runs after the new sizes are set and the entry is pushed. The invalidate after it
        // redraws with whatever sizes it adapts.
        adaptCellDataSize()
        invalidate()

    }


    /**
     * Stores the color string as given; no format check is made here.
     */
    fun changeFontColor(fontColor: String) {
        val textTransition = TextTransition(
            getCurrentSheetIndex(),
            TextTransitionMode.FONT_FAMILY,
            this,
            _sheetDataHelper,
            changeSheet
        )
        // 上一次的待还原的数据

        TextTransition.preTextTransition?.apply {
            if (targetSheetIndex == getCurrentSheetIndex()) {
                _targetCellDataSet.forEach {
                    val realData = _sheetDataHelper.fetchSolidCellData(it.y, it.x).realData
                    textTransition.append(
                        realData,
                        realData.cellBean.copy()
                    )

                }
            }
        }

        fetchOperateCells()?.apply {
            this.forEach {
                val copy = CellBean()
                copy.applyContentValue(it.cellBean.copy())
                textTransition.append(it, copy)

                it.cellBean.textColorHex = fontColor
            }
        }
        invalidate()
        pushUndo(textTransition)

    }

    /**
     * Follows the same flow as changeFontColor, writing bgColorHex instead.
     */
    fun changeBgColor(bgColor: String) {


        val cellDataTransition = TextTransition(

            getCurrentSheetIndex(),
            TextTransitionMode.FONT_FAMILY,
            this,
            _sheetDataHelper,
            changeSheet
        )


        // 上一次的待还原的数据

        TextTransition.preTextTransition?.apply {
            if (targetSheetIndex == getCurrentSheetIndex()) {
                _targetCellDataSet.forEach {
                    val realData = _sheetDataHelper.fetchSolidCellData(it.y, it.x).realData
                    cellDataTransition.append(
                        realData,
                        realData.cellBean.copy()
                    )

                }
            }
        }

        fetchOperateCells()?.apply {
            this.forEach {
                val copy = CellBean()
                copy.applyContentValue(it.cellBean.copy())
                cellDataTransition.append(it, copy)

                it.cellBean.bgColorHex = bgColor
            }
        }


        invalidate()
        pushUndo(cellDataTransition)
    }


    /**
     * Snapshots every selected cell before changeBorderPosition edits it. One undo entry therefore
     * restores all sides, even when OUTER applies four styles in a row.
     */
    fun changeBorderStyle(borderStyle: BorderStyle) {

        val cellDataTransition = TextTransition(
            getCurrentSheetIndex(),
            TextTransitionMode.FONT_FAMILY,
            this,
            _sheetDataHelper,
            changeSheet
        )

        // 上一次的待还原的数据

        TextTransition.preTextTransition?.apply {
            if (targetSheetIndex == getCurrentSheetIndex()) {
                _targetCellDataSet.forEach {
                    val realData = _sheetDataHelper.fetchSolidCellData(it.y, it.x).realData
                    cellDataTransition.append(
                        realData,
                        realData.cellBean.copy()
                    )
                }
            }

        }

        fetchOperateCells()?.apply {
            this.forEach {
                val copyCellBean = CellBean()
                copyCellBean.applyContentValue(it.cellBean.copy())
                cellDataTransition.append(it, copyCellBean)
            }
            // This runs once all snapshots are taken, so each snapshot holds the borders from
            // before the change.
            changeBorderPosition(borderStyle, this)
        }


        invalidate()



        pushUndo(cellDataTransition)

    }


    // 边框位置：2 左，8 右，4 上，16 下
    private fun changeBorderPosition(
        borderStyle: BorderStyle,
        data: List<CellData.RealCellData>
    ) {
        // Cells without a side so far take black borders below; a bordered cell keeps its color.
        val uncolored = data.filter { it.cellBean.borderPosition.isEmpty() }
        // NONE clears the sides. ALL and CROSS replace each cell's side list. TOP, BOTTOM, LEFT
        // and RIGHT add one side only to cells on that edge of the cells' bounding box, and skip
        // cells that already have it.
        when (borderStyle) {
            BorderStyle.NONE -> {
                data.forEach {
                    // Each cell gets a new empty list, and its level returns to 0.0.
                    it.cellBean.borderPosition = arrayListOf()
                    it.cellBean.hierarchyLevel = 0.0
                }
            }

            BorderStyle.ALL -> {
                hierarchyLevel += 100.0

                data.forEach {
                    it.cellBean.apply {
                        borderPosition = arrayListOf(
                            2,
                            8,
                            4,
                            16
                        )

                        // Qualified with the outer class because inside apply an unqualified
                        // hierarchyLevel would name the bean's own property.
                        it.cellBean.hierarchyLevel = this@TextController.hierarchyLevel
                        if (it.cellBean.borderColorHex.isEmpty()) {
                            it.cellBean.borderColorHex = "#FF000000"
                        }
                    }
                }
            }

            BorderStyle.OUTER -> {
                // Each side is applied to the same cells in turn, and each bumps hierarchyLevel;
                // the caller's one transition undoes all four.
                changeBorderPosition(BorderStyle.BOTTOM, data)
                changeBorderPosition(BorderStyle.TOP, data)
                changeBorderPosition(BorderStyle.LEFT, data)
                changeBorderPosition(BorderStyle.RIGHT, data)
            }

            // Draws only the lines between cells, so each cell keeps the sides that face another
            // row or column of the bounding box. For rows 0..1 and columns 0..1, the cell at row
            // 0, column 0 keeps right and bottom, and the cell at row 1, column 1 keeps left and
            // top. A single cell loses all four sides and ends with an empty list.
            BorderStyle.CROSS -> {
                hierarchyLevel += 100.0

                // The bounding box is taken from the cells' own row and col, not from the display
                // data.
                var rowMin: Int = Int.MAX_VALUE
                var rowMax: Int = Int.MIN_VALUE
                var colMin: Int = Int.MAX_VALUE
                var colMax: Int = Int.MIN_VALUE

                data.forEach {
                    rowMin = min(rowMin, it.row)
                    rowMax = max(rowMax, it.row)

                    colMin = min(colMin, it.col)
                    colMax = max(colMax, it.col)
                }

                val allSideList = ArrayList<Int>()
                allSideList.add(Tags.BorderSpecific.LeftTag)
                allSideList.add(Tags.BorderSpecific.RightTag)
                allSideList.add(Tags.BorderSpecific.TopTag)
                allSideList.add(Tags.BorderSpecific.BottomTag)

                data.forEach {

                    // Each cell gets a fresh copy, so no two cells share one list.
                    val hItemList = ArrayList<Int>(allSideList)
                    if (it.row == rowMin) {
                        hItemList.remove(Tags.BorderSpecific.TopTag)
                    }
                    if (it.row == rowMax) {
                        hItemList.remove(Tags.BorderSpecific.BottomTag)
                    }
                    if (it.col == colMin) {
                        hItemList.remove(Tags.BorderSpecific.LeftTag)
                    }
                    if (it.col == colMax) {
                        hItemList.remove(Tags.BorderSpecific.RightTag)
                    }


                    // Replaces the list rather than merging into it, so earlier sides on these
                    // cells are dropped.
                    it.cellBean.borderPosition = hItemList
                    it.cellBean.hierarchyLevel = hierarchyLevel
                    if (it.cellBean.borderColorHex.isEmpty()) {
                        it.cellBean.borderColorHex = "#FF000000"
                    }
                }


            }

            // Only cells in the topmost row present in data get a side. With empty data, minRow
            // stays Int.MAX_VALUE and no cell matches, though the counter still rises.
            BorderStyle.TOP -> {
                hierarchyLevel += 100.0
                var minRow = Int.MAX_VALUE
                data.forEach {
                    minRow = min(minRow, it.row)
                }

                data.forEach {

                    // Cells whose list already holds 4 are left as they are, level included.
                    if (it.row == minRow && !it.cellBean.borderPosition.contains(4)) {
                        it.cellBean.borderPosition.add(Tags.BorderSpecific.TopTag)
                        it.cellBean.hierarchyLevel = hierarchyLevel
                        if (it.cellBean.borderColorHex.isEmpty()) {
                            it.cellBean.borderColorHex = "#FF000000"
                        }
                    }
                }
            }

            // Works like TOP, but on the bottommost row and the value 16.
            BorderStyle.BOTTOM -> {
                hierarchyLevel += 100.0
                var maxRow = Int.MIN_VALUE
                data.forEach {
                    maxRow = max(maxRow, it.row)
                }

                data.forEach {

                    if (it.row == maxRow && !it.cellBean.borderPosition.contains(16)) {
                        it.cellBean.borderPosition.add(Tags.BorderSpecific.BottomTag)
                        it.cellBean.hierarchyLevel = hierarchyLevel

                        if (it.cellBean.borderColorHex.isEmpty()) {
                            it.cellBean.borderColorHex = "#FF000000"
                        }
                    }
                }
            }

            // Works like TOP, but on the rightmost column and the value 8.
            BorderStyle.RIGHT -> {
                hierarchyLevel += 100.0
                var maxCol = Int.MIN_VALUE
                data.forEach {
                    maxCol = max(maxCol, it.col)
                }

                data.forEach {

                    if (it.col == maxCol && !it.cellBean.borderPosition.contains(8)) {
                        it.cellBean.borderPosition.add(Tags.BorderSpecific.RightTag)
                        it.cellBean.hierarchyLevel = hierarchyLevel

                        if (it.cellBean.borderColorHex.isEmpty()) {
                            it.cellBean.borderColorHex = "#FF000000"
                        }
                    }
                }
            }

            // Works like TOP, but on the leftmost column and the value 2.
            BorderStyle.LEFT -> {
                hierarchyLevel += 100.0
                var minCol = Int.MAX_VALUE
                data.forEach {
                    minCol = min(minCol, it.col)
                }

                data.forEach {
                    if (it.col == minCol && !it.cellBean.borderPosition.contains(2)) {
                        it.cellBean.borderPosition.add(Tags.BorderSpecific.LeftTag)
                        it.cellBean.hierarchyLevel = hierarchyLevel

                        if (it.cellBean.borderColorHex.isEmpty()) {
                            it.cellBean.borderColorHex = "#FF000000"
                        }
                    }
                }
            }
        }

        // Any style other than NONE leaves every cell that had no side with this border color,
        // including cells that gained no side.
        if (borderStyle != BorderStyle.NONE) {
            uncolored.forEach {
                it.cellBean.borderColorHex = "#ff000000"
            }
        }

    }


    /**
     * Sets the border color for the selection. A cell with no sides first gets all four, so a
     * color change alone gives it a full border.
     */
    fun changeBorderColor(borderColor: String) {


        val cellDataTransition = TextTransition(
            getCurrentSheetIndex(),
            TextTransitionMode.FONT_FAMILY,
            this,
            _sheetDataHelper,
            changeSheet
        )


        // 上一次的待还原的数据

        TextTransition.preTextTransition?.apply {
            if (targetSheetIndex == getCurrentSheetIndex()) {
                _targetCellDataSet.forEach {
                    val realData = _sheetDataHelper.fetchSolidCellData(it.y, it.x).realData

                    cellDataTransition.append(
                        realData,
                        realData.cellBean.copy()
                    )

                }
            }

        }

        fetchOperateCells()?.apply {
            this.forEach {
                val copyCellBean = CellBean()
                copyCellBean.applyContentValue(it.cellBean.copy())
                cellDataTransition.append(it, copyCellBean)


                if (it.cellBean.borderPosition.size <= 0) {
                    // 为空时，设置默认为 全边框
                    it.cellBean.borderPosition.add(Tags.BorderSpecific.LeftTag)
                    it.cellBean.borderPosition.add(Tags.BorderSpecific.TopTag)
                    it.cellBean.borderPosition.add(Tags.BorderSpecific.RightTag)
                    it.cellBean.borderPosition.add(Tags.BorderSpecific.BottomTag)
                }

                it.cellBean.borderColorHex = borderColor
                // The counter is not raised here, so recolored cells share the level of the last
                // border style applied.
                it.cellBean.hierarchyLevel = hierarchyLevel
            }
        }







        invalidate()

        pushUndo(cellDataTransition)


    }


    /**
     * Maps the three Compose start, center and end alignments to TextHAlignMode. Any other
     * Horizontal value changes no cell, but the unchanged cells are still recorded in the entry.
     */
    fun changeHorizontalAlignment(alignment: Alignment.Horizontal) {
        val textTransition = TextTransition(
            getCurrentSheetIndex(),
            TextTransitionMode.FONT_FAMILY,
            this,
            _sheetDataHelper,
            changeSheet
        )
        // 上一次的待还原的数据

        TextTransition.preTextTransition?.apply {
            if (targetSheetIndex == getCurrentSheetIndex()) {
                _targetCellDataSet.forEach {
                    val realData = _sheetDataHelper.fetchSolidCellData(it.y, it.x).realData
                    textTransition.append(
                        realData,
                        realData.cellBean.copy()
                    )

                }
            }

        }

        fetchOperateCells()?.apply {
            this.forEach {
                val copyCellBean = CellBean()
                copyCellBean.applyContentValue(it.cellBean.copy())
                textTransition.append(it, copyCellBean)

                // 水平对齐：1 左，0 居中，2 右
                when (alignment) {
                    Alignment.Start -> {
                        it.cellBean.textHAlign = TextHAlignMode.Left
                    }

                    Alignment.CenterHorizontally -> {
                        it.cellBean.textHAlign = TextHAlignMode.Center
                    }

                    Alignment.End -> {
                        it.cellBean.textHAlign = TextHAlignMode.Right
                    }
                }
            }
        }
        invalidate()
        pushUndo(textTransition)

    }

    /**
     * Maps top, center and bottom to TextVAlignMode. Any other Vertical value leaves textVAlign as
     * it was, but the cell is still recorded in the entry.
     */
    fun changeVerticalAlignment(alignment: Alignment.Vertical) {
        val textTransition = TextTransition(
            getCurrentSheetIndex(),
            TextTransitionMode.FONT_FAMILY,
            this,
            _sheetDataHelper,
            changeSheet
        )
        // 上一次的待还原的数据

        TextTransition.preTextTransition?.apply {
            if (targetSheetIndex == getCurrentSheetIndex()) {
                _targetCellDataSet.forEach {
                    val realData = _sheetDataHelper.fetchSolidCellData(it.y, it.x).realData
                    textTransition.append(
                        realData,
                        realData.cellBean.copy()
                    )

                }
            }

        }
        fetchOperateCells()?.apply {
            this.forEach {
                val copyCellBean = CellBean()
                copyCellBean.applyContentValue(it.cellBean.copy())
                textTransition.append(it, copyCellBean)


                // 垂直对齐：0 上，1 居中，2 下
                when (alignment) {
                    Alignment.Top -> {
                        it.cellBean.textVAlign = TextVAlignMode.Top
                    }

                    Alignment.CenterVertically -> {
                        it.cellBean.textVAlign = TextVAlignMode.Middle
                    }

                    Alignment.Bottom -> {
                        it.cellBean.textVAlign = TextVAlignMode.Bottom
                    }
                }
            }
        }

        invalidate()
        pushUndo(textTransition)

    }


    /**
     * isAdd chooses between Tags.addFontStyle and Tags.cancelFontStyle. Each is given the cell's
     * current textStyle and targetStyle, and its result replaces textStyle.
     */
    fun changeFontStyle(targetStyle: Int, isAdd: Boolean) {
        val textTransition = TextTransition(
            getCurrentSheetIndex(),
            TextTransitionMode.FONT_FAMILY,
            this,
            _sheetDataHelper,
            changeSheet
        )
        // 上一次的待还原的数据

        TextTransition.preTextTransition?.apply {
            if (targetSheetIndex == getCurrentSheetIndex()) {
                _targetCellDataSet.forEach {
                    val realData = _sheetDataHelper.fetchSolidCellData(it.y, it.x).realData
                    textTransition.append(
                        realData,
                        realData.cellBean.copy()
                    )

                }
            }

        }

        fetchOperateCells()?.apply {
            this.forEach {
                val copyCellBean = CellBean()
                copyCellBean.applyContentValue(it.cellBean.copy())
                textTransition.append(it, copyCellBean)

                it.cellBean.textStyle = if (isAdd) {
                    Tags.addFontStyle(it.cellBean.textStyle, targetStyle)
                } else {
                    Tags.cancelFontStyle(it.cellBean.textStyle, targetStyle)
                }
            }
        }

        invalidate()
        pushUndo(textTransition)

    }

    /**
     * Starts a coroutine on a new MainScope and returns at once. The transition and
     * fetchOperateCells run only after the fetch, so the cells changed are those selected when it
     * finishes, not when this was called.
     */
    fun changeFontBean(fontBean: FontBean) {
        // Only the font fetch runs on the IO dispatcher. The snapshots, the cell changes, the
        // redraw and the undo push run on Main, like every other edit.
        MainScope().launch {
            // An exception thrown by fetchFontFamily becomes false, so it takes the same path as a
            // failed fetch.
            val result = withContext(Dispatchers.IO) { runCatching { fetchFontFamily(fontBean) }.getOrDefault(false) }
            // Loading ends either way. If fetching fails, no cell, local flag or undo entry changes.
            fontBean.isLoading = false
            if (result) {
                val textTransition = TextTransition(
                    getCurrentSheetIndex(),
                    TextTransitionMode.FONT_FAMILY,
                    this@TextController,
                    _sheetDataHelper,
                    changeSheet
                )


                TextTransition.preTextTransition?.apply {
                    if (targetSheetIndex == getCurrentSheetIndex()) {
                        _targetCellDataSet.forEach {
                            val realData = _sheetDataHelper.fetchSolidCellData(it.y, it.x).realData
                            textTransition.append(
                                realData,
                                realData.cellBean.copy()
                            )

                        }
                    }
                }
                // Each selected cell's snapshot is appended first, and then its textFont is set to
                // the font's name.
                fetchOperateCells()?.apply {
                    this.forEach {
                        textTransition.append(it, it.cellBean.copy())
                        it.cellBean.textFont = fontBean.name
                    }
                }
                // The font is marked local only after a successful fetch.
                fontBean.isLocal = true

                invalidate()
                pushUndo(textTransition)
            }
        }
    }

    /**
     * With no selection, it returns before building a transition, so no undo entry is pushed.
     */
    fun clear() {
        val operateCells = fetchOperateCells() ?: return
        val textTransition = TextTransition(
            getCurrentSheetIndex(),
            TextTransitionMode.FONT_FAMILY,
            this,
            _sheetDataHelper,
            changeSheet
        )
        TextTransition.preTextTransition?.apply {
            if (targetSheetIndex == getCurrentSheetIndex()) {
                _targetCellDataSet.forEach {
                    val realData = _sheetDataHelper.fetchSolidCellData(it.y, it.x).realData
                    textTransition.append(
                        realData,
                        realData.cellBean.copy()
                    )

                }
            }

        }
        operateCells.apply {
            this.forEach {

                val copyCellBean = CellBean()
                copyCellBean.applyContentValue(it.cellBean.copy())
                textTransition.append(it, copyCellBean)

                // The snapshot appended just before lets undo bring back what the bean's clear
                // removes.
                it.cellBean.clear()
            }
        }

        invalidate()
        pushUndo(textTransition)
        invalidate()
    }


    /**
     * Copies srcData into a block whose top-left is the selection's start cell. pasteRange is
     * added to that start: row 3, column 2 with pasteRange (x=1, y=2) fills rows 3 to 5 and
     * columns 2 to 3, six cells. In cut mode the source cells are snapshotted, and they are
     * cleared after the copy.
     */
    fun paste(srcData: List<CellData.RealCellData>, pasteRange: IntOffset, cutMode: Boolean) {
        val textTransition = TextTransition(
            getCurrentSheetIndex(),
            TextTransitionMode.FONT_FAMILY,
            this,
            _sheetDataHelper,
            changeSheet
        )
        TextTransition.preTextTransition?.apply {
            if (targetSheetIndex == getCurrentSheetIndex()) {
                _targetCellDataSet.forEach {
                    val realData = _sheetDataHelper.fetchSolidCellData(it.y, it.x).realData
                    textTransition.append(
                        realData,
                        realData.cellBean.copy()
                    )

                }
            }

        }
        // The merges pasted with the cells are recorded right after this entry, and a redo of it
        // goes on to them.
        textTransition.pasteMode = srcData.any { it.isCrossData }
        // Without display data, the block starts at row 0, column 0. startCell is used when set,
        // and its row and col decide the block's start.
        val startCellLocation = _displayData?.startCellLocation ?: IntOffset.Zero
        val cellData: CellData =
            _displayData?.startCell ?: _sheetDataHelper.fetchSolidCellData(
                startCellLocation.y,
                startCellLocation.x
            )

        val startRow = cellData.row
        val startCol = cellData.col

        var endRow = startRow + pasteRange.y
        var endCol = startCol + pasteRange.x

        if (srcData.size == 1) {
            // 1*1 的复制区域，可增加选中区域作为粘贴区域。

            val endCellLocation = _displayData?.endCellLocation
            // This replaces the end computed from pasteRange, so the selection's end decides the
            // block's size.
            if (endCellLocation != null) {
                endRow = endCellLocation.y
                endCol = endCellLocation.x
            }
        }

        // The block is filled row by row, left to right, so an index-matched paste needs srcData
        // in that same order.
        val destData = ArrayList<CellData.RealCellData>()
        for (y in startRow..endRow) {
            for (x in startCol..endCol) {
                destData.add(_sheetDataHelper.fetchSolidCellData(y, x).realData)
            }
        }


        // Source snapshots go into the entry before the destination ones, so undo can restore the
        // cut cells too.
        if (cutMode) {
            srcData.forEach {
                val copyCellBean = CellBean()
                copyCellBean.applyContentValue(it.cellBean.copy())
                textTransition.append(it, copyCellBean)
            }
        }

        destData.forEachIndexed { index, cellData ->
            val copyCellBean = CellBean()
            copyCellBean.applyContentValue(cellData.cellBean.copy())
            textTransition.append(cellData, copyCellBean)

            // When the counts differ, every destination cell takes the first source cell's
            // content; when they match, each takes the source at the same index. Example: one
            // source cell and a 2 by 3 selection copy that one cell into all six.
            if (srcData.size != destData.size) {
                cellData.cellBean.applyContentValue(srcData[0].cellBean)
            } else {
                cellData.cellBean.applyContentValue(srcData[index].cellBean)
            }
        }

        // Clearing comes after the copy, so the destinations receive the content before the
        // sources lose it. ifDash is also turned off on each cut cell.
        if (cutMode) {
            srcData.forEach {
                it.ifDash = false
                it.cellBean.clear()
            }
        }


        invalidate()

        pushUndo(textTransition)


        invalidate()
    }

    /**
     * Wraps the shared steps around action. It builds the transition and folds in the previous
     * same-sheet cells, then lets action append and change cells, and finally redraws and pushes
     * the entry.
     */
    private fun transitionReady(action: (TextTransition) -> Unit) {
        val textTransition = TextTransition(
            getCurrentSheetIndex(),
            TextTransitionMode.FONT_FAMILY,
            this,
            _sheetDataHelper,
            changeSheet
        )
        TextTransition.preTextTransition?.apply {
            if (targetSheetIndex == getCurrentSheetIndex()) {
                _targetCellDataSet.forEach {
                    val realData = _sheetDataHelper.fetchSolidCellData(it.y, it.x).realData
                    textTransition.append(
                        realData,
                        realData.cellBean.copy()
                    )

                }
            }

        }

        action.invoke(textTransition)

        invalidate()

        pushUndo(textTransition)
    }
}
