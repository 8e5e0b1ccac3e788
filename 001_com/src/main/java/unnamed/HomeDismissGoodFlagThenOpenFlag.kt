/*
 * Builds the close handler for the favorable-comment prompt. It hides the prompt by setting the
 * shared Boolean state to false first, then clears the persisted MyPreferences.isOpenFlag.
 */
package unnamed

import androidx.compose.runtime.MutableState

import com.ralbenex.sheets.basic.helper.MyPreferences

import kotlin.jvm.internal.Ref

private class HomeDismissGoodFlagThenOpenFlag(
    private val goodFlag: Ref.ObjectRef<MutableState<Boolean>>
) :
    () -> Unit {
    override fun invoke() {
        goodFlag.element.value = false
        MyPreferences.isOpenFlag = false
    }
}

/** The close (X) of the favorable-comment prompt. */
fun favorableDismiss(goodFlag: MutableState<Boolean>): () -> Unit =
    HomeDismissGoodFlagThenOpenFlag(Ref.ObjectRef<MutableState<Boolean>>().apply { element = goodFlag })
