/*
 * Builds the handler for the review buttons of the favorable-comment prompt. It clears
 * MyPreferences.isOpenFlag first, then sets the shared prompt state to false, which hides the
 * prompt.
 */
package unnamed

import androidx.compose.runtime.MutableState

import com.ralbenex.sheets.basic.helper.MyPreferences

import kotlin.jvm.internal.Ref

private class HomeDismissOpenFlagThenGoodFlag(
    private val goodFlag: Ref.ObjectRef<MutableState<Boolean>>
) :
    () -> Unit {
    override fun invoke() {
        MyPreferences.isOpenFlag = false
        goodFlag.element.value = false
    }
}

/** The review buttons of the favorable-comment prompt (they record the comment themselves). */
fun favorableConfirm(goodFlag: MutableState<Boolean>): () -> Unit =
    HomeDismissOpenFlagThenGoodFlag(Ref.ObjectRef<MutableState<Boolean>>().apply { element = goodFlag })
