/*
 * Groups an ordered list of sheets into one form, and the companion builds a three-sheet default.
 * The save index is marked through Gson's @Expose not to be serialized.
 */
package com.ralbenex.sheets.ui.bean

import com.google.gson.annotations.Expose

class FormBean(
    val forms: ArrayList<SheetBean> = arrayListOf(),
    @Expose(serialize = false)
    var currentSaveSheetIndex: Int = 0
) {
    fun addSheet(sheetBean: SheetBean) {
        forms.add(sheetBean)
    }

    fun removeSheet() {

    }

    companion object {
        /**
         * Sheets are appended in order, so Sheet1 sits at index 0 and Sheet3 at index 2.
         */
        fun createDefaultFormBean(): FormBean {
            val formBean = FormBean()
            formBean.addSheet(SheetBean.createDefaultSheetBean("Sheet1"))
            formBean.addSheet(SheetBean.createDefaultSheetBean("Sheet2"))
            formBean.addSheet(SheetBean.createDefaultSheetBean("Sheet3"))
            return formBean
        }
    }

}
