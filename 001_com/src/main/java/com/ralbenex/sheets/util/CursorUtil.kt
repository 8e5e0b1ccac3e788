/*
 * Supplies the sheet's AWT mouse cursors: one blank cursor and three built from bundled PNG
 * resources. Each is built on first access and then reused from this singleton. The resource-based
 * ones decode the PNG with Skia, convert it through a Compose bitmap to an AWT image, scale it,
 * and place the hotspot near its centre.
 */
package com.ralbenex.sheets.util

import androidx.compose.ui.graphics.toAwtImage
import androidx.compose.ui.graphics.toComposeImageBitmap
import java.awt.Cursor
import java.awt.Point
import java.awt.Toolkit
import java.awt.image.BufferedImage
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.resource
import org.jetbrains.skia.Image

@OptIn(ExperimentalResourceApi::class)
object CursorUtil {

    /**
     * A new ARGB BufferedImage starts fully transparent, so this cursor hides the pointer.
     */
    val emptyCursor: Cursor by lazy {
        createEmptyCursor()
    }

    val operatorCursor: Cursor by lazy {
        createOperatorCursor()
    }

    val colCursor: Cursor by lazy {
        createColCursor()
    }

    val rowCursor: Cursor by lazy {
        createRowCursor()
    }

    private fun createEmptyCursor(): Cursor = Toolkit.getDefaultToolkit().createCustomCursor(
        BufferedImage(
            10,
            10,
            BufferedImage.TYPE_INT_ARGB
        ),
        Point(0, 0),
        "Empty Cursor"
    )

    // 操作光标
    private fun createOperatorCursor(): Cursor = runBlocking {
        // runBlocking waits for the suspend resource read, so the thread that first touches
        // operatorCursor stalls until the bytes load.
        val image = Image.makeFromEncoded(
            resource("table/icon_mouse_operator.png").readBytes()
        )
        // The 24x24 scale with hotspot (12, 12) centres the click point on the icon.
        Toolkit.getDefaultToolkit().createCustomCursor(
            image.toComposeImageBitmap().toAwtImage()
                .getScaledInstance(24, 24, java.awt.Image.SCALE_SMOOTH),
            Point(12, 12),
            "Operator Cursor"
        )
    }

    // 列光标
    private fun createColCursor(): Cursor = runBlocking {
        val image = Image.makeFromEncoded(
            resource("table/icon_mouse_col.png").readBytes()
        )
        // The 17x21 column icon takes hotspot (8, 10); the row cursor below swaps this to 21x17
        // and (10, 8).
        Toolkit.getDefaultToolkit().createCustomCursor(
            image.toComposeImageBitmap().toAwtImage()
                .getScaledInstance(17, 21, java.awt.Image.SCALE_SMOOTH),
            Point(8, 10),
            "Operator Cursor"
        )
    }

    // 行光标
    private fun createRowCursor(): Cursor = runBlocking {
        val image = Image.makeFromEncoded(
            resource("table/icon_mouse_row.png").readBytes()
        )
        Toolkit.getDefaultToolkit().createCustomCursor(
            image.toComposeImageBitmap().toAwtImage()
                .getScaledInstance(21, 17, java.awt.Image.SCALE_SMOOTH),
            Point(10, 8),
            "Operator Cursor"
        )
    }
}
