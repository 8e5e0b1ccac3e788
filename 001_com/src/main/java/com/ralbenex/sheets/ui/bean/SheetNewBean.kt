/*
 * Holds a sheet's name, column widths and row heights, with single and merged cells kept as
 * separate flat lists.
 */
package com.ralbenex.sheets.ui.bean

class SheetNewBean(
    var name: String = "",
    val colWidthArray: ArrayList<Float> = arrayListOf(),
    val rowHeightArray: ArrayList<Float> = arrayListOf(),
    val singleCellMap: ArrayList<CellBean> = arrayListOf(),
    val mergedCellMap: ArrayList<CellBean> =arrayListOf(),
) {


    companion object {
    }
}
