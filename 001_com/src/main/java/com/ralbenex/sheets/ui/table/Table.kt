/*
 * Shows two confirmation dialogs, discard and merge, both built on the shared center sheet dialog
 * with rounded white backgrounds. In each, the second of the three callback lambdas calls
 * onProcess and the first and third call onDismiss. Tapping outside never closes either dialog,
 * and platform default width is turned off so the modifier sets the size.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.dialog.BasicCenterDisplaySheetDialog

/**
 * Limits height to at most 400dp and passes an empty trailing content lambda.
 */
@Composable
fun DiscardDialog(
    onProcess: () -> Unit,
    onDismiss: () -> Unit,
) {
    BasicCenterDisplaySheetDialog(
        Res.string.discard_title,
        Res.string.discard_confirm,
        Res.string.merge_alert_cancel,
        { onDismiss() },
        { onProcess() },
        { onDismiss() },
        Modifier
            .heightIn(max = 400.dp)
            .background(Color.White, shape = RoundedCornerShape(10.dp)),
        DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
    }
}

/**
 * Differs from DiscardDialog only in its title and next-button strings and in bounding width to
 * 150–300dp instead of height.
 */
@Composable
fun MergeDialog(
    onProcess: () -> Unit,
    onDismiss: () -> Unit,
) {
    BasicCenterDisplaySheetDialog(
        Res.string.merge_alert_title,
        Res.string.merge_alert_next,
        Res.string.merge_alert_cancel,
        { onDismiss() },
        { onProcess() },
        { onDismiss() },
        Modifier
            .widthIn(min = 150.dp, max = 300.dp)
            .background(Color.White, shape = RoundedCornerShape(10.dp)),
        DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
    }
}

/**
 * Top-level mutable state stays null until some caller assigns it, so readers must handle null.
 */
var textMeasurer: TextMeasurer? = null
