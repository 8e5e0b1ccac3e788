/*
 * Parses 7- or 9-character '#' hex color strings into ARGB Long values and returns null for any
 * other length.
 */
package com.ralbenex.sheets.util

object ColorUtils {
    /**
     * 颜色转换
     * @param colorString 颜色的16进制字符串
     */
    fun parseString(colorString: String): Long? {
        // Only the length is checked; a string of the right length with non-hex characters throws
        // NumberFormatException from toLong.
        if (colorString.length != 7 && colorString.length != 9) {
            return null
        }
        var color: Long = 0
        //把#去掉,剩下的部分按16进制转换
        color = colorString.substring(1).toLong(16)
        //如果长度为7在前面补上FF
        if (colorString.length == 7) {
            // Seven characters carry no alpha digits, so full alpha is added: "#112233" becomes
            // 0xFF112233.
            color = color or 0xFF000000L
        }
        return color
    }

}
