package com.ralbenex.sheets.basic.bean

/**
 * @文件名 GlobalizationBean
 * @文件描述 国际化字符串
 */

data class GlobalizationBean(
    val mainName: String = "",
    val zhName: String = "",
    val enName: String = ""
)
