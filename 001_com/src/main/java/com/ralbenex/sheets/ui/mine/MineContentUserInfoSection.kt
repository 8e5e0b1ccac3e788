/*
 * Composable section that shows the user's name and id from a State. Below them comes a subscribe
 * hint whose dismiss action does nothing.
 */
package com.ralbenex.sheets.ui.mine

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class MineContentUserInfoSection(
    private val state: State<UserInfo>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading state.value during composition makes this section recompose whenever the
        // UserInfo changes.
        Mine.UserInfo(
            state.value.userName,
            state.value.userId
        )

        Mine.SubscribeHint(
            Modifier.padding(start = 15.dp, top = 25.dp, end = 15.dp),
            0,
            MineContentHintDismiss
        )
    }
}
