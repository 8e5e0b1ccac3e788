/*
 * Provides composable pieces for the mine screen; the about-us piece emits a 105 dp logo, the app
 * name and a 30 dp gap directly, with no layout of its own, so the caller's column or row decides
 * how they are arranged.
 */
package com.ralbenex.sheets.ui.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralbenex.sheets.Res
import com.ralbenex.sheets.util.VerticalSpace

import org.jetbrains.compose.resources.painterResource

@Composable
fun MineAccessPublicUI(content: @Composable () -> Unit) {

}

@Composable
fun MineReplaceLogoUI(content: @Composable () -> Unit) {


}

/** 回收站  **/
@Composable
fun MineRecycleBinUI(content: @Composable () -> Unit) {


}

/** 关于我们 **/
@Composable
fun MineUsPublicUI() {
   Image(
        painter = painterResource(Res.image.icon_logo_new),
        contentDescription = null,
        modifier = Modifier.size(105.dp)
    )

    Text(
        text = Res.string.app_name,
        color = Color(0xDE333333),
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
    )

    VerticalSpace(30.dp)
}
