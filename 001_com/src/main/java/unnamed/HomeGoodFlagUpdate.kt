/*
 * Decides whether to show the favorable-comment prompt. goodFlagEffect runs in a coroutine scope
 * and overwrites the shared flag on each call, so a false result also hides a prompt that was
 * showing.
 */
package unnamed

import androidx.compose.runtime.MutableState

import com.ralbenex.sheets.basic.helper.MyPreferences

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

private class HomeGoodFlagUpdate(
    private val goodFlag: Ref.ObjectRef<MutableState<Boolean>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // For example, goodFrequency 3 with no favorable comment recorded gives true, while 2
        // gives false.
        goodFlag.element.value =
            !MyPreferences.myFavorableComment && MyPreferences.goodFrequency > 2
    }
}

suspend fun CoroutineScope.goodFlagEffect(goodFlag: MutableState<Boolean>) =
    HomeGoodFlagUpdate(Ref.ObjectRef<MutableState<Boolean>>().apply { element = goodFlag })(this)
