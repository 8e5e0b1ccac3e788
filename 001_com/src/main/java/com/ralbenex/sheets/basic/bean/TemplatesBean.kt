package com.ralbenex.sheets.basic.bean

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.loadImageBitmap
import androidx.compose.ui.res.useResource
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.commonSubFix
import java.io.File

/**
 * @文件名 TemplatesBean
 * @文件描述 Module  - Templates 数据类
 */
data class TemplatesBean(
    var id: Int = 1,
    val type: Int = TYPE_FILE,
    var category: Int = 0,
    var createTime: String = "",
    var fileName: String = "",
    var updateTime: String = "",
    var fileName_en: String = "",
    var isRecommended: Boolean = false,
    var imagePath: String = "",
    var isVip: Boolean = false,
    var tid: String = "",
    var filePath: String = "",
    var editTime: String = "",
    var pathGrade: Int = 0,
    var deleteTime: String = ""
) {
    val isFolder get() = type == TYPE_FOLDER
    val fileType get() = if (isFolder) "folder" else "file"
    val title get() = fileName

    /** Sort key of the folder views: the edit time, so sorting descending puts the newest first. */
    val editTimeMillis get() = editTime.toLongOrNull() ?: 0L

    /** A folder's tables on disk. */
    val files: List<File> get() = if (isFolder) File(filePath).listFiles { f -> f.name.endsWith(commonSubFix) }.orEmpty().toList() else emptyList()
    val filesCount get() = files.size

    /** Multi-select marks of the folder views (nothing selects yet). */
    var isSelectLongClick = false
    var ifSelected = false

    /** The cover as a bitmap: the folder icon, or the overview image at imagePath (one blank pixel when it can't be read). */
    val icon: ImageBitmap
        get() = runCatching {
            if (isFolder) useResource(Res.image.icon_filefolder, ::loadImageBitmap) else File(imagePath).inputStream().use(::loadImageBitmap)
        }.getOrElse { ImageBitmap(1, 1) }

    companion object {
        /**
         * Default for type, so a TemplatesBean built without a type counts as a file.
         */
        const val TYPE_FILE = 0
        /**
         * Folder marker; these are the only two type values defined here.
         */
        const val TYPE_FOLDER = 1
    }
}
