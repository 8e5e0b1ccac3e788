/*
 * Suspending helper that asks the focus requester for focus only when the shared flag says the
 * field lacks it.
 */
package com.ralbenex.sheets.ui.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

suspend fun reNameDialogFocusEffect(
    focusRequester: FocusRequester,
    hasFocusDelegate: MutableState<Boolean>,
) {
    if (!hasFocusDelegate.value) {
        focusRequester.requestFocus()
    }
}
