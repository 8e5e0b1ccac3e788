/*
 * Contract to export a FormBean into filesDir; name is optional.
 */
package com.ralbenex.sheets.util

import com.ralbenex.sheets.ui.bean.FormBean

import java.io.File

interface IFormSheetOutputUtil{
    fun export(formBean: FormBean,filesDir:File,name:String ="") :String
}
