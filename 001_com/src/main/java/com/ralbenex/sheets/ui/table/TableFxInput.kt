/*
 * Renders a formula-bar row for a table editor, made of a confirm icon, a clickable "FX" label, a
 * divider, a multi-line text field and an expand toggle drawn over the right edge. Almost all
 * state comes from the caller: tableEditState supplies the text, editability and rename mode, and
 * each user action is reported back through one of the passed callbacks. The only local state is
 * the bar height, which the expand image toggles and which both the divider and the text field
 * read.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.onPointerEvent
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.ralbenex.sheets.basic.common.AdvancedGoodTextField
import com.ralbenex.sheets.basic.common.BackgroundComposeWithTextField
import org.jetbrains.compose.resources.painterResource
import unnamed.LocalSheetTheme

@Composable
internal fun TableFxInput(
    tableEditState: TableEditState,
    getIfDisable: () -> Boolean,
    turnOnFX: () -> Unit,
    onConfirm: () -> Unit,
    changeEditable: (Boolean) -> Unit,
    updateTextFieldValue: (TextFieldValue) -> Unit
) {
    // Kept in remember so the chosen height survives recomposition. It starts collapsed at 35.dp,
    // the same height as the confirm icon.
    var textFieldHeight by remember {
        mutableStateOf(35.dp)
    }
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tint is the theme color when the state is editable or getIfDisable() returns true,
        // and gray otherwise. It only changes how the icon looks.
        Icon(
            imageVector = Icons.Default.Done,
            contentDescription = "confirm",
            modifier = Modifier.padding(end = 16.dp).height(35.dp).clickable {
                // The tap reaches onConfirm without checking editability.
                onConfirm.invoke()
            },
            tint = if (tableEditState.editable || getIfDisable()) {
                LocalSheetTheme.current.colors.themeColor
            } else {
                LocalSheetTheme.current.colors.borderGray
            },
        )

        Box(
            modifier = Modifier.weight(1f).border(
                1.dp,
                LocalSheetTheme.current.colors.borderGray,
                RoundedCornerShape(8.dp)
            )
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "FX", modifier = Modifier.padding(horizontal = 15.dp).clickable {
                        // Taps on the FX label are ignored while getIfDisable() returns true, and
                        // the label is then drawn gray instead of black.
                        if (!getIfDisable()) {
                            turnOnFX.invoke()
                        }
                    }, color = if (getIfDisable()) LocalSheetTheme.current.colors.borderGray else Color.Black
                )
                // Its height follows textFieldHeight, so the divider stays as tall as the field
                // whether it is collapsed or expanded.
                Divider(
                    modifier = Modifier.height(textFieldHeight).width(1.dp),
                    color = LocalSheetTheme.current.colors.borderGray
                )

                // Because heightIn caps the field at textFieldHeight and maxLines is unbounded,
                // long text is limited by the bar's height rather than by a line count. The field
                // is disabled in rename mode and read-only while the state is not editable.
                AdvancedGoodTextField(
                    tableEditState.editValue,
                    updateTextFieldValue,
                    modifier = Modifier.weight(1f).heightIn(max = textFieldHeight).padding(end = 20.dp)
                        .onPointerEvent(
                            PointerEventType.Press
                        ) {
                            // Pressing the field asks the caller to make it editable, which in
                            // turn clears the readOnly flag above.
                            changeEditable.invoke(true)
                        },
                    maxLines = Int.MAX_VALUE,
                    background = BackgroundComposeWithTextField.createBackgroundCompose(
                        RoundedCornerShape(8.dp), Color.Transparent
                    ),
                    enabled = !tableEditState.isRenameMode,
                    readOnly = !tableEditState.editable,
                    textStyle = TextStyle(),
                )
            }

            // The image is a direct child of the Box and aligned to CenterEnd, so it sits over the
            // field's 20.dp end padding.
            Image(
                painterResource("table/icon_expand.xml"),
                contentDescription = "expand",
                modifier = Modifier.align(Alignment.CenterEnd)
                    .padding(end = 8.dp).size(25.dp).clickable {
                        // The height toggles 35.dp to 70.dp and back. The rotate that follows
                        // turns the icon 180 degrees while the bar is expanded.
                        textFieldHeight = if (textFieldHeight == 35.dp) 70.dp else 35.dp
                    }.rotate(if (textFieldHeight == 35.dp) 0f else 180f)
            )
        }
    }
}
