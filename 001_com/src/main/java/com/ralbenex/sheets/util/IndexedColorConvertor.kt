/*
 * Maps a spreadsheet indexed palette number to a colour string of eight hex digits, alpha pair
 * first as the Black entry FF000000 shows. The when table covers indices 0 to 56; anything else,
 * including negative values, falls back to black.
 */
package com.ralbenex.sheets.util

object IndexedColorConvertor  {

    /**
     * The Short is widened to Int so the branches can be plain integer literals; for example
     * convert(70) matches no branch and returns "FF000000".
     */
    fun convert(indexedColor: Short): String {
        return when (indexedColor.toInt()) {
            0 -> "FF000000"  // Black
            1 -> "FFFFFFFF"  // White
            2 -> "FFFF0000"  // Red
            3 -> "FF00FF00"  // Green
            4 -> "FF0000FF"  // Blue
            5 -> "FFFFFF00"  // Yellow
            6 -> "FFFF00FF"  // Magenta
            7 -> "FF00FFFF"  // Cyan
            8 -> "22DCDCDC"
            // Entries 9 to 15 return the same strings as entries 1 to 7.
            9 -> "FFFFFFFF"
            10 -> "FFFF0000"
            11 -> "FF00FF00"
            12 -> "FF0000FF"
            13 -> "FFFFFF00"
            14 -> "FFFF00FF"
            15 -> "FF00FFFF"
            16 -> "FF800000"
            17 -> "FF008000"
            18 -> "FF000080"
            19 -> "FF808000"
            20 -> "FF800080"
            21 -> "FF008080"
            22 -> "FFC0C0C0"
            23 -> "FF808080"
            24 -> "FF9999FF"
            25 -> "FF993366"
            26 -> "FFFFFFCC"
            27 -> "FFCCFFFF"
            28 -> "FF660066"
            29 -> "FFFF8080"
            30 -> "FF0066CC"
            31 -> "FFCCCCFF"
            32 -> "FF000080"
            33 -> "FFFF00FF"
            34 -> "FFFFFF00"
            35 -> "FF00FFFF"
            36 -> "FF800080"
            37 -> "FF800000"
            38 -> "FF008080"
            39 -> "FF0000FF"
            40 -> "FF00CCFF"
            41 -> "FFCCFFFF"
            42 -> "FFCCFFCC"
            43 -> "FFFFFF99"
            44 -> "FF99CCFF"
            45 -> "FFFF99CC"
            46 -> "FFCC99FF"
            47 -> "FFFFCC99"
            48 -> "FF3366FF"
            49 -> "FF33CCCC"
            50 -> "FF99CC00"
            51 -> "FFFFCC00"
            52 -> "FFFF9900"
            53 -> "FFFF6600"
            54 -> "FF666699"
            55 -> "FF969696"
            56 -> "FF003366"
            else -> "FF000000" // Default to black
        }
    }
}
