/*
 * Supplies the FormSheetInputUtil singleton as the IFormSheetInputUtil implementation.
 */
package com.ralbenex.sheets.util

fun getFormSheetInputUtil():IFormSheetInputUtil{
    return  FormSheetInputUtil
}
