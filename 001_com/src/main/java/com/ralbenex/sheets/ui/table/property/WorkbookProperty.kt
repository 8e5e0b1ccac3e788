/*
 * Wraps a FormBean and keeps three lists in step with its forms, matched by index: one
 * SheetProperty per sheet, the sheet names, and the forms list itself. Construction builds the
 * properties and the names and caps the saved sheet index. activeSheetProperty saves the outgoing
 * sheet's offset, then makes SheetData for the target sheet on first use. Adding, renaming and
 * deleting change all three lists at the same index. generateOutputData rebuilds a FormBean, using
 * live SheetData for sheets that were activated and the stored SheetBean for the rest.
 */
package com.ralbenex.sheets.ui.table.property

import com.ralbenex.sheets.ui.bean.FormBean
import com.ralbenex.sheets.ui.bean.SheetBean
import com.ralbenex.sheets.ui.table.data.CellData
import com.ralbenex.sheets.ui.table.property.metadata.WorkbookMetaData

/**
 * 簿的属性类，为上一层提供一簿多表的属性
 *
 * 其中表名的更新和留存，规范和便利操作。
 *
 * @property formBean 原始表格文件
 *
 */
class WorkbookProperty(val formBean: FormBean, var workbookMetaData: WorkbookMetaData) {

    private val _sheetProperties = ArrayList<SheetProperty>()
    var currentActiveSheet: SheetProperty? = null

    private val _sheetNames = ArrayList<String>()

    init {
        initSheetProperties(formBean)
        formBean.forms.forEach {
            _sheetNames.add(it.name)
        }
    }

    val sheetProperties: List<SheetProperty>
        get() = _sheetProperties

    val sheetNames: List<String>
        get() = _sheetNames

    private fun initSheetProperties(formBean: FormBean) {

        formBean.forms.forEach {

            // Each property shares its bean's width and height lists, so width changes write
            // straight into the bean.
            _sheetProperties.add(SheetProperty(it.colWidthArray, it.rowHeightArray, it.name))
        }

        // Caps the index from above only: with 3 sheets, a saved 5 becomes 2. With no sheets it
        // becomes -1.
        if (formBean.currentSaveSheetIndex > _sheetProperties.size - 1) {
            formBean.currentSaveSheetIndex = _sheetProperties.size - 1
        }
    }

    /**
     * 切换到指定下标的表：先保存当前表的位置和偏移量，再激活目标表；下标越界时不处理
     */
    fun activeSheetProperty(sheetIndex: Int) {
        // An index out of range leaves the current sheet unchanged.
        if (sheetIndex < 0 || sheetIndex >= _sheetProperties.size) return

        currentActiveSheet?.rememberSheetLocation()
        currentActiveSheet?.saveCurrentOffset()
        currentActiveSheet = _sheetProperties[sheetIndex]

        // Reads formBean.forms at the same index, which depends on the lists staying aligned.
        currentActiveSheet?.active(formBean.forms[sheetIndex].sheets)
    }

    fun updateSheetName(index: Int, newName: String) {
        // getOrNull accepts a missing form, but the two direct accesses below throw on an invalid
        // index.
        formBean.forms.getOrNull(index)?.let { it.name = newName }
        _sheetNames[index] = newName
        _sheetProperties[index].title = newName
    }

    fun addNewSheet(sheetBean: SheetBean) {
        formBean.forms.add(sheetBean)
        _sheetProperties.add(SheetProperty(sheetBean.colWidthArray, sheetBean.rowHeightArray, sheetBean.name))
        _sheetNames.add(sheetBean.name)
    }

    /**
     * If the active sheet is deleted, currentActiveSheet still refers to it, and
     * getCurrentPropertyIndex returns -1.
     */
    fun deleteSheet(index: Int) {
        formBean.forms.removeAt(index)

        _sheetProperties.removeAt(index)
        _sheetNames.removeAt(index)
    }

    fun getCurrentPropertyIndex(): Int {
        // Returns -1 when no sheet has been activated.
        return _sheetProperties.indexOf(currentActiveSheet)
    }

    /**
     * 根据各表属性生成输出用的 FormBean；尚未激活的表直接使用原始数据
     */
    fun generateOutputData(): FormBean {
        val output = FormBean()
        sheetProperties.forEachIndexed { id, sheetProperty ->
            val sheetData = sheetProperty.sheetData

            if (sheetData != null) {
                val sheetBean = SheetBean()
                sheetBean.name = sheetProperty.title
                sheetBean.colWidthArray.addAll(sheetProperty.colWidthArray)
                sheetBean.rowHeightArray.addAll(sheetProperty.rowHeightArray)

                // init sheet bean
                for (i in 0 until sheetProperty.rowHeightArray.size) {
                    // Makes one empty row list per row height so that cellData.row can index
                    // straight into it. A cell whose row is at or past that count throws.
                    sheetBean.sheets.add(ArrayList())
                }

                sheetData.allRowData.values.forEach { rowData ->
                    rowData.allCellData.values.forEach { cellData ->
                        if (cellData is CellData.RealCellData) {
                            // Cells are appended in the map's iteration order.
                            sheetBean.sheets[cellData.row].add(cellData.cellBean)
                        }
                    }
                }

                output.forms.add(sheetBean)
            } else {
                // A sheet that was never activated is passed through as its original SheetBean
                // object.
                output.forms.add(this.formBean.forms[id])
            }
        }
        return output
    }

    companion object {
        const val defaultColWidth = 76f
        const val defaultRowHeight = 36f
    }
}
