/*
 * Keeps three app values in the Java user preferences node /sheetApp. Each property reads or
 * writes straight through on every access, and gives false or 0 for a key that was never set.
 */
package com.ralbenex.sheets.basic.helper

import java.util.prefs.Preferences

object MyPreferences {
    private val prefs = Preferences.userRoot()
        .node("/sheetApp")

    var isOpenFlag: Boolean
        get() = prefs.getBoolean("isopenflag", false)
        set(value) {
            prefs.putBoolean("isopenflag", value)
        }

    // 我的好评 boolean
    var myFavorableComment: Boolean
        get() = prefs.getBoolean("favorable_comment", false)
        set(value) {
            prefs.putBoolean("favorable_comment", value)
        }

    //好评弹出频次 //默认为零
    var goodFrequency: Int
        get() = prefs.getInt("good_frequency", 0)
        set(value) {
            prefs.putInt("good_frequency", value)
        }
}
