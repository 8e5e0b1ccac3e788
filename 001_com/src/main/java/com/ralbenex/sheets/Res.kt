/*
 * Single entry point exposing the string and image resources as Res.string and Res.image.
 */
package com.ralbenex.sheets

import com.ralbenex.sheets.images.ResImages
import com.ralbenex.sheets.strings.ResStrings

object Res {
    val string = ResStrings
    val image = ResImages
}
