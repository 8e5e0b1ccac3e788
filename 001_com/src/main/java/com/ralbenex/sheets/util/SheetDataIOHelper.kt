/*
 * Loads a FormBean from a template name, either by reading a file on disk or by fetching text over
 * the network, and parses the JSON with one shared Gson instance. On the local path only
 * FileNotFoundException is turned into null. On the remote path, a blank response or any exception
 * gives null.
 */
package com.ralbenex.sheets.util

import com.ralbenex.sheets.net.NetAboutSheet
import com.ralbenex.sheets.ui.bean.FormBean
import com.google.gson.Gson
import java.io.File
import java.io.FileNotFoundException

object SheetDataIOHelper {

    /**
     * 加载本地或者远程模版
     * */
    suspend fun loadFromTemplate(templateName: String): FormBean? {
        // With "/" as the separator, "forms/a" is read locally, while "forms/a.json" and "a" both
        // go to the remote request.
        if (templateName.contains(File.separator) && !templateName.contains(".json")) {
            // 本地
            try {
                return loadFromLocal(templateName)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        } else {
            // 远程
            return loadFromRemote(templateName)
        }
        // Reached only after the local file was not found.
        return null
    }

    private suspend fun loadFromRemote(templateName: String): FormBean? {
        try {
            val res = NetAboutSheet.requestTemplateStringData(templateName)
            // A null, empty or whitespace-only response returns null without parsing.
            if (res.isNullOrBlank()) return null
            try {
                return gson.fromJson(res, FormBean::class.java)
            } catch (e: Exception) {
                return null
            }
        } catch (e: Exception) {
            return null
        }
    }

    private val gson: Gson = Gson()

    private suspend fun loadFromLocal(filePath: String): FormBean {
        val file = File(filePath)

        // 使用readText()方法直接读取文件内容为字符串
        val content = file.readText()
        return gson.fromJson(content, FormBean::class.java)
    }


}
