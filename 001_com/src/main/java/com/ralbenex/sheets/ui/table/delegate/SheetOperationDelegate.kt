/*
 * Handles sheet tab intents (switch, add, delete, rename and copy) against the workbook from
 * getWorkBook, and does nothing when that is null. Each path that changes the active sheet ends in
 * active(). active() marks the sheet active in the workbook, then rebinds the painting agent to
 * that sheet's widths, heights, data and sums, and passes its displayData to the callback.
 * Switching and adding reset SheetValidAreaDetector first.
 */
package com.ralbenex.sheets.ui.table.delegate

import com.ralbenex.sheets.ui.bean.CellBean
import com.ralbenex.sheets.ui.bean.SheetBean
import com.ralbenex.sheets.ui.table.DisplayData
import com.ralbenex.sheets.ui.table.content.PaintingAgent
import com.ralbenex.sheets.ui.table.content.SheetValidAreaDetector
import com.ralbenex.sheets.ui.table.intent.SheetIntent
import com.ralbenex.sheets.ui.table.property.WorkbookProperty
import com.ralbenex.sheets.util.NameGenerator
import kotlin.math.min

class SheetOperationDelegate(
    private val getWorkBook: () -> WorkbookProperty?,
    private val getPaintingAgent: () -> PaintingAgent,
    private val changeDisplayData: (DisplayData) -> Unit
) {


    /**
     * The workbook must switch first, because changeDisplayData reads currentActiveSheet.
     */
    private fun active(sheetIndex: Int) {
        getWorkBook()?.also { workBook ->
            // 切换sheet活跃

            workBook.activeSheetProperty(sheetIndex)
            // 更新paintingAgent
            // 替换底层paintingAgent的数据
            changeDisplayData()
        }
    }


    /**
     * The no-argument call in active() resolves to this member function, while the constructor
     * callback of the same name is reached through .invoke below. This requires currentActiveSheet
     * to be set, because each !! throws on null.
     */
    private fun changeDisplayData() {
        val paintingAgent = getPaintingAgent()

        getWorkBook()?.also { workBook ->
            paintingAgent.setPaintingTarget(
                workBook.currentActiveSheet?.colWidthArray!!,
                workBook.currentActiveSheet?.rowHeightArray!!,
                workBook.currentActiveSheet?.sheetData!!,
                workBook.currentActiveSheet?.colSumWidth!!,
                workBook.currentActiveSheet?.rowSumHeight!!
            )

            changeDisplayData.invoke(workBook.currentActiveSheet!!.displayData)
        }

    }


    /**
     * At least two sheets are needed, so the last sheet is never removed. needActive is read
     * before deletion because indices shift afterwards. Example: with three sheets and active
     * index 2 deleted, two remain, so active(min(2, 1)) selects index 1. Deleting a non-active
     * sheet skips the rebind.
     */
    private fun deleteSheet(intent: SheetIntent.SheetDeleteIntent) {
        getWorkBook()?.also { workBook ->
            if (workBook.sheetNames.size > 1) {
                // 删除的是当前页面
                val needActive = workBook.getCurrentPropertyIndex() == intent.index
                workBook.deleteSheet(intent.index)
                if (needActive) {
                    active(min(intent.index, workBook.sheetNames.size - 1))
                }
            }
        }
    }


    /**
     * The name is made unique against the existing sheetNames, then the last index is activated.
     */
    private fun addSheet(intent: SheetIntent.SheetAddIntent) {
        getWorkBook()?.also { workBook ->

            val sheetName = NameGenerator.generateNewName(workBook.sheetNames)
            val sheetBean = SheetBean.createDefaultSheetBean(sheetName)
            workBook.addNewSheet(sheetBean)
            active(workBook.sheetNames.size - 1)
        }
    }


    /**
     * Only the name changes, and no repaint or activation follows.
     */
    private fun renameSheet(intent: SheetIntent.SheetRenameIntent) {
        getWorkBook()?.also { workBook ->
            workBook.updateSheetName(intent.index, intent.newName)
        }
    }


    /**
     * Activation is skipped when the requested index is already the active sheet.
     */
    private fun changeSheet(intent: SheetIntent.SheetChangeIntent) {
        getWorkBook()?.also { workBook ->
            if (workBook.sheetProperties.indexOf(workBook.currentActiveSheet) != intent.index) {
                // 更新索引
                active(intent.index)
            }
        }
    }


    fun onSheetOperateIntent(sheetIntent: SheetIntent) {
        when (sheetIntent) {
            is SheetIntent.SheetChangeIntent -> {
                SheetValidAreaDetector.reset()
                changeSheet(sheetIntent)
            }

            is SheetIntent.SheetDeleteIntent -> {
                deleteSheet(sheetIntent)
            }

            is SheetIntent.SheetRenameIntent -> {
                renameSheet(sheetIntent)
            }

            is SheetIntent.SheetAddIntent -> {
                SheetValidAreaDetector.reset()
                addSheet(sheetIntent)
            }

            is SheetIntent.SheetCopyIntent -> {

                // The copy is built from the generateOutputData form at sheetIntent.index. The
                // base title for the new name falls back to the active sheet when sheetProperties
                // has no entry at that index.
                getWorkBook()?.also { workBook ->
                    // 复制构造新的 SheetBean (from the live data, as saving builds it)
                    val sheetForm = workBook.generateOutputData().forms[sheetIntent.index]
                    // 获取最新数据源
                    val sheetProperty = workBook.sheetProperties.getOrNull(sheetIntent.index)?:workBook.currentActiveSheet!!
                    val newSheetName =
                        NameGenerator.generateNewName(workBook.sheetNames, sheetProperty.title)
                    // Fresh lists keep width and height edits on the copy from reaching the source
                    // form.
                    val colWidthArray = ArrayList(sheetForm.colWidthArray)
                    val rowHeightArray = ArrayList(sheetForm.rowHeightArray)
                    // Rows, cells and their border lists are copied, so the copy shares nothing
                    // with the source sheet.
                    val clone = sheetForm.sheets.mapTo(ArrayList()) { row -> row.mapTo(ArrayList()) { it.copy(borderPosition = ArrayList(it.borderPosition)) } }
                    val newSheetBean =
                        SheetBean(newSheetName, colWidthArray, rowHeightArray, clone)
                    // Activation uses getCurrentPropertyIndex rather than the new sheet's
                    // position, so the sheet shown depends on the workbook's own bookkeeping after
                    // addNewSheet.
                    workBook.addNewSheet(newSheetBean)
                    // 切换激活页面
                    active(workBook.getCurrentPropertyIndex())
                }

            }
        }
    }


}
