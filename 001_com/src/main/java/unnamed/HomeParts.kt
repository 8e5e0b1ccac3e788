/*
 * Supplies the pieces of the home shell: the tab state, the rail and bottom-bar content, and the
 * crash-copy restore flow. restoreDialogCheck sets a flag when the crash copy exists. The confirm
 * and dismiss callbacks clear that flag, and then either reopen the copy as a table screen or
 * delete it. The bottom bar is visible only in bottom-navigation mode, and it animates in and out
 * when that mode changes.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import cafe.adriel.voyager.navigator.Navigator
import com.google.gson.Gson
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.commonSubFix
import com.ralbenex.sheets.getRootPath
import com.ralbenex.sheets.tempFileName
import com.ralbenex.sheets.ui.bean.FormBean
import com.ralbenex.sheets.ui.document.Documents
import com.ralbenex.sheets.ui.generator.SheetGenerator
import com.ralbenex.sheets.ui.home.FunctionNavigatorBottomStyle
import com.ralbenex.sheets.ui.home.FunctionNavigatorSideStyle
import com.ralbenex.sheets.ui.mine.Mine
import com.ralbenex.sheets.ui.table.TableSource
import com.ralbenex.sheets.ui.table.getTableScreen
import com.ralbenex.sheets.ui.template.Templates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** The selected home tab. */
sealed class HomeState {
    /**
     * Each state is an object, so there is one instance per tab and comparisons are by identity.
     */
    object DocumentState : HomeState()
    object TemplateState : HomeState()
    object NewState : HomeState()
    object MineState : HomeState()
}

/** The screens that show the rail or the bottom bar. */
val homeScreens = listOf(Documents, Templates, SheetGenerator, Mine)

@Composable
fun navigationRailContent(navigator: Navigator, state: HomeState, changeHomeState: (HomeState) -> Unit) =
    FunctionNavigatorSideStyle(navigator, state, changeHomeState)

@Composable
fun homeScaffoldContent(rowScope: RowScope, navigationType: SheetNavigationType, navigator: Navigator, state: MutableState<HomeState>) =
    rowScope.AnimatedVisibility(visible = navigationType == SheetNavigationType.BOTTOM_NAVIGATION) {
        // The bar writes its selection straight into the shared state, so every reader of state
        // sees the new tab.
        FunctionNavigatorBottomStyle(navigator, state.value) { state.value = it }
    }

/**
 * The crash copy: the workbook that was open when the window closed (saveCrashFile writes it,
 * leaving a table normally deletes it).
 */
val crashFile: File get() = File(getRootPath(), tempFileName)

/**
 * The file check runs on the IO dispatcher and its result goes into the flag that drives the
 * restore prompt, so this must be called from a coroutine.
 */
suspend fun restoreDialogCheck(flag: MutableState<Boolean>) {
    flag.value = withContext(Dispatchers.IO) { crashFile.exists() }
}

/** "Continue editing": hides the prompt and reopens the crash copy, saved again as a listed document. */
fun crashRestoreConfirm(navigator: Navigator, flag: MutableState<Boolean>): () -> Unit = {
    flag.value = false
    val formBean = Gson().fromJson(crashFile.readText(), FormBean::class.java)
    navigator.push(getTableScreen(TableSource.Others(formBean, File(getRootPath(), Res.string.workbook_default + commonSubFix).path)))
}

/** "Cancel": hides the prompt and drops the crash copy. */
fun crashRestoreDismiss(flag: MutableState<Boolean>): () -> Unit = {
    flag.value = false
    crashFile.delete()
}
