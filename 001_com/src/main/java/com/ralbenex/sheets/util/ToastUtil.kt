/*
 * Shows a toast by setting the shared toastState to Shown with the message.
 */
package com.ralbenex.sheets.util

import com.ralbenex.sheets.ui.ToastState
import unnamed.toastState

object ToastUtil {
	fun showToast(msg: String) {
		toastState.value = ToastState.Shown(msg)
	}
}
