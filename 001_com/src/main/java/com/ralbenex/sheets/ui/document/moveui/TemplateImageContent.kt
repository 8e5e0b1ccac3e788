/*
 * Produces a composable lambda that draws a template's full-width, 129 dp tall thumbnail, so
 * callers can drop it into their own layouts. File templates load their stored preview from a
 * local path without blocking, while every other type draws a bundled folder icon.
 */
package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.basic.bean.TemplatesBean
import io.kamel.image.KamelImage
import io.kamel.image.asyncPainterResource
import java.io.File

// Type 0 templates show their stored preview image; all others show the folder icon.
internal fun templateImageContent(templatesBean: TemplatesBean): @Composable () -> Unit = {
    if (templatesBean.type == TemplatesBean.TYPE_FILE) {
        // imagePath is read as a local file path, not a URL.
        var data = File(templatesBean.imagePath)
        // Keying on the File reuses the loaded painter across recompositions and reloads it when
        // the path changes.
        val imageResource = asyncPainterResource(data = data, key = data)
        // Crop fills the fixed box without distortion, trimming image edges whose aspect ratio
        // differs, and a progress spinner shows during loading.
        KamelImage(
            resource = imageResource,
            contentDescription = "Profile",
            modifier = Modifier
                .fillMaxWidth()
                .height(129.dp),
            contentScale = ContentScale.Crop,
            onLoading = { progress -> CircularProgressIndicator(progress = progress) }
        )
    } else {
        // FillBounds stretches the icon to the same box, keeping both branches the same size.
        Image(
            painterResource(Res.image.icon_filefolder),
            null,
            modifier = Modifier
                .fillMaxWidth()
                .height(129.dp),
            contentScale = ContentScale.FillBounds
        )
    }
}
