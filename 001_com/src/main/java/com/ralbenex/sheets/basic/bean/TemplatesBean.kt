package com.ralbenex.sheets.basic.bean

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
