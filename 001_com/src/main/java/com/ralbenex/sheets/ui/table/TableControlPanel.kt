/*
 * Draws the table screen's top toolbar. On the left are back, save, save-outside, undo and redo
 * icons, and a mode switcher sits centred in the same Box. Each icon only forwards its click to
 * the matching callback. The getIfDisable lambda is read during composition to choose tints and
 * read again on each click. Back, undo and redo check it; the save icons do not. Undo and redo
 * tints also depend on undoRedoState.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import unnamed.localSheetTheme

/**
 * The save and save-outside icons never consult getIfDisable, so they stay clickable and untinted
 * whatever it returns.
 */
@Composable
fun TableControlPanel(
    undoRedoState: UndoRedoState,
    modifier: Modifier = Modifier,
    getIfDisable: () -> Boolean,
    changeDetailMode: (TableControllerMode) -> Unit,
    onBackClick: () -> Unit,
    onSaveClick: () -> Unit,
    onSaveOutside: () -> Unit,
    undo: () -> Unit,
    redo: () -> Unit,
) {
    Box(
        modifier = modifier.padding(horizontal = 15.dp)
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painterResource("arrow_back.xml"),
                "arrow back",
                modifier = Modifier.clickable {
                    // Checking at click time drops the tap whenever getIfDisable returns true at
                    // that moment, whatever tint was chosen during composition.
                    if (getIfDisable()) return@clickable
                    onBackClick()
                },
                colorFilter = if (getIfDisable()) {
                    // When disabled, the back arrow is tinted gray. A null filter draws the
                    // drawable in its own colours.
                    ColorFilter.tint(localSheetTheme.current.colors.borderGray)
                } else {
                    null
                })
            Spacer(Modifier.width(25.dp))
            Image(
                painterResource("table/icon_save.xml"),
                "icon save",
                modifier = Modifier.clickable {
                    onSaveClick()
                })
            Spacer(Modifier.width(25.dp))
            Image(
                painterResource("table/icon_save_outside.xml"),
                "icon save outside",
                modifier = Modifier.clickable {
                    onSaveOutside()
                })
            Spacer(Modifier.width(55.dp))
            Image(
                painterResource("table/icon_undo.xml"),
                "icon undo",
                modifier = Modifier.clickable {
                    if (getIfDisable()) return@clickable
                    undo()
                },
                colorFilter = if (undoRedoState.canUndo && !getIfDisable()) {
                    // The highlight shows only when undo history exists and the panel is enabled.
                    // A click still calls undo whenever the panel is enabled, even if canUndo is
                    // false.
                    ColorFilter.tint(localSheetTheme.current.colors.titleColor)
                } else {
                    null
                })
            Spacer(Modifier.width(25.dp))
            // The redo icon is the undo icon mirrored horizontally
            Image(
                painterResource("table/icon_undo.xml"),
                "icon redo",
                modifier = Modifier
                    .scale(-1f, 1f)
                    .clickable {
                        if (getIfDisable()) return@clickable
                        redo()
                    },
                colorFilter = if (undoRedoState.canRedo && !getIfDisable()) {
                    ColorFilter.tint(localSheetTheme.current.colors.titleColor)
                } else {
                    null
                }
            )
        }
        // Because the switcher is aligned in the Box rather than placed in the Row, it is centred
        // across the full width. It shares the same disable check.
        TableToolDetailSwitcher(Modifier.align(Alignment.Center), getIfDisable, changeDetailMode)
    }
}
