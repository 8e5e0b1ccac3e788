/*
 * Renders one document cell as a cover above its name, with a drop-down menu anchored to the cell.
 * Clicks go to small action objects built from the item and the shared selection and dialog
 * states.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.navigator.Navigator
import com.ralbenex.sheets.basic.bean.TemplatesBean

/**
 * One cell of PagerViewContent: the cover opens the table (or the folder view), the name opens the menu.
 */
@Composable
fun PagerItem(
    item: TemplatesBean,
    selectBean: MutableState<TemplatesBean>,
    onSelectChange: (TemplatesBean) -> Unit,
    onMoveFlagChange: (Boolean) -> Unit,
    onShowMoveUIChange: (Boolean) -> Unit,
    navigator: Navigator,
    onShowMoveToFolderUIChange: (Boolean) -> Unit,
    renameDialogFlag: MutableState<Boolean>,
    sureDeleteDialogFlag: MutableState<Boolean>,
) {
    // Each cell remembers its own flag, so only the clicked cell's menu opens. The name's click,
    // the dismiss action and the menu entries all share this one flag.
    val menuFlag = remember { mutableStateOf(false) }
    Column {
        Column(Modifier.clickable(onClick = PagerViewOpenAction(selectBean, item, onSelectChange, onMoveFlagChange, onShowMoveUIChange, navigator))) {
            // TemplatePreview(item) builds the content, and the trailing () draws it.
            TemplatePreview(item)()
        }
        Text(item.fileName, Modifier.clickable(onClick = SelectTemplateClick(selectBean, item, onSelectChange, menuFlag)), maxLines = 1)
        DropdownMenu(menuFlag.value, ClearFlagAction(menuFlag)) {
            MenuColumnContent(item, menuFlag, onMoveFlagChange, onShowMoveToFolderUIChange, renameDialogFlag, sureDeleteDialogFlag)(this)
        }
    }
}
