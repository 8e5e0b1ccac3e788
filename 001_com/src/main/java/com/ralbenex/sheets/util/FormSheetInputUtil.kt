/*
 * Reads an .xlsx stream into an XSSFWorkbook, converts it to a FormBean through XSSFConvertUtil
 * with progress callbacks, then sets currentSaveSheetIndex to 0.
 */
package com.ralbenex.sheets.util

import com.ralbenex.sheets.ui.bean.FormBean

import java.io.InputStream

import kotlinx.coroutines.CoroutineScope

import org.apache.poi.xssf.usermodel.XSSFWorkbook

object FormSheetInputUtil :IFormSheetInputUtil {
    override suspend fun importExcel(inputStream: InputStream, scope: CoroutineScope,onProgress: (Int)->Unit): FormBean {
        val xssfWorkbook = XSSFWorkbook(inputStream)
        val formBean = XSSFConvertUtil.convert(xssfWorkbook, scope,onProgress)
        formBean.currentSaveSheetIndex = 0

        return formBean
    }

}
