/*
 * Builds a two-axis scroll position for the table from two saveable single-axis states, one per
 * axis. FreeScrollState reports that a scroll is running when either axis is moving. It applies a
 * 2D offset by scrolling the x axis and then the y axis.
 */
package com.ralbenex.sheets.ui.table.freescroll

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.geometry.Offset

@Composable
fun rememberFreeScrollableState(initial: Int = 0): FreeScrollableState {
  return rememberSaveable(saver = FreeScrollableState.Saver) { FreeScrollableState(initial) }
}

@Composable
fun rememberFreeScrollState(initialX: Int = 0, initialY: Int = 0): FreeScrollState {
  val horizontalScrollState: FreeScrollableState = rememberFreeScrollableState(initialX)
  val verticalScrollState: FreeScrollableState = rememberFreeScrollableState(initialY)
  // Remembered without keys, so the wrapper is built only once. The axis states it holds are the
  // saveable ones, and they are what keep the positions across recreation.
  return remember {
    FreeScrollState(
      horizontalScrollState = horizontalScrollState,
      verticalScrollState = verticalScrollState
    )
  }
}

@Stable
class FreeScrollState(val horizontalScrollState: FreeScrollableState, val verticalScrollState: FreeScrollableState) {
  val isScrollInProgress: Boolean
    get() = horizontalScrollState.isScrollInProgress || verticalScrollState.isScrollInProgress

  /**
   * Each axis runs its own scroll in turn, horizontal first. The amounts each axis consumed are
   * dropped.
   */
  suspend fun scrollBy(delta: Offset) {
    horizontalScrollState.scrollBy(delta.x)
    verticalScrollState.scrollBy(delta.y)
  }
}
