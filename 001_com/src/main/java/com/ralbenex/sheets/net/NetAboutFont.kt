/*
 * Downloads a named font from the network base URL into the font folder under the app root. It
 * returns the written file, or null when the status is anything other than 200.
 */
package com.ralbenex.sheets.net

import com.ralbenex.sheets.appFontFolderName
import com.ralbenex.sheets.getRootPath
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import java.io.File

object NetAboutFont {

    /**
     * 下载字体文件
     * @param fontName 字体文件名称
     * @return 下载好的字体文件，请求未成功时返回 null
     */
    suspend fun downloadFont(fontName: String): File? {

        val folder = File(getRootPath(), appFontFolderName)
        if (!folder.exists()) {
            folder.mkdirs()
        }

        val outputFile = File(folder.absolutePath, fontName)

        val client = NetClient.client

        // The URL is netBaseUrl followed by font/ and the name, so a.ttf gives <base>font/a.ttf.
        val response: HttpResponse = client.get("${netBaseUrl}font/$fontName") {
            onDownload { _, _ ->
                // 下载进度暂未处理
            }
        }
        if (response.status != HttpStatusCode.OK) {
            return null
        }
        // The whole body is read into memory and then overwrites any existing file of the same
        // name.
        val responseBody: ByteArray = response.body()
        outputFile.writeBytes(responseBody)
        return outputFile
    }
}
