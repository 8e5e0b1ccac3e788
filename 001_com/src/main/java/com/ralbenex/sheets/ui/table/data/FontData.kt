/*
 * Reads the font list from the bundled fontdata.json and marks fonts whose files already sit in
 * the app font folder as local. It then publishes the list, with the default font first, through
 * fontDataSet. getFont turns a FontBean into a FontFamily by checking the cache, then the font
 * folder, then downloading the first URL, and caches the result by font name. getFontFamily only
 * reads that cache, so it gives FontFamily.Default until getFont has loaded the font.
 */
package com.ralbenex.sheets.ui.table.data

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.platform.Font
import com.ralbenex.sheets.appFontFolderName
import com.ralbenex.sheets.net.NetAboutFont
import com.ralbenex.sheets.getRootPath
import com.ralbenex.sheets.ui.bean.FontBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.resource

class FontData {

    /**
     * Stays null until requestFontDataSet finishes, so getFontBean returns FontBean.default before
     * then.
     */
    private var _fontDataSet = MutableStateFlow<List<FontBean>?>(null)
    val fontDataSet = _fontDataSet

    @OptIn(ExperimentalResourceApi::class)
    suspend fun requestFontDataSet() {
        val json = resource("fontdata.json").readBytes()
        val fontBeans = Gson().fromJson(String(json), TypeToken.getParameterized(ArrayList::class.java, FontBean::class.java)) as ArrayList<FontBean>
        val list = ArrayList<FontBean>()
        fontBeans.forEach { font ->
            list.add(FontBean(font.name, font.fontEn, font.fontUrl))
        }

        val fontRootFile = File(getRootPath(), appFontFolderName)
        if (fontRootFile.exists()) {
            fontRootFile.listFiles()?.apply {
                val names = map {
                    it.name
                }

                list.forEach {
                    for (name in names) {
                        // A font counts as local when its first URL contains any file name in the
                        // folder, which needs fontUrl to be non-empty.
                        if (it.fontUrl[0].contains(name)) {
                            it.isLocal = true
                            break
                        }
                    }
                }
            }
        }

        // Seeds the cache so the default font name resolves without any file or download.
        _fontFamilyCache[FontBean.default.name] = FontFamily.Default

        _fontDataSet.update {
            list.apply {
                add(0, FontBean.default)
            }
        }
    }

    /**
     * 缓存的 字体 对象
     */
    private val _fontFamilyCache = mutableMapOf<String, FontFamily>()

    fun getFontFamily(fontName: String) : FontFamily {
        return _fontFamilyCache[fontName] ?: FontFamily.Default
    }

    fun getFontBean(fontName: String): FontBean {
        return _fontDataSet.value?.find { it.name == fontName } ?: FontBean.default
    }

    suspend fun getFont(fontBean: FontBean): FontFamily? {
        val font = _fontFamilyCache[fontBean.name]
        if (font != null) {
            return font
        }

        val fontRootFile = File(getRootPath(), appFontFolderName)
        val file = if (!fontRootFile.exists()) {
            NetAboutFont.downloadFont(fontBean.fontUrl[0])

        } else {
            var file: File? = null
            fontRootFile.listFiles()?.let {
                for (item in it) {
                    // The folder lookup matches the font name inside the file name, unlike the
                    // URL-based match used to set isLocal.
                    if (item.name.contains(fontBean.name)) {
                        file = item
                        break
                    }
                }
            }
            if (file == null) {
                NetAboutFont.downloadFont(fontBean.fontUrl[0])
            } else {
                file
            }
        }
        if (file != null) {
            val fontFamily = FontFamily(Font(file))
            _fontFamilyCache[fontBean.name] = fontFamily
            return fontFamily
        }

        // Reached when no local file matched and the download returned null; nothing is cached, so
        // a later call tries again.
        return null
    }
}
