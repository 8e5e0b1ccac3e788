package com.ralbenex.sheets.net

import java.util.Locale

val netBaseUrl: String
    get() {
        // A setting points the client at another server (e.g. the stand-in asset server in stubs/server).
        (System.getProperty("sheets.netBaseUrl") ?: System.getenv("SHEETS_NET_BASE_URL"))?.let { return it }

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
