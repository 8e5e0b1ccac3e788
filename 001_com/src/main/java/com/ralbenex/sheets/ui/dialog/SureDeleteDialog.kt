/*
 * Shows a confirmation before a delete: while the caller's dialogState flag is true it draws a
 * white card with a title, a message and two buttons. It never hides itself, so the caller must
 * clear that flag in dismiss. The confirm button calls dismiss before onClick, so the caller
 * closes the dialog and then runs the delete it was waiting on.
 */
package com.ralbenex.sheets.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.ralbenex.sheets.util.VerticalSpace

@Composable
fun SureDeleteDialog(dialogState: Boolean, isHaveFile: Boolean, dismiss: () -> Unit, onClick: () -> Unit) {
    // When the flag is false nothing is composed at all, so the dialog holds no state between
    // showings.
    if (dialogState) {
        // The empty handler means back presses and outside taps do nothing; only the two buttons
        // can close the dialog.
        Dialog(onDismissRequest = {

        }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            // Padding comes before background, so the white card is the 500dp width minus 54dp on
            // each side, 392dp wide, and the margins stay transparent.
            Column(
                modifier = Modifier.width(500.dp).padding(start = 54.dp, end = 54.dp)
                    .background(Color.White, shape = RoundedCornerShape(10.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                VerticalSpace(16)
                Text(
                    Res.string.tip,
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                VerticalSpace(28)
                // isHaveFile picks the warning for a folder that still holds files; otherwise the
                // plain delete question is shown.
                Text(
                    if (isHaveFile) Res.string.folderhavefile_delete else Res.string.sure_delete,
                    color = Color(0xFF666666),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
                VerticalSpace(8.dp)
                // Both buttons take weight 1f, so each fills half of the 52dp-high row and that
                // whole half is tappable.
                Row(
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Text(
                        Res.string.canncel,
                        color = Color(0xDE000000),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.weight(1f).clickable(onClick = {
                            dismiss()
                        }),
                    )
                    // Cancel only calls dismiss, while this button calls dismiss and then onClick.
                    Text(
                        Res.string.sure,
                        color = Color(0xFF0197FF),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.weight(1f).clickable(onClick = {
                            dismiss()
                            onClick()
                        }),
                    )
                }
            }
        }
    }
}
