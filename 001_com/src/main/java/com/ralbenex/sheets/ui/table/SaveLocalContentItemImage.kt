/*
 * Renders a fixed-height preview for one template. File-type templates show an image loaded
 * asynchronously from a local path, and every other type shows a bundled folder icon. The template
 * is fixed at construction and read on each composition of Content.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.ralbenex.sheets.Res
import com.ralbenex.sheets.basic.bean.TemplatesBean

import io.kamel.image.KamelImage
import io.kamel.image.asyncPainterResource

import java.io.File

class SaveLocalContentItemImage(private val template: TemplatesBean) {


    @Composable
    fun Content() {
        // Only TYPE_FILE takes the local-image branch; any other type value falls through to the
        // folder icon.
        if (template.type == TemplatesBean.TYPE_FILE) {
            // Crop fills the 129 dp box without distortion, trimming any overflow, while onLoading
            // shows a determinate spinner driven by the progress fraction.
            KamelImage(
                resource = asyncPainterResource(File(template.imagePath)),
                contentDescription = "Profile",
                modifier = Modifier.fillMaxWidth().height(129.dp),
                contentScale = ContentScale.Crop,
                onLoading = { progress -> CircularProgressIndicator(progress = progress) }
            )
        } else {
            // FillBounds stretches the icon to the same 129 dp height, so both branches take equal
            // space; the border has no shape argument, so it is rectangular despite the rounded
            // background.
            Image(
                painter = painterResource(Res.image.icon_filefolder),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier.fillMaxWidth().height(129.dp)
                    .background(Color.White, RoundedCornerShape(6.dp))
                    .border(1.dp, Color(0xFFF6F6F6))
            )
        }

    }


}
