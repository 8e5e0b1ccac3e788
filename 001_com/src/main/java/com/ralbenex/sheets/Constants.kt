/*
 * Shared pixel sizes converted from dp, app folder names and file suffixes, plus a mutable global
 * flag.
 */
package com.ralbenex.sheets

import com.ralbenex.sheets.util.dp2pxNoCut
import java.io.File

val borderWidth = dp2pxNoCut(0.8f)


// 表格边缘属性直径
const val visibleSwitcherSize = 40 // dp

val visibleSwitcherSizePx = dp2pxNoCut(visibleSwitcherSize.toFloat())

/**
 * Creates the folder under the user's home directory when it is absent, then returns its absolute
 * path.
 */
fun getOverviewRootPath(): String {
    val targetFolder = File(System.getProperty("user.home"), ".SheetMasterOverview")
    if (!targetFolder.exists()) {
        targetFolder.mkdirs()
    }
    return targetFolder.absolutePath
}

const val appFontFolderName = ".FormMaster/font"

const val appDocumentFolder = ".FormMaster/doc"

const val commonSubFix = ".normal"

var isWebViewReady = false

const val tempFileName = "temp$commonSubFix"
