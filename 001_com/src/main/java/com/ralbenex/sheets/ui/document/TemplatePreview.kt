/*
 * Draws a template's preview in a full-width box 129 dp tall, loading a file template's image from
 * local storage and showing a bundled folder icon for any other type.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource

import com.ralbenex.sheets.Res
import com.ralbenex.sheets.basic.bean.TemplatesBean

import io.kamel.image.KamelImage
import io.kamel.image.asyncPainterResource

import java.io.File

/**
 * Preview of a template: the template's image for type 0, a folder icon otherwise.
 */
class TemplatePreview(private val templatesBean: TemplatesBean) {

    /**
     * As an operator, invoke lets callers write TemplatePreview(bean)() inside another composable.
     */
    @Composable
    operator fun invoke() {
        // Any type other than TYPE_FILE, including unknown values, falls through to the folder
        // icon.
        if (templatesBean.type == TemplatesBean.TYPE_FILE) {
            // The image loads asynchronously from imagePath, with a spinner until it finishes;
            // Crop fills the box and trims overflow.
            KamelImage(
                resource = asyncPainterResource(File(templatesBean.imagePath)),
                contentDescription = "Profile",
                modifier = Modifier.fillMaxWidth().height(129.dp),
                contentScale = ContentScale.Crop,
                onLoading = { CircularProgressIndicator() },
            )
        } else {
            // FillBounds stretches the icon to the same 129 dp box, so both branches take equal
            // space.
            Image(
                painter = painterResource(Res.image.icon_filefolder),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(129.dp),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}
