/*
 * Supplies ExcelExecutor as the IFormSheetOutputUtil implementation for this platform.
 */
package com.ralbenex.sheets.util

import com.ralbenex.sheets.util.export.ExcelExecutor

fun getFormSheetOutputUtil():IFormSheetOutputUtil{
    return ExcelExecutor
}
