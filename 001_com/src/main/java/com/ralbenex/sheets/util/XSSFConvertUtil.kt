/*
 * Turns an Apache POI XSSF workbook into a FormBean: one SheetBean per sheet, each holding rows of
 * CellBean with text, font, alignment, border, fill and merged-cell spans, plus row heights and
 * column widths. convert walks sheets, then rows, then cells, handing each cell to convertCell,
 * which reads content through getCellContent and colors and alignment through the getter helpers.
 * Merged regions are collected per sheet by convertMergedCell; a shrinking copy lets convertCell
 * drop cells covered by a region. Progress goes to onProgress through the object-level fields
 * stride, count and addUp. ensureActive checks throughout let cancelling the scope stop the work.
 */
package com.ralbenex.sheets.util

import com.ralbenex.sheets.ui.bean.CellBean
import com.ralbenex.sheets.ui.bean.FormBean
import com.ralbenex.sheets.ui.bean.SheetBean

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

import kotlin.math.floor
import kotlin.math.max

import org.apache.poi.hssf.usermodel.HSSFFont
import org.apache.poi.ss.formula.FormulaParseException
import org.apache.poi.ss.formula.eval.NotImplementedException
import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.CellType
import org.apache.poi.ss.usermodel.CellValue
import org.apache.poi.ss.usermodel.DateUtil
import org.apache.poi.ss.usermodel.Font
import org.apache.poi.ss.usermodel.HorizontalAlignment
import org.apache.poi.ss.usermodel.Row
import org.apache.poi.ss.usermodel.VerticalAlignment
import org.apache.poi.xssf.usermodel.XSSFCellStyle
import org.apache.poi.xssf.usermodel.XSSFFont
import org.apache.poi.xssf.usermodel.XSSFFormulaEvaluator
import org.apache.poi.xssf.usermodel.XSSFSheet
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTXf

/**
 * A singleton whose three progress fields are shared by every call, so convert resets count and
 * stride on entry and convertSheet reads whatever values convert last left.
 */
object XSSFConvertUtil {

    /**
     * Share of the 0–100 progress range given to one sheet, e.g. 3 sheets give 33.
     */
    private var stride = 0
    /**
     * Progress of the sheet being converted, scaled to stride.
     */
    private var addUp = 0
    /**
     * Sum of strides of sheets already finished.
     */
    private var count = 0

    /**
     * Inclusive zero-based bounds of a merged region; startCol/startRow is its top-left (anchor)
     * cell.
     */
    data class MergedArea(
        val startCol: Int,
        val startRow: Int,
        val endCol: Int,
        val endRow: Int
    )

    suspend fun convert(
        xssfWorkbook: XSSFWorkbook,
        scope: CoroutineScope,
        onProgress: (Int) -> Unit
    ): FormBean {

        val forms = arrayListOf<SheetBean>()
        val sheetIterator = xssfWorkbook.sheetIterator()
        var sheet: XSSFSheet

        count = 0
        /**
         * Integer division, so with 3 sheets the strides add to 99 and the final onProgress(100)
         * covers the remainder.
         */
        stride = 100 / xssfWorkbook.numberOfSheets

        while (sheetIterator.hasNext()) {
            addUp = 0
            sheet = sheetIterator.next() as XSSFSheet
            val colWidthArray = arrayListOf<Float>()
            val rowHeightArray = arrayListOf<Float>()
            val rows = arrayListOf<ArrayList<CellBean>>()
            // A fresh formula evaluator per sheet, built from the sheet's own workbook and passed
            // down to getCellContent.
            val evaluator = sheet.workbook.creationHelper.createFormulaEvaluator();

            val mergedAreas = convertMergedCell(sheet)
            // Mutable copy of the regions: removeNotUsefulMergedArea prunes it as rows pass, while
            // mergedAreas stays whole for the span lookups.
            val searchList = mergedAreas.values.toMutableList()
            val rowIterator = sheet.rowIterator()

            var lastRow = sheet.lastRowNum

            var maxMergedRow = 0
            for (mergedArea in mergedAreas.values) {
                maxMergedRow = max(mergedArea.endRow, maxMergedRow)
            }

            // Row heights are sized to cover both the last defined row and the bottom of the
            // lowest merged region, so rowHeightArray[row.rowNum] below always has a slot.
            lastRow = max(lastRow, maxMergedRow)
            for (index in 0..lastRow) {
                rowHeightArray.add(sheet.defaultRowHeightInPoints)
            }

            var maxCol = 0
            var maxRow = 0

            while (rowIterator.hasNext()) {
                scope.ensureActive()

                var isEmpty = true
                val rowCells = arrayListOf<CellBean>()
                val row = rowIterator.next()
                val height = row.heightInPoints

                rowHeightArray[row.rowNum] = height
                // lastCellNum is one past the last cell index, so maxCol is a column count; a row
                // with no cells yields a negative value and max keeps 0.
                maxCol = max(maxCol, row.lastCellNum.toInt())

                val cellIterator = row.cellIterator()
                while (cellIterator.hasNext()) {
                    scope.ensureActive()

                    val cell = cellIterator.next()
                    val bean = convertCell(cell, mergedAreas, searchList, evaluator)

                    if (bean != null) {
                        rowCells.add(bean)
                        // A row counts as content only if at least one of its beans reports
                        // isNotStandard; beans that don't still go into the row.
                        isEmpty = if (bean.isNotStandard()) false else isEmpty
                    }
                }
                if (!isEmpty) {
                    // maxRow ends as one past the last row holding content, used below to trim
                    // trailing rows.
                    maxRow = row.rowNum + 1
                }

                // The row iterator skips undefined rows, so empty lists are inserted until the
                // list index equals rowNum; e.g. rows 0 and 3 defined gives two empty rows before
                // row 3.
                while (rows.size < row.rowNum) {
                    scope.ensureActive()
                    rows.add(arrayListOf())
                }

                rows.add(rowCells)
                // Regions ending on this row can't cover later rows, so they leave the search list
                // and later cells scan less.
                removeNotUsefulMergedArea(row, searchList, scope)

                // Per-sheet progress is stride times the fraction of rows done. For example, with
                // 2 sheets (stride 50) and lastRow 99, 40 rows give addUp 20. With count 0 that
                // reports 10, since the sum is halved.
                addUp = (stride * (rows.size.toFloat() / (lastRow + 1))).toInt()
                onProgress(((count + addUp) / 2f).toInt())

            }
            // Pads rows to the same length as rowHeightArray (lastRow + 1); the trim below depends
            // on the two lists having equal length.
            while (rows.size < rowHeightArray.size) {
                scope.ensureActive()
                rows.add(arrayListOf())
            }

            for (col in 0 until maxCol) {
                scope.ensureActive()
                colWidthArray.add(sheet.getColumnWidthInPixels(col))
            }

            scope.ensureActive()

            // Drops trailing rows past both the last content row and the lowest merged row,
            // removing heights in step. Example: lastRowNum 9, no merges, last content on row 4
            // gives maxRow 5, so 10 rows shrink to 5. As maxMergedRow starts at 0, at least one
            // row stays.
            while (rows.size > maxOf(maxRow, maxMergedRow + 1)) {
                rows.removeLast()
                rowHeightArray.removeLast()
            }

            val sheetBean = SheetBean(
                name = sheet.sheetName,
                colWidthArray = colWidthArray,
                rowHeightArray = rowHeightArray,
                sheets = rows,
            )

            // Sheets with no rows or no columns (no row had any cell) are left out of the result,
            // but still advance count.
            if (sheetBean.rowHeightArray.isNotEmpty() && sheetBean.colWidthArray
                    .isNotEmpty()
            ) {
                forms.add(sheetBean)
            }
            count += stride
        }

        onProgress(100)
        /**
         * Suspends 200 ms after reporting 100 before returning the result.
         */
        delay(200)
        return FormBean(forms)
    }

    /**
     * Does the same per-sheet work as the loop body of convert and returns the SheetBean without
     * filtering out empty sheets or advancing count; progress uses the stride and count currently
     * held by the object.
     */
    private suspend fun convertSheet(
        sheet: XSSFSheet, scope: CoroutineScope,
        onProgress: (Int) -> Unit
    ): SheetBean {
        val colWidthArray = arrayListOf<Float>()
        val rowHeightArray = arrayListOf<Float>()
        val rows = arrayListOf<ArrayList<CellBean>>()
        val evaluator = sheet.workbook.creationHelper.createFormulaEvaluator();

        val mergedAreas = convertMergedCell(sheet)
        val searchList = mergedAreas.values.toMutableList()
        val rowIterator = sheet.rowIterator()

        var lastRow = sheet.lastRowNum

        var maxMergedRow = 0
        for (mergedArea in mergedAreas.values) {
            maxMergedRow = max(mergedArea.endRow, maxMergedRow)
        }

        lastRow = max(lastRow, maxMergedRow)
        for (index in 0..lastRow) {
            rowHeightArray.add(sheet.defaultRowHeightInPoints)
        }

        var maxCol = 0
        var maxRow = 0

        while (rowIterator.hasNext()) {
            scope.ensureActive()

            var isEmpty = true
            val rowCells = arrayListOf<CellBean>()
            val row = rowIterator.next()
            val height = row.heightInPoints

            rowHeightArray[row.rowNum] = height
            maxCol = max(maxCol, row.lastCellNum.toInt())

            val cellIterator = row.cellIterator()
            while (cellIterator.hasNext()) {
                scope.ensureActive()

                val cell = cellIterator.next()
                val bean = convertCell(cell, mergedAreas, searchList, evaluator)

                if (bean != null) {
                    rowCells.add(bean)
                    isEmpty = if (bean.isNotStandard()) false else isEmpty
                }
            }

            if (!isEmpty) {
                maxRow = row.rowNum + 1
            }

            while (rows.size < row.rowNum) {
                scope.ensureActive()
                rows.add(arrayListOf())
            }

            rows.add(rowCells)
            removeNotUsefulMergedArea(row, searchList, scope)

            addUp = (stride * (rows.size.toFloat() / (lastRow + 1))).toInt()
            onProgress(((count + addUp) / 2f).toInt())
        }
        while (rows.size < rowHeightArray.size) {
            scope.ensureActive()
            rows.add(arrayListOf())
        }

        for (col in 0 until maxCol) {
            scope.ensureActive()
            colWidthArray.add(sheet.getColumnWidthInPixels(col))
        }

        scope.ensureActive()

        while (rows.size > maxOf(maxRow, maxMergedRow + 1)) {
            rows.removeLast()
            rowHeightArray.removeLast()
        }

        val sheetBean = SheetBean(
            name = sheet.sheetName,
            colWidthArray = colWidthArray,
            rowHeightArray = rowHeightArray,
            sheets = rows,
        )

        return sheetBean
    }

    /**
     * Removes from searchList each region whose last row is the given row; rows arrive in
     * ascending order from the iterator, so such regions can't hide any later cell.
     */
    private fun removeNotUsefulMergedArea(
        row: Row,
        searchList: MutableList<MergedArea>,
        scope: CoroutineScope
    ) {
        val searchIterator = searchList.listIterator()
        while (searchIterator.hasNext()) {
            scope.ensureActive()

            val next = searchIterator.next()
            if (next.endRow == row.rowNum) {
                searchIterator.remove()
            }
        }
    }

    /**
     * Builds the CellBean for one cell, or returns null when the cell lies inside a merged region
     * without being its top-left cell, so only the anchor is drawn with its spans.
     */
    private fun convertCell(
        cell: Cell,
        mergedAreas: HashMap<String, MergedArea>,
        searchList: List<MergedArea>,
        evaluator: XSSFFormulaEvaluator
    ): CellBean? {
        val text = getCellContent(cell, evaluator)

        val col = cell.columnIndex
        val row = cell.rowIndex

        var textSize = 0
        var textHAlign = 1
        var textVAlign = 1
        var textFont = ""
        var textColorHex = ""
        var textStyle = 0
        var bgColorHex = ""
        val borderPosition = arrayListOf<Int>()
        var borderColorHex = "22DCDCDC"
        var hierarchyLevel = 0.0

        // Order matters: reaching the region this cell anchors ends the scan and keeps the cell,
        // while any earlier region that covers it hides it. Example: region cols 1–2, rows 3–4
        // keeps (1,3) and returns null for (2,3) and (1,4).
        for (item in searchList) {
            if (col == item.startCol && row == item.startRow) {
                break
            }
            if (col in item.startCol..item.endCol && row in item.startRow..item.endRow) {
                return null
            }
        }

        // The cast gives access to coreXf and the XSSF border and fill colors used below.
        val style = cell.cellStyle as XSSFCellStyle
        val font = cell.sheet.workbook.getFontAt(cell.cellStyle.fontIndex.toInt())

        textSize = font.fontHeightInPoints.toInt()
        textFont = font.fontName

        // Style flags are ORed together, so a bold italic font carries both Tags bits.
        if (font.bold) {
            textStyle = textStyle or Tags.TextStyle.Bold
        }
        if (font.italic) {
            textStyle = textStyle or Tags.TextStyle.Italic
        }
        // Only underline value 1 sets the flag; any other underline value is ignored.
        if (font.underline.toInt() == 1) {
            textStyle = textStyle or Tags.TextStyle.Underline
        }

        textColorHex = getColor(font)
        // getColor returns argbHex without '#' for XSSF fonts, so the prefix is added here; its
        // fallback already has one.
        if (!textColorHex.startsWith("#")) {
            textColorHex = "#$textColorHex"
        }

        textHAlign = when (getHorizontalAlignment(style.coreXf)) {
            HorizontalAlignment.GENERAL -> Tags.TextHorizontalAlign.Left
            HorizontalAlignment.LEFT -> Tags.TextHorizontalAlign.Left
            HorizontalAlignment.RIGHT -> Tags.TextHorizontalAlign.Right
            else -> Tags.TextHorizontalAlign.Center
        }

        textVAlign = when (getVerticalAlignment(style.coreXf)) {
            VerticalAlignment.TOP -> Tags.TextVerticalAlign.Top
            VerticalAlignment.BOTTOM -> Tags.TextVerticalAlign.Bottom
            else -> Tags.TextVerticalAlign.Center
        }

        // Fills borderPosition as a side effect and returns the default string when no side has a
        // border color.
        borderColorHex = getBorderColor(style, borderColorHex, borderPosition)
        // Any border color other than the default lifts the cell one level, which becomes a
        // currentZHeight of 10000.
        if (borderColorHex != "22DCDCDC") {
            hierarchyLevel += 1
        }

        bgColorHex = getBGColor(style)
        // Both spans are looked up by the cell's own col-row key, so only anchor cells get a span
        // above 1.
        val rowRange = getRowRange(col, row, mergedAreas)
        val colRange = getColRange(col, row, mergedAreas)

        return CellBean(
            textHAlign = textHAlign,
            col = col,
            colRange = colRange,
            textStyle = textStyle,
            row = row,
            textSize = textSize,
            textColorHex = textColorHex,
            borderColorHex = "#$borderColorHex",
            textFont = textFont,
            rowRange = rowRange,
            hierarchyLevel = hierarchyLevel,
            text = text,
            bgColorHex = bgColorHex,
            borderPosition = borderPosition,
            textVAlign = textVAlign,
            currentZHeight = (hierarchyLevel * 10000).toFloat()
        )
    }

    /**
     * The schema enum's int values start at 1 while forInt takes a zero-based code, hence the
     * minus one; an unset alignment counts as GENERAL, which convertCell treats as left.
     */
    private fun getHorizontalAlignment(cellXf: CTXf): HorizontalAlignment {
        val align = cellXf.alignment
        return if (align != null && align.isSetHorizontal) {
            HorizontalAlignment.forInt(align.horizontal.intValue() - 1)
        } else {
            HorizontalAlignment.GENERAL
        }

    }

    /**
     * Same offset as the horizontal case; an unset vertical alignment falls back to BOTTOM.
     */
    private fun getVerticalAlignment(cellXf: CTXf): VerticalAlignment {
        val align = cellXf.alignment
        return if (align != null && align.isSetVertical) {
            VerticalAlignment.forInt(align.vertical.intValue() - 1)
        } else {
            VerticalAlignment.BOTTOM
        }
    }

    /**
     * Returns "{row, span}", e.g. a region with startRow 3 and endRow 4 anchored here gives "{3,
     * 2}", any other cell "{row, 1}".
     */
    private fun getRowRange(
        col: Int, row: Int,
        mergedAreas: HashMap<String, MergedArea>
    ): String {

        var mergedArea = mergedAreas["$col-$row"]
        mergedArea?.run {
            return "{${row}, ${this.endRow - this.startRow + 1}}"
        }
        return "{$row, 1}"
    }

    /**
     * Column counterpart of getRowRange, e.g. a region with cols 1–2 anchored here gives "{1, 2}".
     */
    private fun getColRange(
        col: Int, row: Int,
        mergedAreas: HashMap<String, MergedArea>
    ): String {

        var mergedArea = mergedAreas["$col-$row"]
        mergedArea?.run {
            return "{${col}, ${this.endCol - this.startCol + 1}}"
        }
        return "{$col, 1}"
    }

    /**
     * Keys each region by its top-left cell as "col-row" from the first and last cell addresses of
     * the range; a later region with the same top-left would replace an earlier one.
     */
    private fun convertMergedCell(sheet: XSSFSheet): HashMap<String, MergedArea> {
        val mergedRegions = sheet.mergedRegions
        val mergedAreas = hashMapOf<String, MergedArea>()
        for (region in mergedRegions) {
            val first = region.first()
            val last = region.last()
            val mergedArea = MergedArea(
                first.column,
                first.row,
                last.column,
                last.row
            )
            mergedAreas[first.column.toString() + "-" + first.row] = mergedArea
        }
        return mergedAreas
    }

    /**
     * HSSF fonts and fonts without a color get opaque black with a leading '#'; XSSF colors come
     * back as bare ARGB hex.
     */
    private fun getColor(font: Font): String {

        when (font) {
            is HSSFFont -> return "#ff000000"

            is XSSFFont -> {
                var xssfColor = font.getXSSFColor()?.argbHex ?: "#ff000000"
                // A leading zero alpha byte is made opaque, e.g. "00FF0000" becomes "ffFF0000";
                // replaceFirst hits the leading pair since the string starts with it.
                if (xssfColor.startsWith("00")) {
                    xssfColor = xssfColor.replaceFirst("00", "ff")
                }
                return xssfColor
            }
        }

        return "#ff000000"
    }

    /**
     * 处理百分号 异常精度的问题
     */
    private fun convertToPercent(value: Double): String {
        var str = value.toString()
        // Decimals kept after the percent shift are those of the plain value minus two, floored at
        // zero. Example: 0.125 gives "0.125", 5 - 1 - 1 - 2 = 1, so "12.5%"; 0.5 gives -1, floored
        // to 0, so "50%".
        var percentDecimals = str.length - str.indexOf(".") - 1 - 2
        return "%.${max(percentDecimals, 0)}f".format(value * 100) + "%"
    }

    /**
     * Turns a cell into display text by its type; unhandled types and cells without a data format
     * string yield "".
     */
    private fun getCellContent(
        cell: Cell,
        evaluator: XSSFFormulaEvaluator
    ): String {
        var cellValue = ""
        when (cell.cellType) {
            CellType.NUMERIC -> {
                if (cell.getCellStyle() != null && cell.getCellStyle().dataFormatString != null) {
                    val df = cell.getCellStyle().dataFormatString
                    // 若为百分比类型，解析为百分号
                    if (df.indexOf("%") > -1) {
                        cellValue = convertToPercent(cell.numericCellValue)
                    } else if (DateUtil.isCellDateFormatted(cell)) { // 表示时间类型
                        val dataFormat = cell.cellStyle.dataFormat
                        when (dataFormat.toInt()) {

                            14, 31, 57, 58 -> {
                                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                                cellValue = sdf.format(DateUtil.getJavaDate(cell.numericCellValue)) // 日期
                            }

                            20, 32 -> {
                                val sdf = SimpleDateFormat("HH:mm", Locale.ROOT)
                                cellValue = sdf.format(cell.dateCellValue)
                            }

                            else -> {
                                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                                cellValue = sdf.format(cell.dateCellValue)
                            }
                        }
                    } else {
                        // Whole numbers lose the decimal part, e.g. 3.0 becomes "3", while others
                        // round to two places, e.g. 3.14159 becomes "3.14".
                        cellValue = if (cell.numericCellValue == floor(cell.numericCellValue)) {
                            cell.numericCellValue.toLong().toString()

                        } else {
                            "%.2f".format(cell.numericCellValue)
                        }
                    }

                } else {
                    cellValue = ""
                }
            }

            CellType.BOOLEAN -> cellValue = cell.booleanCellValue.toString()

            CellType.FORMULA -> {
                // Percent-formatted formulas go through convertToPercent on the evaluated number;
                // unsupported functions or unparsable formulas fall back to showing the formula
                // text itself.
                cellValue = try {
                    if (cell.cellStyle.dataFormatString.indexOf("%") > -1) {
                        convertToPercent(evaluator.evaluate(cell).numberValue)
                    } else {
                        getValueFromFormula(evaluator.evaluate(cell))
                    }

                } catch (e: NotImplementedException) {
                    cell.cellFormula

                } catch (e: FormulaParseException) {
                    cell.cellFormula

                }
            }

            CellType.STRING -> cellValue = cell.stringCellValue

            CellType.BLANK -> cellValue = ""

            CellType.ERROR -> cellValue = ""

            else -> {}
        }
        return cellValue
    }

    /**
     * Unlike plain numeric cells, a non-integral formula result keeps Double.toString precision
     * instead of rounding to two decimals.
     */
    private fun getValueFromFormula(cellValue: CellValue): String {
        return when (cellValue.cellType) {
            CellType.NUMERIC -> {
                val result = cellValue.numberValue
                if (result == Math.floor(result)) {
                    result.toLong().toString()
                } else {
                    result.toString()
                }
            }

            CellType.BOOLEAN -> cellValue.booleanValue.toString()

            CellType.STRING -> cellValue.stringValue

            else -> cellValue.formatAsString().toString()
        }

    }

    /**
     * Checks left, right, bottom and top in that order; each side with an XSSF color, or an
     * indexed color other than 8, adds its tag to borderPosition. Later sides overwrite the color,
     * so the top border's color wins when several are set.
     */
    private fun getBorderColor(
        style: XSSFCellStyle,
        borderColorHex: String,
        borderPosition: ArrayList<Int>
    ): String {
        var tempBorderColor = borderColorHex
        if (style.leftBorderXSSFColor?.argbHex != null) {
            borderPosition.add(Tags.BorderSpecific.LeftTag)
            tempBorderColor = style.leftBorderXSSFColor?.argbHex!!.uppercase()
        } else if (style.leftBorderColor.toInt() != 8) {
            borderPosition.add(Tags.BorderSpecific.LeftTag)
            tempBorderColor = IndexedColorConvertor.convert(style.leftBorderColor)
        }

        if (style.rightBorderXSSFColor?.argbHex != null) {
            borderPosition.add(Tags.BorderSpecific.RightTag)
            tempBorderColor = style.rightBorderXSSFColor?.argbHex!!.uppercase()
        } else if (style.rightBorderColor.toInt() != 8) {
            borderPosition.add(Tags.BorderSpecific.RightTag)
            tempBorderColor = IndexedColorConvertor.convert(style.rightBorderColor)
        }

        if (style.bottomBorderXSSFColor?.argbHex != null) {
            borderPosition.add(Tags.BorderSpecific.BottomTag)
            tempBorderColor = style.bottomBorderXSSFColor?.argbHex!!.uppercase()
        } else if (style.bottomBorderColor.toInt() != 8) {
            borderPosition.add(Tags.BorderSpecific.BottomTag)
            tempBorderColor = IndexedColorConvertor.convert(style.bottomBorderColor)
        }

        if (style.topBorderXSSFColor?.argbHex != null) {
            borderPosition.add(Tags.BorderSpecific.TopTag)
            tempBorderColor = style.topBorderXSSFColor?.argbHex!!.uppercase()
        } else if (style.topBorderColor.toInt() != 8) {
            borderPosition.add(Tags.BorderSpecific.TopTag)
            tempBorderColor = IndexedColorConvertor.convert(style.topBorderColor)
        }
        return tempBorderColor
    }

    /**
     * Prefers the background fill color, falls back to the foreground fill, and defaults to
     * "#ffffff"; an eight-digit value with zero alpha is made opaque and every result gets a
     * leading '#'.
     */
    private fun getBGColor(style: XSSFCellStyle): String {

        var bgColorHex = style.fillBackgroundXSSFColor?.argbHex ?: "#ffffff"
        if (bgColorHex == "#ffffff") {
            bgColorHex = style.fillForegroundXSSFColor?.argbHex ?: "#ffffff"
        }

        if (bgColorHex.startsWith("00") && bgColorHex.length > 6) {
            bgColorHex = bgColorHex.replaceFirst("00", "ff")
        }

        if (!bgColorHex.startsWith("#")) {
            bgColorHex = "#$bgColorHex"
        }
        return bgColorHex
    }
}
