/*
 * Shows a modal prompt asking the user to rate the app, composed only while the caller-held
 * dialogState is true. The caller owns that flag and the dialog never changes it, so hiding the
 * dialog depends on what dismiss and onClick do. Both text buttons record
 * MyPreferences.myFavorableComment, call onClick, then ask the desktop to open a store page, while
 * the close icon only calls dismiss.
 */
package com.ralbenex.sheets.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.basic.helper.MyPreferences
import com.ralbenex.sheets.util.VerticalSpace
import org.jetbrains.compose.resources.painterResource
import java.awt.Desktop
import java.net.URI

@Composable
fun FavorableCommentDialog(
    dialogState: Boolean,
    dismiss: () -> Unit,
    onClick: () -> Unit
) {
    if (dialogState) {
        // onDismissRequest does nothing, so a click outside or a back or escape request leaves the
        // dialog open; the close icon is the only way to reach dismiss.
        Dialog(
            onDismissRequest = { },
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
            )
        ) {
            Column(
                Modifier
                    .width(300.dp)
                    .background(Color.White, RoundedCornerShape(10.dp)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                VerticalSpace(16)
                // Because clickable comes after size and before padding, the whole 40.dp square
                // reacts to clicks, while the end padding only insets the drawn icon from the
                // right edge.
                Image(
                    painter = painterResource("table/icon_close.xml"),
                    contentDescription = "clear",
                    modifier = Modifier.size(40.dp).clickable {
                        dismiss()
                    }.align(Alignment.End).padding(end = 15.dp).background(Color.White),
                )
                Text(
                    Res.string.scoring_prompt_tip,
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                VerticalSpace(20)
                Text(
                    Res.string.givemegood,
                    color = Color(0xFF666666),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
                VerticalSpace(20)
                Text(
                    Res.string.reviews_5_star,
                    Modifier.fillMaxWidth().background(Color.White).padding(top=8.dp, bottom =8.dp).clickable {
                        // The flag is written and onClick runs before the store launch, so both
                        // happen even when browse throws and runCatching swallows the error.
                        MyPreferences.myFavorableComment = true
                        onClick()
                        // Opening the store fails where no browser is registered (as on Linux).
                        runCatching { Desktop.getDesktop().browse(URI("ms-windows-store://pdp/?productid=YOUR_PRODUCT_ID")) }
                    },
                    color = Color(0xFF0197FF),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )

                // This secondary button is drawn in pale grey but runs the same three steps as the
                // 5-star button, so either choice leaves the same recorded state.
                Text(
                    Res.string.needfeedback,
                    Modifier.fillMaxWidth().background(Color.White).padding(top=8.dp, bottom =8.dp).clickable {
                        // Recorded like the 5-star button, whether or not the store opens.
                        MyPreferences.myFavorableComment = true
                        onClick()
                        runCatching { Desktop.getDesktop().browse(URI("ms-windows-store://pdp/?productid=YOUR_PRODUCT_ID")) }
                    },
                    color = Color(0xFFC7CDD3),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
                VerticalSpace(16)
            }

        }
    }
}
