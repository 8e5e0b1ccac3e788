/*
 * Actions of the help and feedback page. Three copy helpers put a contact text on the clipboard
 * and show a toast. submitFeedback validates the input, builds a FeedbackRequestBody from the
 * fields and system properties, and posts it on a coroutine that reports the outcome by toast.
 */
package com.ralbenex.sheets.ui.mine.account

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import com.google.gson.Gson
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.net.NetClient
import com.ralbenex.sheets.net.netBaseUrl
import com.ralbenex.sheets.util.FeedbackRequestBody
import com.ralbenex.sheets.util.ToastUtil
import com.ralbenex.sheets.util.UrlUtils
import com.ralbenex.sheets.util.getKVHelper
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The success toast always follows setText.
 */
private fun copy(clipboardManager: ClipboardManager, text: String) {
    clipboardManager.setText(AnnotatedString(text))
    ToastUtil.showToast(Res.string.replicating_success)
}

/** The address or number a contact row shows, without its label. */
private fun contactOf(row: String) = row.substringAfterLast('：').substringAfterLast(':').trim()

/**
 * Copies the mailbox text as it is, since it carries no label.
 */
fun copyEmail(clipboardManager: ClipboardManager) = copy(clipboardManager, "feedback@mail.example")

/**
 * With language "zh" it copies the we_qq row, otherwise the we_email row. contactOf keeps the text
 * after the last full-width colon, then after the last ASCII colon, so "Label：x:y" gives "y".
 */
fun copyContact(clipboardManager: ClipboardManager) =
    copy(clipboardManager, contactOf(if (UrlUtils.language == "zh") Res.string.we_qq else Res.string.we_email))

fun copyDy(clipboardManager: ClipboardManager) = copy(clipboardManager, contactOf(Res.string.we_dy))

/**
 * An empty text only shows [submitHint]. Otherwise the feedback is posted as JSON to netBaseUrl + "feedback":
 * [submitSuccess] and [dismiss] when the server answers 200, else [submitFailed].
 */
fun submitFeedback(
    submitHint: String,
    inputText: MutableState<TextFieldValue>,
    inputEmail: MutableState<TextFieldValue>,
    dismiss: () -> Unit,
    submitSuccess: String,
    submitFailed: String
): Job? {
    // isBlank treats whitespace-only text as empty. The null return means no request was started.
    if (inputText.value.text.isBlank()) {
        ToastUtil.showToast(submitHint)
        return null
    }
    // The body is read now, on the caller's thread, so edits made while the request runs are not
    // sent. A missing ios_vercode value gives "1.3".
    val body = FeedbackRequestBody(
        appName = Res.string.app_name,
        os = System.getProperty("os.name"),
        content = inputText.value.text,
        contact = inputEmail.value.text,
        phoneType = System.getProperty("os.arch"),
        systemVersion = System.getProperty("os.version"),
        appVersion = getKVHelper().decodeFloat("ios_vercode", 1.3f).toString()
    )
    // A new scope not tied to the page, so the returned Job is the only handle for cancelling it.
    // Main keeps the toasts and dismiss on the UI thread.
    return CoroutineScope(Dispatchers.Main).launch {
        // Any exception from sending or serialising becomes false and ends in the failure toast.
        val sent = runCatching {
            // Only an exact 200 counts as sent; a 201 or 204 reply is reported as a failure.
            NetClient.client.post(netBaseUrl + "feedback") {
                contentType(ContentType.Application.Json)
                setBody(Gson().toJson(body))
            }.status == HttpStatusCode.OK
        }.getOrDefault(false)
        if (sent) {
            ToastUtil.showToast(submitSuccess)
            dismiss()
        } else ToastUtil.showToast(submitFailed)
    }
}
