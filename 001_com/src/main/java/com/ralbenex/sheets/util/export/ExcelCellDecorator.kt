/*
 * Turns a CellBean's look into Apache POI fonts and cell styles for one XSSF workbook, reusing
 * earlier ones through two string-keyed caches. On a cache miss, getCellStyle builds a style by
 * setting font and alignment, then background fill, then borders. getFont keeps its own cache
 * underneath.
 */
package com.ralbenex.sheets.util.export

import com.ralbenex.sheets.ui.bean.CellBean
import com.ralbenex.sheets.util.Tags
import org.apache.commons.codec.binary.Hex
import org.apache.poi.ss.usermodel.BorderStyle
import org.apache.poi.ss.usermodel.CellStyle
import org.apache.poi.ss.usermodel.FillPatternType
import org.apache.poi.ss.usermodel.Font
import org.apache.poi.ss.usermodel.HorizontalAlignment
import org.apache.poi.ss.usermodel.VerticalAlignment
import org.apache.poi.xssf.usermodel.XSSFCellStyle
import org.apache.poi.xssf.usermodel.XSSFColor
import org.apache.poi.xssf.usermodel.XSSFWorkbook

/**
 * 用于装饰Excel单元格的类
 */
class ExcelCellDecorator(private val workbook: XSSFWorkbook) {
    private val fonts = HashMap<String, Font>() //合法的字体容器
    private val styleContainer = HashMap<String, CellStyle>()//合法的样式容器
    /**
     * Shared color for every side not marked deprecated in BorderInfo, unless the bean's border
     * color later overrides that side.
     */
    private val normalBorderColor = XSSFColor(Hex.decodeHex("22dcdcdc"), null)

    private fun getFont(cellBean: CellBean): Font {
        // The first character of textColorHex is dropped before decoding. decodeHex throws on an
        // odd digit count or a non-hex character, so a malformed color fails the whole style
        // build.
        val tRgb = Hex.decodeHex(cellBean.textColorHex.substring(1))
        val tFontHeightInPoints = cellBean.textSize.toShort()
        val tFontName = cellBean.textFont
        // textStyle 标志位：1 粗体，2 斜体，4 下划线
        val tBold = Tags.isMatched(cellBean.textStyle, Tags.TextStyle.Bold)
        val tItalic = Tags.isMatched(cellBean.textStyle, Tags.TextStyle.Italic)
        val tUnderline = if (Tags.isMatched(cellBean.textStyle, Tags.TextStyle.Underline))
            Font.U_SINGLE
        else Font.U_NONE

        // contentToString is needed because a ByteArray's own toString is identity-based, so equal
        // colors would otherwise never share a key.
        val key = "${tRgb.contentToString()}-$tFontHeightInPoints-$tFontName-$tBold-$tItalic-$tUnderline"
        return if (fonts.containsKey(key)) {
            fonts[key]!!
        } else {
            val font = workbook.createFont()
            font.setFontHeightInPoints(tFontHeightInPoints)
            font.setFontName(tFontName)
            font.bold = tBold
            font.italic = tItalic
            font.underline = tUnderline
            font.setColor(XSSFColor(tRgb, null))
            fonts[key] = font
            font
        }
    }

    /**
     * 根据单元格bean和边框信息获取单元格样式，未缓存时创建并缓存
     */
    fun getCellStyle(cellBean: CellBean, borderInfo: BorderInfo): CellStyle {
        // The cache key is workbookKey plus the borders kept for this cell, since the same bean
        // look can lose different sides to its neighbours.
        val key = "${cellBean.getWorkbookKey()}-$borderInfo"
        // A hit returns the style made for the first bean with this key, so all cells sharing the
        // key share one POI style object, and changing it changes them all.
        return if (styleContainer.containsKey(key)) {
            styleContainer[key]!!
        } else {
            val cellStyle = workbook.createCellStyle()
            setFontAndAlignment(cellStyle, cellBean)
            setBackgroundColor(cellStyle, cellBean)
            setBorder(cellStyle, cellBean, borderInfo)
            styleContainer[key] = cellStyle
            cellStyle
        }
    }

    private fun setFontAndAlignment(style: XSSFCellStyle, cellBean: CellBean) {
        val font = getFont(cellBean)

        // Any textHAlign other than Left or Right, unknown values included, falls back to
        // centered; textVAlign below does the same with Top and Bottom.
        val alignment = when (cellBean.textHAlign) {
            Tags.TextHorizontalAlign.Left -> HorizontalAlignment.LEFT
            Tags.TextHorizontalAlign.Right -> HorizontalAlignment.RIGHT
            else -> HorizontalAlignment.CENTER
        }
        style.setAlignment(alignment)

        val vAlignment = when (cellBean.textVAlign) {
            Tags.TextVerticalAlign.Top -> VerticalAlignment.TOP
            Tags.TextVerticalAlign.Bottom -> VerticalAlignment.BOTTOM
            else -> VerticalAlignment.CENTER
        }
        style.verticalAlignment = vAlignment
        style.setFont(font)
    }

    private fun setBackgroundColor(style: XSSFCellStyle, cellBean: CellBean) {
        // With SOLID_FOREGROUND, Excel paints the cell with the fill foreground color, so both
        // colors get the same value.
        style.fillPattern = FillPatternType.SOLID_FOREGROUND
        val rgb = Hex.decodeHex(cellBean.bgColorHex.substring(1))
        val xColor = XSSFColor(rgb, null)
        style.setFillForegroundColor(xColor)
        style.setFillBackgroundColor(xColor)
    }

    /**
     * Borders are drawn in two passes: a thin default-colored line on each side that is not
     * deprecated, then the sides in validBorder are overwritten with the bean's color. For
     * example, if the right side is deprecated and validBorder holds only the left tag, top and
     * bottom get the default color, left gets borderColorHex, and right gets no line.
     */
    private fun setBorder(style: XSSFCellStyle, cellBean: CellBean, borderInfo: BorderInfo) {
        //未被弃用的边框线都要添加，默认是淡灰色。
        if (!borderInfo.isBorderLeftDeprecated) {
            style.setBorderLeft(BorderStyle.THIN)
            style.setLeftBorderColor(normalBorderColor)
        }
        if (!borderInfo.isBorderTopDeprecated) {
            style.setBorderTop(BorderStyle.THIN)
            style.setTopBorderColor(normalBorderColor)
        }
        if (!borderInfo.isBorderRightDeprecated) {
            style.setBorderRight(BorderStyle.THIN)
            style.setRightBorderColor(normalBorderColor)
        }
        if (!borderInfo.isBorderBottomDeprecated) {
            style.setBorderBottom(BorderStyle.THIN)
            style.setBottomBorderColor(normalBorderColor)
        }

        //设置了单元格边框时，有效边使用单元格的 borderColor
        if (cellBean.borderPosition.size != 0) {
            val borderRGB = Hex.decodeHex(cellBean.borderColorHex.substring(1))
            val borderColor = XSSFColor(borderRGB, null)
            // 2: 左, 4: 上, 8: 右, 16: 下
            borderInfo.validBorder.forEach {
                // Values in validBorder that match none of the four tags are skipped.
                when (it) {
                    Tags.BorderSpecific.LeftTag -> {
                        style.setBorderLeft(BorderStyle.THIN)
                        style.setLeftBorderColor(borderColor)
                    }

                    Tags.BorderSpecific.TopTag -> {
                        style.setBorderTop(BorderStyle.THIN)
                        style.setTopBorderColor(borderColor)
                    }

                    Tags.BorderSpecific.RightTag -> {
                        style.setBorderRight(BorderStyle.THIN)
                        style.setRightBorderColor(borderColor)
                    }

                    Tags.BorderSpecific.BottomTag -> {
                        style.setBorderBottom(BorderStyle.THIN)
                        style.setBottomBorderColor(borderColor)
                    }
                }
            }
        }
    }
}
