/*
 * Renders one sheet tab in a lazy row for a given index. The constructor fields hold the list data
 * and callbacks that every call shares. Each call looks up the tab's name and edit state, wraps
 * the tab in a context menu and passes remembered handler objects to
 * TableSheetControllerAdvanceItem. It then draws a divider after the tab.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.ContextMenuArea
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ralbenex.sheets.ui.table.intent.SheetIntent

class SheetItemContent(
    	  private val items: List<String>,
                private val sheetNameEditState: SheetNameEditState,
                private val onRenameMode: (Boolean) -> Unit,
                private val sheetNames: List<String>,
                private val onSheetIntent: (SheetIntent) -> Unit,
                private val changeCurrentSheet: (Int) -> Unit,
                private val currentSheet: Int
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or this throws.
        val sheetName = items[index]
        val isEdit = sheetNameEditState.getState(index)

        // remember keeps one effect object across recompositions and rebuilds it only when a key
        // changes.
        val renameEffectTap = remember(onRenameMode, sheetNameEditState, index) {
            SheetRenameModeEffect(onRenameMode, sheetNameEditState, index)
        }
        // With one key and a block, the effect is cancelled and relaunched whenever isEdit changes
        // for this index.
        LaunchedEffect(isEdit, renameEffectTap)
        
        // Only the tab is inside the context menu area, and the divider below sits outside it.
        ContextMenuArea(
            items = SheetContextMenu(sheetNames, sheetNameEditState, index, onSheetIntent)) {
            val clickTap = remember(changeCurrentSheet, index, sheetNameEditState) {
                SelectSheetAction(changeCurrentSheet, index, sheetNameEditState)
            }

            val modifier = Modifier.fillMaxHeight().clickable(onClick = clickTap)

            val isEditState = sheetNameEditState.getState(index)
            
            // Only the index equal to currentSheet is selected, so an out-of-range currentSheet
            // selects none.
            val isSelected = index == currentSheet
            val selectTap = remember(changeCurrentSheet, index, sheetNameEditState) {
                SelectSheetAltAction(changeCurrentSheet, index, sheetNameEditState)
            }
            val intentTap = remember(onSheetIntent, index, sheetNameEditState) {
                ChangeSheetAction(onSheetIntent, index, sheetNameEditState)
            }
            val sheetChange = remember(sheetNameEditState, onSheetIntent, index) {
                RenameSheetCallback(sheetNameEditState, onSheetIntent, index)
            }
            TableSheetControllerAdvanceItem(
                modifier,
                sheetName,
                isEditState,
                isSelected,
                selectTap,
                intentTap,
                sheetChange
            )
        }
        // A 1dp light-gray vertical line separates each tab from the next.
        Divider(
            Modifier.width(1.dp).fillMaxHeight(), color = Color.LightGray
        )

    }
}
