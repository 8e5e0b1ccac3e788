/*
 * Holds a font's name, identifier and URL list, plus Compose-observable local and loading flags.
 */
package com.ralbenex.sheets.ui.bean

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

data class FontBean @JvmOverloads constructor(
    val name: String = "",
    val fontEn: String = "",
    val fontUrl: List<String> = emptyList()
) {
    /**
     * Declared in the body, so these Compose state flags stay out of equals, hashCode and copy.
     */
    var isLocal by mutableStateOf(false)
    var isLoading by mutableStateOf(false)
    companion object {
        val default = FontBean(
            name = "默认",
            fontEn = "TsangerYuYangT",
            fontUrl = listOf("TsangerYuYang")
        ).apply {
            isLocal = true
        }
    }
}
