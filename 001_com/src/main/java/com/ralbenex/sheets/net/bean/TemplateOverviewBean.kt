/*
 * Holds one template's listing metadata and picks the name to show based on the app language. The
 * companion builds a placeholder entry whose creation time and image path come from the current
 * clock.
 */
package com.ralbenex.sheets.net.bean

import com.ralbenex.sheets.basic.CalendarUtils
import unnamed.appConfig

data class TemplateOverviewBean(
    val category: Int,
    val createTime: String,
    val fileName: String,
    val updateTime: String,
    val fileName_en: String,
    val isRecommended: Boolean,
    val imagePath: String,
    val isVip: Boolean,
    val tid: String,
    val filePath: String,
    val minVer: String = "",
    var docId: Int = 0,
) {
    /** English name when the app runs in English and one is set, otherwise the default name. */
    val correctFileName: String
        get() {
            return if (appConfig.isLanguageEn()) {
                fileName_en.takeIf {
                    it.isNotEmpty()
                } ?: fileName
            } else {
                fileName
            }
        }

    companion object {
        fun createDefaultTemplateOverviewBean(): TemplateOverviewBean {
            val fileName = "默认"
            // The creation time uses the current date and time, and the image path gets a
            // millisecond suffix, so two calls made at different moments give different values;
            // tid, filePath and updateTime stay empty, and minVer and docId keep their defaults.
            val ymd = CalendarUtils().getYMD("yyyy-MM-dd HH:mm:ss")
            // The positional arguments follow constructor order: category 0, createTime, fileName,
            // an empty updateTime, fileName_en "default", not recommended, imagePath, and not VIP.
            return TemplateOverviewBean(
                0,
                ymd,
                fileName,
                "",
                "default",
                false,
                "$fileName${System.currentTimeMillis()}",
                false,
                tid = "",
                filePath = "",
            )
        }
    }
}
