/*
 * Turns desktop pointer input on the table into TableTouchIntent values, which it passes to one
 * callback. Wheel events either zoom (while Ctrl is held and no free scroll runs) or scroll the
 * FreeScrollState. Moves report a cursor type by area and, while a button is held, an
 * area-selection point. A per-gesture loop reports the press, a double-click input start and the
 * release, and it keeps its double-click state across gestures in a file-level timestamp.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.isPrimaryPressed
import androidx.compose.ui.input.pointer.isSecondaryPressed
import androidx.compose.ui.input.pointer.onPointerEvent
import androidx.compose.ui.input.pointer.pointerInput

import com.ralbenex.sheets.ui.table.freescroll.FreeScrollState
import com.ralbenex.sheets.ui.table.intent.CursorType
import com.ralbenex.sheets.ui.table.intent.TableTouchIntent
import com.ralbenex.sheets.visibleSwitcherSizePx

import unnamed.keyBoardListener

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

fun Modifier.attachUserEventCollector(
    freeScrollState: FreeScrollState,
    getScaleFactor: () -> Float,
    onTableTouchIntent: (intent: TableTouchIntent) -> Unit
): Modifier {
    return this
        .onPointerEvent(PointerEventType.Scroll) {
            // A missing listener counts as Ctrl not held, because the null-safe call compares null
            // with true.
            val isCtrl = unnamed.keyBoardListener?.isCtrlPressed == true
            if (isCtrl && !freeScrollState.isScrollInProgress) {
                val zoomDelta = it.changes.first().scrollDelta
                // The sign is flipped and the step divided by 3, so a wheel delta y of 3 gives
                // ScrollScaleIntent(-1f).
                onTableTouchIntent(TableTouchIntent.ScrollScaleIntent(-zoomDelta.y / 3))
            } else {
                // scrollBy suspends, so it runs in a coroutine on the main dispatcher. The delta
                // is multiplied by 2 on macOS and by 30 elsewhere, so a delta of (0, 1) scrolls by
                // (0, 30) off macOS.
                MainScope().launch {
                    val os = System.getProperty("os.name").lowercase()
                    if (os.contains("mac")) {
                        freeScrollState.scrollBy(it.changes.first().scrollDelta * 2f)
                    } else {
                        freeScrollState.scrollBy(it.changes.first().scrollDelta * 30f)
                    }
                }
            }
        }
        .onPointerEvent(PointerEventType.Move) {
            // Positions are canvas px before the zoom (the pointer sits outside the canvas' scale), so
            // the 40 dp band is scaled. Past both bands gives OPERATOR, past x only gives COL, past y
            // only gives ROW.
            val pxSwitcherSize=visibleSwitcherSizePx*getScaleFactor()
            val position=it.changes.first().position
            if (position.x>pxSwitcherSize&&position.y>pxSwitcherSize){
                onTableTouchIntent(TableTouchIntent.CursorChangeIntent(position.x,position.y ,CursorType.OPERATOR))
            }else if (position.x>pxSwitcherSize){
                onTableTouchIntent(TableTouchIntent.CursorChangeIntent(position.x,position.y ,CursorType.COL))
            }else if (position.y>pxSwitcherSize){
                onTableTouchIntent(TableTouchIntent.CursorChangeIntent(position.x,position.y ,CursorType.ROW))
            }else{
                onTableTouchIntent(TableTouchIntent.CursorChangeIntent(position.x,position.y ,CursorType.NORMAL))
            }

            // While a button stays held, every move also sends the pointer position as the new
            // selection point.
            if(it.changes.first().pressed) {
                onTableTouchIntent(TableTouchIntent.SelectAreaChangeIntent(position.x,position.y ))
            }
        }
        .pointerInput(Unit) {
            awaitEachGesture {
                var down = awaitPointerEvent()
                // Events are skipped until one in which all changes went down unconsumed, from the
                // primary or secondary button or from a non-mouse pointer.
                while (!down.isPrimaryOrSecondaryChangedDown(true)
                ) {
                    down = awaitPointerEvent()
                }
                var ifDoubleClick = false
                run {
                    val downPosition = down.changes.first().position
                    val currentTimestamp = System.currentTimeMillis()
                    val timeBetweenClicks = currentTimestamp - previousDownTimestamp
                    // Presses of either button are timed. A down at 1250 ms after one at 1000 ms
                    // gives 250 < 300, a double click. The first press compares against 0, so it
                    // never qualifies.
                    ifDoubleClick = timeBetweenClicks < 300 // 300 milliseconds threshold for double-click
                    // The timestamp is updated on every accepted down, so a third quick click also
                    // counts as a double click.
                    previousDownTimestamp = currentTimestamp

                    if (down.buttons.isSecondaryPressed) {
                        onTableTouchIntent(TableTouchIntent.CursorChangeIntent(downPosition.x,downPosition.y ,CursorType.NORMAL))
                    }
                    onTableTouchIntent(TableTouchIntent.PressIntent(downPosition.x,downPosition.y ,down.buttons.isSecondaryPressed))


                    // A primary double click starts input and ends the gesture here, so no
                    // ReleaseIntent is sent for that press.
                    if (ifDoubleClick && down.buttons.isPrimaryPressed) {
                        onTableTouchIntent(TableTouchIntent.StartInputIntent(downPosition.x,downPosition.y))
                        return@awaitEachGesture
                    }
                }
                var up = awaitPointerEvent()
                // The loop waits until every pointer is up, marking each in-between event
                // consumed.
                while (up.changes.any { it.pressed }){
                    up.changes.forEach { it.consume() }
                    up = awaitPointerEvent()
                }

                run {
                    // The release is reported at the position from the event in which the last
                    // pointer lifted.
                    val upPosition = up.changes.first().position
                    onTableTouchIntent(TableTouchIntent.ReleaseIntent(upPosition.x,upPosition.y))
                }

                up.changes.forEach { it.consume() }
            }
        }
}


/**
 * Decides which event may start a gesture in the loop above. A mouse press with neither primary
 * nor secondary held, such as the middle button alone, returns false.
 */
private fun PointerEvent.isPrimaryOrSecondaryChangedDown(requireUnconsumed: Boolean): Boolean {
    // Accept presses of the primary or the secondary button.
    val allChangedToDown =
        if (requireUnconsumed) {
            // Assert the changes weren't consumed
            changes.all { it.changedToDown() }
        } else {
            // Consumption is ignored.
            changes.all { it.changedToDownIgnoreConsumed() }
        }
    return allChangedToDown &&
            (this.buttons.isPrimaryPressed ||
                    this.buttons.isSecondaryPressed ||
                    // If the event was not from a Mouse, allow it since we can't verify
                    // which button was used.
                    !this.changes.all { it.type == PointerType.Mouse }
                    )
}

/**
 * Every collector built by attachUserEventCollector shares this value, and nothing resets it. It
 * holds the wall-clock milliseconds of the latest accepted press.
 */
private var previousDownTimestamp = 0L
