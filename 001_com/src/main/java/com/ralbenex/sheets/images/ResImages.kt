/*
 * Gathers the image paths used by the UI in one place. Each property is a getter that returns a
 * fixed relative path under images/, so callers don't write the path strings themselves.
 */
package com.ralbenex.sheets.images

object ResImages {

    val more: String
        get() = "images/more.png"
    val test: String
        get() = "images/test.png"

    val icon_close: String
        get() = "images/icon_close.png"

    val xls_file_img: String
        get() = "images/xls_file_img.png"

    val icon_filefolder: String
        get() = "images/icon_filefolder.png"

    val icon_logo_new: String
        get() = "images/icon_logo_new.png"

    val move: String
        get() = "images/move.png"

    val rename: String
        get() = "images/rename.png"

    val delete: String
        get() = "images/delete.png"
}
