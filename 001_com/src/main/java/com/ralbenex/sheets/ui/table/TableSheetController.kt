/*
 * Draws the bottom bar of a sheet view: a scrollable strip of sheet tabs with arrow buttons to
 * page through it, a button that asks for a new sheet, and zoom controls. The composable holds no
 * sheet data itself; names, the current index, the scale and the edit state come in as arguments,
 * and every change goes back out through the callbacks, mostly as SheetIntent values or as new
 * scale factors. The arrow buttons drive the shared LazyListState, and a long press runs a
 * coroutine kept in a SheetsScopeHolder so that lifting the finger can cancel it.
 * TableSheetControllerAdvanceItem draws one tab, either as a tappable label or as an inline text
 * field that reports a new name on Enter or when focus leaves. Zoom is kept as a factor where 1.0
 * means 100%, and it is shown and edited as a percentage from 20 to 400.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ralbenex.sheets.emptyText
import com.ralbenex.sheets.theme.greyD7
import com.ralbenex.sheets.theme.greyF5
import com.ralbenex.sheets.theme.light_blue_1
import com.ralbenex.sheets.ui.table.intent.SheetIntent
import com.ralbenex.sheets.ui.widget.colorgallery.round
import com.ralbenex.sheets.util.px2dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import unnamed.localSheetTheme
import kotlin.math.round

/**
 * Lays out the whole bar in one Row; the inner Row takes the remaining width with weight(1f), so
 * the tab list and plus button shrink before the arrows and zoom controls do.
 */
@Composable
fun TableSheetController(
    sheetNames: List<String>,
    currentSheet: Int,
    scale: Float,
    sheetNameEditState: SheetNameEditState,
    onRenameMode: (Boolean) -> Unit,
    onScaleChange: (scale: Float) -> Unit,
    changeCurrentSheet: (Int) -> Unit,
    onSheetIntent: (SheetIntent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Shared by the LazyRow and both arrow buttons, whose tint and gesture handling follow its
    // canScrollBackward and canScrollForward flags.
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    // Remembered across recompositions so the job started by a long press on either arrow can
    // still be reached and cancelled when the press ends.
    val sheetsScopeHolder = remember { SheetsScopeHolder() }

    // Keyed on the sheet count, so it runs on first show and whenever a sheet is added or removed;
    // after a 200 ms pause it animates toward index sheetNames.size, one past the last tab, to
    // bring the end of the strip into view.
    LaunchedEffect(key1 = sheetNames.size) {
        delay(200)
        listState.animateScrollToItem(sheetNames.size)
    }

    Row(
        modifier = modifier
            .background(greyF5)
            .border(1.dp, Color.LightGray, RoundedCornerShape(0.dp, 0.dp, 8.dp, 8.dp))
            .padding(start = 10.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painterResource("arrow_back.xml"),
            contentDescription = "arrowBack",
            colorFilter = if (listState.canScrollBackward) null else ColorFilter.tint(greyD7),
            modifier = Modifier.size(15.dp).pointerInput(listState.canScrollBackward) {
                // The pointerInput key is canScrollBackward, so this block restarts when that flag
                // flips; at the start of the list it installs no detector and the arrow ignores
                // presses.
                if (listState.canScrollBackward) {
                    detectTapGestures(
                        // keep scrolling back while the press is held
                        onLongPress = {
                            sheetsScopeHolder.runningJob = scope.launch {
                                // Each pass moves one tab back and waits for that animation, so a
                                // held press steps through tabs until the start is reached or
                                // release cancels the job.
                                while (listState.canScrollBackward) {
                                    listState.animateScrollToItem((listState.firstVisibleItemIndex - 1).coerceAtLeast(0))
                                }
                            }
                        },
                        onPress = {
                            tryAwaitRelease()
                            sheetsScopeHolder.runningJob?.cancel()
                        },
                        onTap = {
                            scope.launch {
                                // coerceAtLeast(0) keeps the target from going below the first
                                // tab; with tab 0 first visible, the target stays 0.
                                listState.animateScrollToItem((listState.firstVisibleItemIndex - 1).coerceAtLeast(0))
                            }
                        },
                    )
                }
            }
        )
        Spacer(modifier = Modifier.width(8.dp))
        Image(
            painterResource("arrow_back.xml"),
            contentDescription = "arrowBack",
            colorFilter = if (listState.canScrollForward) null else ColorFilter.tint(greyD7),
            modifier = Modifier.scale(-1f, 1f).size(15.dp).pointerInput(listState.canScrollForward) {
                if (listState.canScrollForward) {
                    detectTapGestures(
                        // keep scrolling forward while the press is held
                        onLongPress = {
                            sheetsScopeHolder.runningJob = scope.launch {
                                while (listState.canScrollForward) {
                                    // The loop ends once canScrollForward turns false at the end
                                    // of the list, or when release cancels the job.
                                    listState.animateScrollToItem(listState.firstVisibleItemIndex + 1)
                                }
                            }
                        },
                        onPress = {
                            tryAwaitRelease()
                            sheetsScopeHolder.runningJob?.cancel()
                        },
                        onTap = {
                            scope.launch {
                                listState.animateScrollToItem(listState.firstVisibleItemIndex + 1)
                            }
                        },
                    )
                }
            }
        )
        Spacer(modifier = Modifier.width(10.dp))
        Divider(
            modifier = Modifier
                .width(1.dp)
                .fillMaxHeight(),
            color = Color.LightGray
        )

        Row(
            modifier = Modifier.weight(1f).fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f, false) lets the tab strip take at most the spare width without being
            // stretched when there are few tabs, so the plus button sits right after the last tab.
            LazyRow(
                modifier = Modifier
                    .fillMaxHeight().weight(1f, false),
                state = listState
            ) {
                // A double tap selects the tab, then turns on its rename state. A committed name
                // leaves rename mode and sends the rename intent unless it is empty. A right click
                // opens the tab's menu (rename, copy, delete).
                items(sheetNames.size) { index ->
                    SheetItemContent(sheetNames, sheetNameEditState, onRenameMode, sheetNames, onSheetIntent, changeCurrentSheet, currentSheet)(this, index)
                }
            }
            Image(
                painterResource("table/icon_plus.xml"),
                contentDescription = "plus",
                modifier = Modifier
                    .padding(horizontal = 8.dp).size(25.dp).clickable {
                        // Only sends the add intent; the new tab arrives back through sheetNames,
                        // whose size change then triggers the scroll-to-end effect above.
                        onSheetIntent.invoke(SheetIntent.SheetAddIntent)
                    }
            )
            Divider(
                modifier = Modifier
                    .width(1.dp)
                    .fillMaxHeight(),
                color = Color.LightGray
            )
        }

        Image(
            painterResource("table/icon_minus.xml"),
            contentDescription = "minus",
            modifier = Modifier.clickable {
                // Snaps the zoom down to the previous multiple of ten percent: 125% has remainder
                // 5 and becomes 120%, while 100% (remainder under 1) drops a full step to 90%.
                val value = scale * 100
                val remainder = value % 10
                var next = value - if (remainder < 1) {
                    10f
                } else {
                    remainder
                }

                // Clamps at 20%, the slider's lower bound, so 25% steps to 20% and 20% stays at
                // 20%.
                if (next < 20) {
                    next = 20f
                }

                onScaleChange(next / 100)
            }
        )
        // The slider works in percent (20 to 400) while callers deal in factors, hence the
        // multiplication by 100 on the way in and the division by 100 on the way out.
        Slider(
            value = scale * 100,
            onValueChange = { onScaleChange(it / 100) },
            modifier = Modifier.width(200.dp),
            valueRange = 20f..400f, colors = SliderDefaults.colors(
                thumbColor = Color.White,
                activeTrackColor = Color(0xFF666666),
                inactiveTrackColor = Color(0xFFD7D7D7)
            ),
            thumb = {
                Box(
                    Modifier.size(16.dp)
                        .background(Color.White, CircleShape)
                        .border(1.dp, Color.LightGray, CircleShape)
                )
            }
        )
        Image(
            painterResource("table/icon_plus.xml"),
            contentDescription = "plus",
            modifier = Modifier.clickable {
                // Rounds to a whole percent first, so a factor of 1.249 becomes 125 before
                // snapping; 125 then has remainder 5 and gains 5 to reach 130, while an exact
                // multiple such as 100 gains a full 10 to reach 110.
                val value = round(scale * 100)
                val remainder = value % 10
                var next = round(value + if (remainder < 1) {
                    10f
                } else {
                    10 - remainder
                })
                // Caps at 400%, the slider's upper bound: 395% steps to 400%, and 400% would step
                // to 410% and is held at 400%.
                if (next > 400) {
                    next = 400f
                }

                onScaleChange(next / 100)
            }
        )

        Spacer(Modifier.width(16.dp))
        // Shows the current factor as a percentage in a fixed 40 dp slot so the row does not shift
        // as the number of digits changes.
        Text(text = "${(scale * 100).round()}%",
            modifier = Modifier.width(40.dp),
            fontSize = localSheetTheme.current.typography.labelLarge.fontSize
        )
    }
}

/**
 * Draws one sheet tab whose width follows the measured width of its name; a selected tab gets a
 * white background and theme-colored text, and isRenameMode swaps the label for an editable field.
 */
@Composable
fun TableSheetControllerAdvanceItem(
    modifier: Modifier,
    sheetName: String,
    isRenameMode: Boolean,
    isSelect: Boolean,
    onClick: () -> Unit,
    onRename: () -> Unit,
    onNameChanged: (String) -> Unit
) {

    val textMeasurer = rememberTextMeasurer()

    // Fallback width of 50 dp, used until the first measurement below completes.
    var widthDP by remember { mutableStateOf(50.dp) }

    // Re-measured whenever the name changes; the measured pixel width is converted with px2dp and
    // given 5 dp of slack.
    LaunchedEffect(sheetName) {
        val width = px2dp(textMeasurer.measure(sheetName).size.width)
        widthDP = width.dp + 5.dp
    }

    if (isRenameMode) {
        SheetLabelTextFieldAdvance(
            modifier = modifier.background(
                if (isSelect) {
                    Color.White
                } else {
                    Color.Transparent
                }
            ).padding(horizontal = 18.dp)
                .width(widthDP)
            ,
            sheetName = sheetName,
            isSelect = isSelect,
            onNameChanged = onNameChanged
        )
    } else {

        val color = if (isSelect) {
            localSheetTheme.current.colors.themeColor
        } else {
            localSheetTheme.current.colors.titleColor
        }

        Box(
            modifier = modifier.background(
                if (isSelect) {
                    Color.White
                } else {
                    Color.Transparent
                }
            ).padding(horizontal = 18.dp)
                .width(widthDP)
                .pointerInput(Unit) {
                    // Both callbacks share one detectTapGestures, so a single tap is reported only
                    // after the double-tap timeout passes without a second tap.
                    detectTapGestures(
                        onTap = { onClick() },
                        onDoubleTap = { onRename() }
                    )
                }, contentAlignment = Alignment.Center
        ) {
            // maxLines = 1 keeps the name on one line inside the width measured for it.
            Text(
                text = sheetName,
                style = TextStyle(color = color, textAlign = TextAlign.Center),
                maxLines = 1
            )
        }
    }
}

/**
 * Inline editor for a tab name; it takes focus when shown, starts with the cursor after the last
 * character, and reports the edited name on Enter or when focus leaves.
 */
@Composable
private fun SheetLabelTextFieldAdvance(
    modifier: Modifier,
    sheetName: String,
    isSelect: Boolean,
    onNameChanged: (String) -> Unit,
) {
    // Keyed on sheetName, so a new name from outside resets the edited text and cursor instead of
    // keeping old input.
    var content by remember (sheetName) {
        mutableStateOf(
            TextFieldValue(
            sheetName,
            TextRange(sheetName.length)
        )
        )
    }

    val focusRequester = remember { FocusRequester() }

    // Runs once when the field enters composition, so switching into rename mode moves focus into
    // the field without an extra tap.
    DisposableEffect(Unit) {
        focusRequester.requestFocus()

        onDispose { }
    }

    val color = if (isSelect) {
        localSheetTheme.current.colors.themeColor
    } else {
        localSheetTheme.current.colors.titleColor
    }

    BasicTextField(
        value = content,
        onValueChange = {
            // a zero-width space keeps the field from becoming empty
            val text = it.text.ifEmpty { emptyText }
            content = it.copy(text = text)
        },
        textStyle = TextStyle(color = color, textAlign = TextAlign.Center),
        modifier = modifier.focusRequester(focusRequester).onFocusChanged {
            // Commits on blur only when the text differs from the original name; a cleared field
            // still holds the placeholder, which is stripped here so an emptied name arrives as an
            // empty string.
            if (!it.isFocused && content.text != sheetName) {
                onNameChanged(content.text.replace(emptyText, ""))
            }
        }.onPreviewKeyEvent {
            // Enter on key down commits and returns true to consume the event; key up and all
            // other keys are passed on to the field.
            if (it.key == Key.Enter && it.type == KeyEventType.KeyDown) {
                onNameChanged(content.text.replace(emptyText, ""))
                true
            } else {
                false
            }
        }.background(Color.Transparent),
        cursorBrush = Brush.verticalGradient(listOf(light_blue_1, light_blue_1)),
        singleLine = true,
        decorationBox = { innerTextField ->
            Box(contentAlignment = Alignment.Center) {
                // The decoration box centers the inner text field within the tab's width.
                innerTextField()
            }
        }
    )
}
