/*
 * Closes a menu by setting the shared Boolean state to false whenever this callback is invoked.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.MutableState

/**
 * ClearFlagAction（中文说明）：关闭菜单标记。
 */
internal class ClearFlagAction(
    private val flagDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        flagDelegate.value = false
    }
}
