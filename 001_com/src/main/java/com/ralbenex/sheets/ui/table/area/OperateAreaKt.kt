/*
 * Factory returning a new OperateArea typed as IOperateArea.
 */
@file:JvmName("OperateAreaKt")

package com.ralbenex.sheets.ui.table.area

fun getOperateArea(): IOperateArea {
    return OperateArea()
}
