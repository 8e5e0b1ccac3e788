/*
 * Holds an ordered, appendable list of SheetNewBean sheets that make up one form.
 */
package com.ralbenex.sheets.ui.bean

class FormNewBean(
    val forms: ArrayList<SheetNewBean> = arrayListOf(),
) {
    fun addSheet(sheetBean: SheetNewBean) {
        forms.add(sheetBean)
    }

    fun removeSheet() {

    }

    companion object {
    }

}
