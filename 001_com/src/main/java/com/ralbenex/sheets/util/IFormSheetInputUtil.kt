/*
 * Contract for turning a spreadsheet stream into a FormBean, reporting integer progress while
 * suspended in the given scope.
 */
package com.ralbenex.sheets.util

import com.ralbenex.sheets.ui.bean.FormBean

import java.io.InputStream

import kotlinx.coroutines.CoroutineScope

interface IFormSheetInputUtil {
    suspend fun importExcel(inputStream: InputStream,
                            scope: CoroutineScope,
                            onProgress: (Int) -> Unit): FormBean
}
