/*
 * Keeps a data folder in the home directory, created once when this file's values first
 * initialize, and writes Compose bitmaps as PNG files into the overview folder.
 */
package com.ralbenex.sheets

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toAwtImage
import java.io.File
import javax.imageio.ImageIO

/**
 * A zero-width space.
 */
const val emptyText = "\u200b"

private val rootPath: String = File(
    System.getProperty("user.home"),
    ".SheetMaster",
).run {
    mkdirs()
    absolutePath
}

fun getRootPath(): String {
    return rootPath
}

fun saveOverview(content: ImageBitmap, name: String): File? {

    val file = File(getOverviewRootPath(), name)

    ImageIO.write(content.toAwtImage(), "png", file)

    return file
}
