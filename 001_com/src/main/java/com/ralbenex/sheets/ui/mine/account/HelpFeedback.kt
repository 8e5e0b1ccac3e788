/*
 * Builds a scrolling feedback form as a navigator screen: a header, a message field, a contact
 * field, contact rows with copy buttons and a submit bar. Both inputs live in remembered
 * TextFieldValue states created inside Content. The submit click hands those state holders, three
 * resolved strings and the dismiss callback to submitFeedback, so it can read the text typed at
 * click time and close the screen. Which contact rows appear is decided at each composition from
 * appConfig.isGoogleChannel() and UrlUtils.language, and each copy button only passes the
 * clipboard manager to its helper.
 */
package com.ralbenex.sheets.ui.mine.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator

import com.ralbenex.sheets.Res
import com.ralbenex.sheets.util.UrlUtils
import com.ralbenex.sheets.util.VerticalSpace
import com.ralbenex.sheets.basic.common.AdvancedGoodTextField
import com.ralbenex.sheets.basic.common.HintComposeWithTextField
import org.jetbrains.compose.resources.painterResource

import unnamed.appConfig

/**
 * The screen never calls dismiss itself; its only use is being forwarded to submitFeedback from
 * the submit click.
 */
class HelpFeedback(val dismiss: () -> Unit) : Screen {

    @Composable
    override fun Content() {
        // When there is no navigator, navigator?.lastItem is null and never equals this screen, so
        // the back arrow is simply not drawn.
        val navigator = LocalNavigator.current
        // Read here in composable scope because the onClick lambdas below are not composable and
        // cannot read composition locals themselves.
        val clipboardManager = LocalClipboardManager.current

        // Starts at the top, and remembering it keeps the scroll offset across recompositions,
        // such as those caused by typing.
        val stateVertical = rememberScrollState(0)
        // Padding is applied after verticalScroll, so the 10.dp top and bottom insets scroll with
        // the content instead of staying fixed at the edges.
        Column(
            Modifier.fillMaxSize().background(Color.White).verticalScroll(stateVertical)
                .padding(start = 16.dp, end = 16.dp, top = 10.dp, bottom = 10.dp)
        ) {

            Row(verticalAlignment = Alignment.CenterVertically) {
                // Pushed full screen (bottom navigation), the form is left with the back arrow.
                if (navigator?.lastItem == this@HelpFeedback) Image(painterResource("arrow_back.xml"), "back", Modifier.clickable { navigator?.pop() })
            // No width modifier is set, so the text wraps its content and TextAlign.Center has no
            // visible effect; the title sits right after the arrow.
            Text(
                text = Res.string.help_feedback, modifier = Modifier,
                textAlign = TextAlign.Center
            )
            }
            Spacer(Modifier.height(22.dp))
            // The red asterisk uses the material3 Text while the label uses the imported material
            // Text; both share one row with no gap between them.
            Row(Modifier.fillMaxWidth()) {
                androidx.compose.material3.Text(text = "*", color = Color(0xFFF01F51), fontSize = 14.sp)
                Text(
                    text = Res.string.help_tx1,
                    color = Color(0xFF333333),
                    fontSize = 14.sp
                )
            }
            // Keyed on nothing, so each field keeps its value through recompositions and starts
            // empty whenever Content enters composition again.
            val inputText = remember {
                mutableStateOf(TextFieldValue(""))
            }
            val inputEmail = remember {
                mutableStateOf(TextFieldValue(""))
            }
            VerticalSpace(16)
            // The change lambda stores the whole TextFieldValue, so cursor and selection changes
            // are kept along with the text, and the fixed 200.dp height with top alignment keeps
            // text at the top of the tall box.
            AdvancedGoodTextField(
                inputText.value,
                { inputText.value = it },
                modifier = Modifier.height(200.dp).fillMaxWidth(),
                HintComposeWithTextField.createTextHintCompose(Res.string.help_hint),
                10,
                14.sp,
                Color.Black,
                verticalAlignment = Alignment.Top,
                insets = 16.dp
            )
            VerticalSpace(20)
            Text(
                text = Res.string.help_tx2,
                color = Color(0xFF333333),
                fontSize = 14.sp
            )
            VerticalSpace(16)
            // Same helper as the message field, but it passes 1 where the message field passes 10,
            // with a 46.dp height and vertical centring.
            AdvancedGoodTextField(
                inputEmail.value,
                { inputEmail.value = it },
                modifier = Modifier.pointerInput(Unit) { }.fillMaxWidth().height(46.dp),
                HintComposeWithTextField.createTextHintCompose(Res.string.suggest_email_or_qq),
                1,
                14.sp,
                Color.Black,
                verticalAlignment = Alignment.CenterVertically,
                insets = 16.dp
            )
            VerticalSpace(22)
            Text(
                text = Res.string.help_tx3,
                color = Color(0xFF333333),
                fontSize = 14.sp
            )
            // Contact rows depend on the distribution channel and the language
            if (appConfig.isGoogleChannel()) {
                // On this channel the address is a string literal instead of a resource, so the
                // row reads the same in every language.
                VerticalSpace(16)
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    androidx.compose.material3.Text(
                        "feedback@mail.example",
                        modifier = Modifier.weight(1f),
                        color = Color(0xFF333333),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Start
                    )
                    // RoundedCornerShape(4) takes a percentage, so the corners are 4% of the
                    // button size, unlike the fixed 5.dp corners of the submit bar.
                    OutlinedButton(
                        modifier = Modifier.height(32.dp),
                        shape = RoundedCornerShape(4),
                        border = BorderStroke(1.dp, Color(0xFFFFF5F5F5)),
                        onClick = {
                            copyEmail(clipboardManager)
                        },
                        content = ComposableSingletons.HelpFeedback.copyEmailLabel
                    )
                }
            } else {
                // The label shows we_qq when the language is "zh" and we_email otherwise, but the
                // button calls copyContact in both cases, so the copy action does not follow the
                // label switch here.
                VerticalSpace(16)
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        if (UrlUtils.language == "zh") Res.string.we_qq else Res.string.we_email,
                        modifier = Modifier.weight(1f),
                        color = Color(0xFF333333),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Start
                    )
                    OutlinedButton(
                        modifier = Modifier.height(32.dp),
                        shape = RoundedCornerShape(4),
                        border = BorderStroke(1.dp, Color(0xFFFFF5F5F5)),
                        onClick = {
                            copyContact(clipboardManager)
                        },
                        content = ComposableSingletons.HelpFeedback.copyContactLabel
                    )
                }
                // This row appears only off the Google channel and only when the language equals
                // "zh" exactly, so a value such as "zh-CN" would not match.
                if (UrlUtils.language == "zh") {
                    VerticalSpace(16)
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            Res.string.we_dy,
                            modifier = Modifier.weight(1f),
                            color = Color(0xFF333333),
                            fontSize = 14.sp,
                            textAlign = TextAlign.Start
                        )
                        OutlinedButton(
                            modifier = Modifier.height(32.dp),
                            shape = RoundedCornerShape(4),
                            border = BorderStroke(1.dp, Color(0xFFFFF5F5F5)),
                            onClick = {
                                copyDy(clipboardManager)
                            },
                            content = ComposableSingletons.HelpFeedback.copyDyLabel
                        )
                    }
                }
            }

            VerticalSpace(32)
            // Resolved once per composition and captured by the click lambda below, so
            // submitFeedback receives plain strings instead of looking them up from inside a
            // callback.
            val submitSuccess = Res.string.submit_success
            val submitFailed = Res.string.submit_fail
            val submitHint = Res.string.submit_hint

            // A Box rather than a Button; because padding comes before background and clickable,
            // the gradient and the touch area are both inset 22.dp on each side, and
            // submitFeedback gets the MutableState holders themselves, so it sees the field
            // contents at click time.
            Box(
                Modifier.fillMaxWidth()
                    .height(44.dp)
                    .padding(start = 22.dp, end = 22.dp)
                    .background(
                        Brush.linearGradient(listOf(Color(0xFF0160FF), Color(0xFF00B6FF))),
                        RoundedCornerShape(5.dp)
                    )
                    .clickable(onClick = {
                        submitFeedback(
                            submitHint,
                            inputText,
                            inputEmail,
                            dismiss,
                            submitSuccess,
                            submitFailed
                        )
                    }),
                Alignment.Center
            ) {
                // The text fills the bar's width to centre horizontally, while the Box's
                // Alignment.Center places it vertically within the 44.dp height.
                Text(
                    text = Res.string.submit,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFFDEFFFFFF),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )

            }
        }

    }
}
