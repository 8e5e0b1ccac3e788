/*
 * Keeps one whole-pixel scroll offset held within 0..maxValue and exposes it as a Compose
 * ScrollableState. Drags, scrollBy and animations all go through the private delegate. The
 * delegate rounds float deltas to integer steps and carries the fraction over to the next call.
 * Lowering maxValue can pull the offset down, and the saver keeps only the offset.
 */
package com.ralbenex.sheets.ui.table.freescroll

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.saveable.Saver
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

class FreeScrollableState(initial: Int) : ScrollableState {

  var value: Int by mutableStateOf(initial, structuralEqualityPolicy())
    private set

  var viewportSize: Int by mutableStateOf(0, structuralEqualityPolicy())

  val interactionSource: InteractionSource
    get() = internalInteractionSource

  internal val internalInteractionSource: MutableInteractionSource = MutableInteractionSource()

  // Lowering the maximum pulls the current value back into range
  @Suppress("MemberVisibilityCanBePrivate") var maxValue: Int
    get() = _maxValueState.value
    set(newMax) {
      _maxValueState.value = newMax
      if (value > newMax) value = newMax
    }

  private var _maxValueState: MutableState<Int> = mutableStateOf(Int.MAX_VALUE, structuralEqualityPolicy())
  /**
   * Holds the remainder left by rounding, always within [-0.5, 0.5).
   */
  private var accumulator: Float = 0f

  /**
   * Adds the carried remainder to the delta, clamps the result, moves the value by the rounded
   * amount and keeps the leftover. For example, value 10 with delta 2.6 makes value 13 and leaves
   * an accumulator of -0.4. An unclamped call reports the whole delta as consumed. A clamped call
   * reports the real move, so value 95 with max 100 and delta 10 returns 5.
   */
  private val scrollableState = ScrollableState { delta ->
    val absolute = value + delta + accumulator
    val newValue = absolute.coerceIn(0f, maxValue.toFloat())
    val changed = absolute != newValue
    val consumed = newValue - value
    val consumedInt = consumed.roundToInt()
    value += consumedInt
    accumulator = consumed - consumedInt

    if (changed) consumed else delta
  }

  override val canScrollForward: Boolean by derivedStateOf { value < maxValue }

  override val canScrollBackward: Boolean by derivedStateOf { value > 0 }

  suspend fun animateScrollTo(
    value: Int,
    animationSpec: AnimationSpec<Float> = SpringSpec()
  ) {
    // Turns the absolute target into a delta from the current offset, and each animation step
    // still passes through the clamp.
    animateScrollBy((value - this.value).toFloat(), animationSpec)
  }

  /**
   * Returns the amount actually consumed, which is smaller than the requested distance when the
   * target lies outside 0..maxValue.
   */
  suspend fun scrollTo(value: Int): Float {
    return scrollBy((value - this.value).toFloat())
  }

  override suspend fun scroll(scrollPriority: MutatePriority, block: suspend ScrollScope.() -> Unit) {
    scrollableState.scroll(scrollPriority, block)
  }

  override fun dispatchRawDelta(delta: Float): Float {
    return scrollableState.dispatchRawDelta(delta)
  }

  override val isScrollInProgress: Boolean
    get() = scrollableState.isScrollInProgress

  /**
   * Only the offset is saved. A restored state starts with maxValue at Int.MAX_VALUE and
   * viewportSize at 0 until they are set again.
   */
  companion object {
    /**
     * The default [Saver] implementation for [FreeScrollableState].
     */
    val Saver: Saver<FreeScrollableState, *> = Saver(
      save = { it.value },
      restore = { FreeScrollableState(it) }
    )
  }
}
