/*
 * Shows a centered confirm/cancel dialog using the crash string resources, passing them to
 * BasicCenterDisplaySheetDialog with fixed sizing and empty body content.
 */
package com.ralbenex.sheets.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.ralbenex.sheets.Res

@Composable
fun CrashRestoreDialog(
    onProcess: () -> Unit,
    onDismiss: () -> Unit,
) {

    val title = Res.string.crash_title
    val confirmText = Res.string.crash_confirm
    val cancelText = Res.string.crash_cancel

    // Tapping outside cannot dismiss it, and turning off the platform default width lets the
    // modifier's own width bounds apply.
    val properties = DialogProperties(
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false
    )

    // The white background is drawn in the 10dp rounded shape.
    val modifier = Modifier
        .heightIn(max = 150.dp)
        .widthIn(min = 150.dp, max = 300.dp)
        .background(
            color = Color.White,
            shape = RoundedCornerShape(10.dp)
        )

    // Cancel reuses onDismiss, so the cancel button and other dismissals run the same callback.
    BasicCenterDisplaySheetDialog(
        title = title,
        confirmText = confirmText,
        cancelText = cancelText,
        onProcess = onProcess,
        onDismiss = onDismiss,
        onCancel = onDismiss,
        modifier = modifier,
        properties = properties
    ) {}
}
