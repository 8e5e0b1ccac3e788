/*
 * Turns text-toolbar intents into two effects: a call on TextController that changes the cell, and
 * a copy of the toolbar state held in a StateFlow. Most intents call the controller first and then
 * copy the new value into the state, so the toolbar shows what was just applied. When the chosen
 * cell changes, updateTextUiState rebuilds the whole state from that cell's stored fields. Colours
 * move from Compose Color to ARGB hex strings for the controller, and from hex strings back to
 * Color when read from a cell.
 */
package com.ralbenex.sheets.ui.table.delegate

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.ralbenex.sheets.ui.bean.FontBean
import com.ralbenex.sheets.ui.table.controller.TextController
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.detail.TableToolDetailTextUiIntent
import com.ralbenex.sheets.ui.table.detail.TableToolDetailTextUiState
import com.ralbenex.sheets.util.Tags
import com.ralbenex.sheets.util.toColor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * getFontBean resolves a cell's stored font string to a FontBean when the state is rebuilt from a
 * cell.
 */
class TextOperationDelegation(
    private val textController: TextController,
    val getFontBean: (String) -> FontBean
) {
    private var _tableToolDetailTextUiState: MutableStateFlow<TableToolDetailTextUiState> =
        MutableStateFlow(TableToolDetailTextUiState.Default)
    /**
     * Exposes the same flow instance as the private field, under the mutable type, so collectors
     * see every update made here.
     */
    val tableToolDetailTextUiState: MutableStateFlow<TableToolDetailTextUiState> =
        _tableToolDetailTextUiState

    /**
     * Each branch changes only the state fields tied to its intent and leaves the rest as they
     * were.
     */
    fun onToolDetailUserIntent(intent: TableToolDetailTextUiIntent) {
        when (intent) {
            is TableToolDetailTextUiIntent.OnFontChoose -> {
                textController.changeFontBean(intent.fontBean)
                _tableToolDetailTextUiState.update {
                    it.copy(
                        font = intent.fontBean,
                    )
                }
            }

            is TableToolDetailTextUiIntent.OnFontSizeChoose -> {
                textController.changeFontSize(intent.newSize)
                _tableToolDetailTextUiState.update {
                    it.copy(
                        fontSize = intent.newSize,
                    )
                }
            }

            TableToolDetailTextUiIntent.OnBold -> {
                // The new flag is the negation of the current state value, so a toggle depends on
                // the state having been synced to the cell through OnChangeTarget.
                _tableToolDetailTextUiState.update {
                    // style flag 1: bold
                    textController.changeFontStyle(Tags.TextStyle.Bold, !it.bold)
                    it.copy(
                        bold = !it.bold
                    )
                }
            }

            TableToolDetailTextUiIntent.OnItalic -> {
                _tableToolDetailTextUiState.update {
                    // style flag 2: italic
                    textController.changeFontStyle(Tags.TextStyle.Italic, !it.italic)
                    it.copy(
                        italic = !it.italic,
                    )
                }
            }

            TableToolDetailTextUiIntent.OnUnderline -> {
                _tableToolDetailTextUiState.update {
                    // style flag 4: underline
                    textController.changeFontStyle(Tags.TextStyle.Underline, !it.underline)
                    it.copy(
                        underline = !it.underline,
                    )
                }

            }

            TableToolDetailTextUiIntent.OnPaste -> {

            }

            is TableToolDetailTextUiIntent.OnChangeHorizontalAlignment -> {
                textController.changeHorizontalAlignment(intent.horizontalAlignment)
                _tableToolDetailTextUiState.update {
                    it.copy(horizontalAlignment = intent.horizontalAlignment)
                }
            }

            is TableToolDetailTextUiIntent.OnChangeVerticalAlignment -> {
                textController.changeVerticalAlignment(intent.verticalAlignment)
                _tableToolDetailTextUiState.update {
                    it.copy(verticalAlignment = intent.verticalAlignment)
                }
            }

            is TableToolDetailTextUiIntent.OnChangeBGColor -> {
                // A null colour sends opaque white to the controller but stores null in the state.
                // Otherwise the ARGB int becomes lowercase hex padded to 8 digits, so red
                // 0xFFFF0000 gives "#ffff0000" and transparent 0x00000000 gives "#00000000", not
                // "#0".
                val colorHex =
                    if (intent.bgColor == null) "#FFFFFFFF" else "#${
                        Integer.toHexString(intent.bgColor.toArgb())
                            .padStart(8, '0')
                    }"
                textController.changeBgColor(colorHex)
                _tableToolDetailTextUiState.update {
                    it.copy(fillColor = intent.bgColor)
                }
            }

            is TableToolDetailTextUiIntent.OnChangeFontColor -> {
                // Uses the same hex rule as the fill colour: null sends "#FFFFFFFF" to the
                // controller and stores null in the state.
                val colorHex =
                    if (intent.fontColor == null) "#FFFFFFFF" else "#${
                        Integer.toHexString(intent.fontColor.toArgb())
                            .padStart(8, '0')
                    }"
                textController.changeFontColor(colorHex)

                _tableToolDetailTextUiState.update {
                    it.copy(fontColor = intent.fontColor)
                }
            }

            is TableToolDetailTextUiIntent.OnChangeBorderColor -> {
                // The order is the reverse of the other colour branches: the state is updated
                // before the controller is called.
                _tableToolDetailTextUiState.update {
                    it.copy(borderColor = intent.borderColor)
                }
                val colorHexString =
                    if (intent.borderColor == null) "#FFFFFFFF" else "#${
                        Integer.toHexString(intent.borderColor.toArgb())
                            .padStart(8, '0')
                    }"
                textController.changeBorderColor(colorHexString)
            }

            is TableToolDetailTextUiIntent.OnChangeBorderStyle -> {
                // The border style is not held in the toolbar state, so only the controller sees
                // this change.
                textController.changeBorderStyle(intent.borderStyle)
            }

            is TableToolDetailTextUiIntent.OnChangeTarget -> {
                // A new target replaces the state with values read from that cell, dropping any
                // toolbar values that were not applied to it.
                updateTextUiState(intent.cellData)
            }
        }
    }

    fun updateTextUiState(cellData: CellData.RealCellData) {
        _tableToolDetailTextUiState.update {

            // Only Center and Left have their own case, so Right and any other tag map to
            // Alignment.End.
            var horizontalAlignment = when (cellData.cellBean.textHAlign) {
                Tags.TextHorizontalAlign.Center -> Alignment.CenterHorizontally
                Tags.TextHorizontalAlign.Left -> Alignment.Start
                else -> Alignment.End
            }

            // Top and Center map directly, and every other tag falls back to Alignment.Bottom.
            var verticalAlignment = when (cellData.cellBean.textVAlign) {
                Tags.TextVerticalAlign.Top -> Alignment.Top
                Tags.TextVerticalAlign.Center -> Alignment.CenterVertically
                else -> Alignment.Bottom
            }

            // Bold, italic and underline are read as separate flags from one textStyle value
            // through Tags.isMatched, and each hex colour string goes back to a Color through
            // toColor.
            it.copy(
                font = getFontBean(cellData.cellBean.textFont),
                fontSize = cellData.cellBean.textSize,
                bold = Tags.isMatched(cellData.cellBean.textStyle, Tags.TextStyle.Bold),
                italic = Tags.isMatched(cellData.cellBean.textStyle, Tags.TextStyle.Italic),
                underline = Tags.isMatched(cellData.cellBean.textStyle, Tags.TextStyle.Underline),
                fontColor = cellData.cellBean.textColorHex.toColor(),
                fillColor = cellData.cellBean.bgColorHex.toColor(),
                borderColor = cellData.cellBean.borderColorHex.toColor(),
                horizontalAlignment = horizontalAlignment,
                verticalAlignment = verticalAlignment
            )
        }

    }

}
