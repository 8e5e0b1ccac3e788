/*
 * Checks that every image path named in the main sources actually draws, that the _yes and _close
 * variants look different from their base image, and that the font list reads into FontBeans.
 * paths scans the Kotlin sources with a regex for quoted .xml and .png names. alphaOf draws each
 * path offscreen at 24x24 and returns the alpha of every pixel.
 */
package resources

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.use
import com.ralbenex.sheets.ui.bean.FontBean
import com.ralbenex.sheets.ui.table.data.FontData
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.painterResource

class ResourcesTest {

    // Every "….xml" / "….png" literal of the main code (util/ImageVector.kt only lists names nothing loads).
    private val paths = File("001_com/src/main/java").walk().filter { it.extension == "kt" && it.name != "ImageVector.kt" }
        .flatMap { Regex("\"([\\w/]+\\.(xml|png))\"").findAll(it.readText()).map { m -> m.groupValues[1] } }.toSortedSet()

    // Alpha of each pixel of the path drawn at 24x24 by painterResource, as the screens draw it.
    @OptIn(ExperimentalResourceApi::class)
    private fun alphaOf(path: String): List<Int> = ImageComposeScene(24, 24) {
        Image(painterResource(path), null, Modifier.size(24.dp))
    }.use { scene ->
        val pixels = IntArray(24 * 24)
        // Renders up to 41 frames 16 ms apart, sleeping 25 ms between them, and stops at the first
        // frame with any non-transparent pixel. This gives images that appear late time to show.
        // An image that never shows returns all zeros.
        for (frame in 0..40) {
            scene.render(frame * 16_000_000L).toComposeImageBitmap().readPixels(pixels)
            // ushr 24 keeps the top byte of each ARGB pixel, which is its alpha.
            if (pixels.any { it ushr 24 != 0 }) break
            Thread.sleep(25)
        }
        pixels.map { it ushr 24 }
    }

    @Test
    fun everyImageTheCodeLoadsDrawsAndStatesDiffer() {
        // A lower bound on the number of paths found catches a regex or source directory that
        // silently matches nothing.
        assertTrue(paths.size > 70, "found $paths")
        val drawn = paths.associateWith { alphaOf(it) }
        drawn.forEach { (path, alpha) -> assertTrue(alpha.any { it != 0 }, "$path draws nothing") }
        // a control's selected/closed twin must show apart, also when a caller tints both alike
        for (path in paths.filter { it.endsWith(".xml") }) for (twin in listOf("_yes", "_close")) drawn[path.replace(".xml", "$twin.xml")]?.let {
            assertFalse(it == drawn[path], "$path looks like its $twin twin")
        }
    }

    @Test
    fun fontListReadsIntoFontBeans() = runBlocking {
        val fontData = FontData()
        fontData.requestFontDataSet()
        val fonts = fontData.fontDataSet.value!!
        // The first entry is the default bean, ahead of the fetched fonts.
        assertEquals(FontBean.default, fonts[0])
        assertTrue(fonts.size > 1)
        // getFont finds a downloaded file again by its name containing the bean's name
        fonts.drop(1).forEach { assertTrue(it.fontUrl[0].contains(it.name), it.name) }
    }
}
