/*
 * Draws one tile for a TemplatesBean: any type other than TYPE_FILE shows a fixed folder icon, and
 * a file shows an image loaded from its local imagePath. The bean is given at construction, and
 * invoke() is called during composition like a composable function.
 */
package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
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

class FileMoveViewBodyItem(private val templatesBean: TemplatesBean) {
    @Composable
    operator fun invoke() {
        //是文件夹
        if (templatesBean.type != TemplatesBean.TYPE_FILE) {
            // FillBounds stretches the icon to fill the same full-width, 129dp box that file
            // images use.
            Image(painterResource(Res.image.icon_filefolder), null, modifier = Modifier.fillMaxWidth().height(129.dp).background(Color.White, RoundedCornerShape(6.dp)).border(1.dp, Color(0xFFF6F6F6)), contentScale = ContentScale.FillBounds)
        } else {
            // The path is wrapped in a File for Kamel's async loader. Crop keeps the aspect ratio
            // and trims overflow, and the empty onLoading leaves the tile blank until the image
            // arrives.
            KamelImage(asyncPainterResource(File(templatesBean.imagePath)), contentDescription = "Profile", modifier = Modifier.fillMaxWidth().height(129.dp), contentScale = ContentScale.Crop, onLoading = { })
        }
    }
}
