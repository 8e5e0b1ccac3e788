/*
 * Home builds the app shell: a Voyager Navigator that starts on Documents and adds a navigation
 * rail and bottom bar only while the top screen is one of homeScreens. The selected home tab lives
 * in saveable state, and two remembered flags gate a crash-restore dialog and a favorable-comment
 * dialog. Launched effects decide whether those dialogs appear.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator

import com.ralbenex.sheets.basic.helper.MyPreferences
import com.ralbenex.sheets.ui.dialog.CrashRestoreDialog
import com.ralbenex.sheets.ui.dialog.FavorableCommentDialog
import com.ralbenex.sheets.ui.document.Documents

@Composable
fun Home(
    state: DevicePosture = DevicePosture.NormalPosture,
    navigationType: SheetNavigationType = SheetNavigationType.BOTTOM_NAVIGATION
) {
    // Starts on DocumentState, and rememberSaveable keeps the chosen tab across configuration
    // changes.
    val currentHomeState = rememberSaveable {
        mutableStateOf<HomeState>(HomeState.DocumentState)
    }

    val ifRestoreDialog = remember {
        mutableStateOf(false)
    }
    val goodFlag = remember {
        // Worked out once per composition: for example, no favorable comment yet and goodFrequency
        // of 3 gives true. Having no remember keys, it ignores later preference changes.
        mutableStateOf(!MyPreferences.myFavorableComment && MyPreferences.goodFrequency > 2)
    }
    Navigator(
        screen = Documents,
        onBackPressed = {
            true
        }
    ) {
        // Bars appear only when the last screen in the stack is a home screen; other screens fill
        // the whole area.
        if (homeScreens.contains(it.lastItem)) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                AnimatedVisibility(visible = navigationType == SheetNavigationType.NAVIGATION_RAIL) {
                    // The rail writes the chosen tab back into currentHomeState, which the bottom
                    // bar reads too.
                    navigationRailContent(it, currentHomeState.value) { currentHomeState.value = it }
                }
                // 隐藏顶部导航栏 避免高度占用
                Scaffold(
                    bottomBar = {
                        homeScaffoldContent(this@Row, navigationType, it, currentHomeState)
                    }
                ) {
                    CurrentScreen()
                }
            }
        } else {
            CurrentScreen()
        }

        // The Unit key runs the restore check once rather than on every recomposition.
        LaunchedEffect(Unit) {
            restoreDialogCheck(ifRestoreDialog)
        }

        if (ifRestoreDialog.value) {
            // The confirm handler is remembered against ifRestoreDialog, while the dismiss handler
            // is rebuilt on each recomposition.
            CrashRestoreDialog(onDismiss = crashRestoreDismiss(ifRestoreDialog), onProcess = remember(ifRestoreDialog) { crashRestoreConfirm(it, ifRestoreDialog) })
        }

        // 好评弹窗
        LaunchedEffect(MyPreferences.isOpenFlag) {
            // The effect restarts whenever isOpenFlag changes.
            goodFlagEffect(goodFlag)
        }

        if (MyPreferences.isOpenFlag) {
            // Composed only while isOpenFlag is true; goodFlag's current value is passed along
            // with handlers that share that state.
            FavorableCommentDialog(goodFlag.value, favorableDismiss(goodFlag), favorableConfirm(goodFlag))
        }


    }

}
