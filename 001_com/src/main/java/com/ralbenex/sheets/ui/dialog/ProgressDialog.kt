/*
 * Shows a progress dialog that only closes through its confirm action. It draws a bar whose filled
 * and empty parts are weighted by progress out of 100, with a whole-number percentage beside it.
 * The two top-level values are Compose state, so writing them recomposes any composable that reads
 * them.
 */
package com.ralbenex.sheets.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.theme.greyBD
import com.ralbenex.sheets.theme.greyD7
import com.ralbenex.sheets.theme.light_blue_1
import kotlin.math.max

/**
 * Top-level Compose state. ProgressDialog reads its progress value on a 0 to 100 scale.
 */
var progress = mutableStateOf(0f)

var ifProgressDialog = mutableStateOf(false)

@Composable
fun ProgressDialog(
    dialogState: Boolean,
    progress: Float,
    onDismissRequest: () -> Unit,
) {
    if (dialogState) {
        // Progress is treated as a percentage, so dividing by 100 turns it into a fraction: 37
        // gives weights 0.37 and 0.63.
        val total = 100f
        // Row weights must be positive, so each segment keeps a minimum weight.
        val progressWeight = max(progress / total, 0.01f)
        // At progress 100 the empty share would be 0, so the clamp makes it 0.01 and the bar is
        // about 99% filled.
        val emptyWeight = max((total - progress) / total, 0.01f)
        // Back press and outside taps are disabled, so the confirm action, which calls
        // onDismissRequest, is the way out.
        BasicCenterDisplaySheetDialog(
            title = Res.string.importing_progress,
            info = "",
            confirmText = Res.string.cancel_importing,
            cancelText = "",
            onDismiss = onDismissRequest,
            onCancel = {},
            onProcess = { onDismissRequest() },
            modifier = Modifier
                .width(250.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White),
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            )
        ) { rowModifier ->
            Row(
                modifier = rowModifier.padding(vertical = 30.dp).height(20.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This grey track takes the width left after the 40dp label and the 12dp gap, and
                // its two children split that width by weight.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .height(10.dp)
                        .clip(RoundedCornerShape(25.dp))
                        .background(greyBD),
                    horizontalArrangement = Arrangement.Start,
                )
                {
                    Spacer(
                        modifier = Modifier
                            .weight(progressWeight)
                            .height(10.dp)
                            .background(light_blue_1, shape = RoundedCornerShape(25.dp))
                    )
                    // This transparent remainder keeps the blue segment at its proportional share
                    // of the track.
                    Spacer(modifier = Modifier.weight(emptyWeight).height(10.dp))
                }

                // "%.0f" rounds to a whole number, so 37.6 shows as "38%". The format follows the
                // default locale.
                Text(
                    text = String.format("%.0f", progress) + "%",
                    modifier = Modifier.width(40.dp),
                    color = greyD7,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }

        }

    }
}
