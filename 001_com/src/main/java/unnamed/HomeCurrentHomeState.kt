/*
 * Creates a new Compose state holder that starts at HomeState.DocumentState each time it is
 * invoked.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object HomeCurrentHomeState : () -> MutableState<HomeState> {
    override fun invoke(): MutableState<HomeState> {
        return mutableStateOf(HomeState.DocumentState)
    }
}
