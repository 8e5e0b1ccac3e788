/*
 * Renders one template tile: a remote image cropped to a fixed width and height, with a progress
 * spinner while it loads and a VIP badge over the top-right corner when the bean is marked VIP.
 * The class is itself a composable function value, so a caller builds it with the bean and size
 * and then invokes it inside a composition.
 */
package com.ralbenex.sheets.ui.template

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ralbenex.sheets.net.netBaseUrl
import com.ralbenex.sheets.net.bean.TemplateOverviewBean
import io.kamel.image.KamelImage
import io.kamel.image.asyncPainterResource
import org.jetbrains.compose.resources.painterResource

internal class TemplateDataItemContent(
    private val bean: TemplateOverviewBean,
    private val itemWidth: Dp,
    private val itemHeight: Dp
) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {

        Box {
            KamelImage(
                resource = asyncPainterResource("${netBaseUrl}template/new/${bean.imagePath}"),
                contentDescription = "Profile",
                modifier = Modifier.width(itemWidth).height(itemHeight),
                contentScale = ContentScale.Crop,
                onLoading = { CircularProgressIndicator() },
            )

            // Box draws its children in order, so the badge added after the image appears on top
            // of it.
            if (bean.isVip)
                Image(
                    painter = painterResource("vip_template_tag.xml"),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.TopEnd).padding(top = 5.dp, end = 5.dp)
                )
        }
    }
}
