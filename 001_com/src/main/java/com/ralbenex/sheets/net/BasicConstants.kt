package com.ralbenex.sheets.net

import java.util.Locale

val netBaseUrl: String
    get() {

        val BASE_URL_EN = "https://assets-en.example/"
        val BASE_URL_CN = "https://assets-cn.example/"

        // Read on every access, so a locale change applies to the next request.
        val language = Locale.getDefault().language

        // Any language code containing "zh" gets the CN host.
        if (language.contains("zh")) {
            return BASE_URL_CN
        }

        return BASE_URL_EN
    }
