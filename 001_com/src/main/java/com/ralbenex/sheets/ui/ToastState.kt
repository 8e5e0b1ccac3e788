/*
 * Says whether a toast is hidden or shown, and with which message.
 */
package com.ralbenex.sheets.ui

sealed class ToastState {
    object Hidden : ToastState()
    class Shown(val message: String) : ToastState()
}
