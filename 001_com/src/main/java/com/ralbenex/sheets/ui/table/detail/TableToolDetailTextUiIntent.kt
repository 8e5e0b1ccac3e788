/*
 * Defines the closed set of actions the text tool's detail panel can raise. Actions that set a
 * value carry it as a payload, while paste and the bold, italic and underline actions are
 * payload-free singletons.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color

import com.ralbenex.sheets.ui.bean.FontBean
import com.ralbenex.sheets.ui.table.controller.BorderStyle
import com.ralbenex.sheets.ui.table.data.CellData

/**
 * Being sealed, these subclasses are the whole set, so an exhaustive when over an intent needs no
 * else branch.
 */
sealed class TableToolDetailTextUiIntent {

    /**
     * Only accepts a RealCellData, not any other CellData subtype.
     */
    data class OnChangeTarget(
        val cellData: CellData.RealCellData
    ) : TableToolDetailTextUiIntent()

    /**
     * The colour is nullable, so null is a valid value to send.
     */
    data class OnChangeBGColor(
        val bgColor: Color?
    ) : TableToolDetailTextUiIntent()


    data class OnChangeFontColor(
        val fontColor: Color?
    ) : TableToolDetailTextUiIntent()


    data class OnChangeBorderColor(
        val borderColor: Color?
    ) : TableToolDetailTextUiIntent()


    data class OnChangeBorderStyle(
        val borderStyle: BorderStyle
    ) : TableToolDetailTextUiIntent()

    data object OnPaste : TableToolDetailTextUiIntent()

    data class OnFontChoose(val fontBean: FontBean) : TableToolDetailTextUiIntent()

    /**
     * Any Int is accepted, since no range is enforced here.
     */
    data class OnFontSizeChoose(val newSize: Int) : TableToolDetailTextUiIntent()

    data object OnBold : TableToolDetailTextUiIntent()

    data object OnItalic : TableToolDetailTextUiIntent()

    data object OnUnderline : TableToolDetailTextUiIntent()


    data class OnChangeHorizontalAlignment(
        val horizontalAlignment: Alignment.Horizontal
    ) : TableToolDetailTextUiIntent()

    data class OnChangeVerticalAlignment(
        val verticalAlignment: Alignment.Vertical
    ) : TableToolDetailTextUiIntent()
}
