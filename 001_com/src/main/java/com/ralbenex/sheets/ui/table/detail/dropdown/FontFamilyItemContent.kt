/*
 * Draws one row of a lazy font list as a bordered 45dp box: the border uses the theme colour when
 * the row's bean equals current, and border gray otherwise. A tap on a local font passes it
 * straight to onChangeFont. A tap on a remote font that is not loading goes through
 * FontFamilyItemClick, which also receives the callback. The box shows a network preview image, or
 * the plain name for FontBean.default. Remote fonts also get a download icon or a spinner at the
 * right edge, depending on isLoading.
 */
package com.ralbenex.sheets.ui.table.detail.dropdown

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralbenex.sheets.net.netBaseUrl
import com.ralbenex.sheets.ui.bean.FontBean
import io.kamel.image.KamelImage
import io.kamel.image.asyncPainterResource
import org.jetbrains.compose.resources.painterResource
import unnamed.LocalSheetTheme

/**
 * items and current are fixed when the class is built, so the highlight only changes when a new
 * instance is created with a different current.
 */
internal class FontFamilyItemContent(
    private val items: List<FontBean>,
    private val current: FontBean,
    private val onChangeFont: (bean: FontBean) -> Unit
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val bean = items[index]

        Box(
            modifier = Modifier.padding(horizontal = 5.dp, vertical = 5.dp)
                .height(45.dp).fillMaxWidth()
                .background(Color.Transparent, RoundedCornerShape(5.dp))
                .border(
                    1.5.dp, if (current == bean) {
                        LocalSheetTheme.current.colors.themeColor
                    } else {
                        LocalSheetTheme.current.colors.borderGray
                    }, RoundedCornerShape(5.dp)
                )
                .clickable {
                    // Local fonts are applied at once, and the return keeps them out of the remote
                    // branch below.
                    if (bean.isLocal) {
                        onChangeFont(bean)
                        return@clickable
                    }
                    // A tap while isLoading is true does nothing, so the same font cannot be
                    // started twice.
                    if (!bean.isLoading) {
                        FontFamilyItemClick(bean, onChangeFont)()
                    }
                }, contentAlignment = Alignment.TopStart
        ) {


            // The default font is matched with ==, so only a bean equal to FontBean.default shows
            // text instead of an image.
            if (bean != FontBean.default) {
                // For example, a bean named Serif gives netBaseUrl followed by
                // font/FontPreview/Serif.png.
                val path = "${netBaseUrl}font/FontPreview/${bean.name}.png"
                KamelImage(
                    resource = asyncPainterResource(
                        data = path
                    ),
                    contentDescription = "Profile",
                    modifier = Modifier.fillMaxWidth().heightIn(min = 30.dp),
                    contentScale = ContentScale.Crop,
                    onLoading = {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp))
                    }
                )
            } else {
                Text(
                    text = bean.name,
                    modifier = Modifier.align(Alignment.Center),
                    color = LocalSheetTheme.current.colors.titleColor,
                    fontSize = 15.sp
                )
            }


            // Local fonts get no trailing indicator. Remote ones show a download icon, or a
            // spinner while loading, 10dp from the right edge.
            if (!bean.isLocal) {
                if (!bean.isLoading) {
                    Image(
                        painter = painterResource("table/icon_table_download.xml"),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 10.dp).size(20.dp)
                            .align(Alignment.CenterEnd)
                    )
                } else {
                    CircularProgressIndicator(
                        modifier = Modifier.padding(end = 10.dp).size(20.dp)
                            .align(Alignment.CenterEnd)
                    )
                }
            }

        }
    }
}
