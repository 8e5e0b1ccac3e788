/*
 * Builds a confirmation dialog as one column: texts on top, the caller's content in the middle,
 * then a divider over a row of one or two equal buttons. The dialog never closes itself. Each
 * button only calls its callback, and dismiss requests (by default back or an outside tap) go to
 * onDismiss, so the caller must stop composing it.
 */
package com.ralbenex.sheets.ui.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ralbenex.sheets.theme.light_blue_1

/**
 * Centred dialog: title, optional [info], [content] (given a full-width row modifier), then the
 * cancel button (left, hidden when [cancelText] is empty) and the confirm button (right).
 */
@Composable
fun BasicCenterDisplaySheetDialog(
    title: String,
    confirmText: String,
    cancelText: String,
    onDismiss: () -> Unit,
    onProcess: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
    info: String = "",
    content: @Composable (Modifier) -> Unit = {},
) {
    Dialog(onDismissRequest = onDismiss, properties = properties) {
        // No background or width is set here, so the dialog's surface comes only from modifier.
        Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(title, Modifier.padding(top = 20.dp, start = 20.dp, end = 20.dp), Color(0xFF333333), 16.sp, fontWeight = FontWeight.Bold)
            if (info.isNotEmpty()) {
                Text(info, Modifier.padding(top = 12.dp, start = 20.dp, end = 20.dp), Color(0xFF666666), 14.sp, textAlign = TextAlign.Center)
            }
            // The content gets the same 20 dp side padding as the title and info, so their edges
            // line up.
            content(Modifier.fillMaxWidth().padding(horizontal = 20.dp))
            Divider(Modifier.padding(top = 20.dp))
            Row(Modifier.fillMaxWidth()) {
                if (cancelText.isNotEmpty()) {
                    // clickable comes before padding, so the whole padded cell reacts to taps, not
                    // only the text.
                    Text(cancelText, Modifier.weight(1f).clickable(onClick = onCancel).padding(14.dp), Color(0xFF666666), 15.sp, textAlign = TextAlign.Center)
                }
                // Both buttons weigh 1, so they split the row evenly. With no cancel button, the
                // confirm button spans the whole row.
                Text(confirmText, Modifier.weight(1f).clickable(onClick = onProcess).padding(14.dp), light_blue_1, 15.sp, textAlign = TextAlign.Center)
            }
        }
    }
}
