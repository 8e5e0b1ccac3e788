/*
 * Adds a home side-tab entry that lets the user pick an .xlsx workbook, imports it on the IO
 * dispatcher while a progress dialog is shown, and then opens a table screen with the result.
 * Clicking the entry sets a flag, and the next composition opens a blocking AWT file dialog. A
 * chosen path launches the import job, and its handle is kept so that dismissing the progress
 * dialog can cancel it. Import progress is written into compose state that the dialog reads, and
 * failures end in a toast instead of navigation.
 */
package com.ralbenex.sheets.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.ToastState
import com.ralbenex.sheets.ui.dialog.ProgressDialog
import com.ralbenex.sheets.ui.table.TableSource
import com.ralbenex.sheets.ui.table.getTableScreen
import com.ralbenex.sheets.util.getFormSheetInputUtil
import java.awt.FileDialog
import java.io.File
import java.io.FileInputStream
import java.io.FilenameFilter
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.apache.poi.openxml4j.exceptions.NotOfficeXmlFileException
import unnamed.LocalAppWindow
import unnamed.LocalSheetTheme
import unnamed.toastState

@Composable
fun ExtraHomeTab() {
    val currentTheme = LocalSheetTheme.current
    var showFilePicker by remember { mutableStateOf(false) }
    var showProgressDialog by remember { mutableStateOf(false) }

    val scope = rememberCoroutineScope()
    var progress by remember { mutableStateOf(0f) }
    val navigator: Navigator? = LocalNavigator.current

    SideTabItem(
        "home_open.xml",
        Res.string.home_open,
        currentTheme.colors.icon,
        modifier = Modifier.clickable {
            showFilePicker = true
        }
    )

    // The Ref keeps the running import job across recompositions without triggering one itself, so
    // the dismiss handler can reach it.
    val importJobRef = remember {
        Ref<Job>()
    }

    ProgressDialog(
        dialogState = showProgressDialog,
        progress = progress,
        onDismissRequest = {
            showProgressDialog = false
            showFilePicker = false
            progress = 0f
            // Dismissing while an import is still running cancels it
            val job = importJobRef.value
            if (job != null && job.isActive) {
                importJobRef.value?.cancel()
                toastState.value = ToastState.Shown(Res.string.cancel_importing_toast)
            }
        }
    )

    if (showFilePicker) {
        // The app window is a Frame, the owner FileDialog needs.
        FileDialog(LocalAppWindow.current).apply {
            // The filter matches on a lowercased suffix, so "Report.XLSX" passes.
            filenameFilter = FilenameFilter { dir, name ->
                name.lowercase(Locale.getDefault()).endsWith("xlsx")
            }
            // With one extension this yields "*.xlsx", which is set as the initial file name
            // pattern.
            file = arrayOf("xlsx").joinToString(";") { "*.$it" }
            // Showing the dialog blocks until the user picks a file or cancels.
            isVisible = true
        }.also { dialog ->
            val absPath = dialog.directory + dialog.file
            // On cancel both parts are null and the concatenation gives "nullnull", so the null
            // checks reject it, not the emptiness test.
            if (dialog.directory != null && dialog.file != null && absPath.isNotEmpty()) {
                showProgressDialog = true
                importJobRef.value = scope.launch(Dispatchers.IO) {
                    try {
                        val data = getFormSheetInputUtil().importExcel(
                            FileInputStream(
                                File(
                                    absPath
                                )
                            ), this, onProgress = {
                                progress = it.toFloat()
                            })
                        // A job cancelled from the dialog skips navigation even if importExcel has
                        // already returned.
                        if (coroutineContext.isActive) {
                            navigator?.push(getTableScreen(TableSource.Others(data, absPath)))
                        }
                    } catch (e: NotOfficeXmlFileException) {
                        toastState.value = ToastState.Shown(Res.string.fail_to_import_unsupport)
                    } catch (_: CancellationException) {
                    } catch (_: Exception) {
                        // Cancellation is caught silently before this generic handler, because
                        // dismissing the dialog already showed its own toast.
                        toastState.value = ToastState.Shown(Res.string.fail_to_import)
                    }
                    // This is reached after success, failure or cancellation, so the dialog is
                    // hidden in every case.
                    showProgressDialog = false
                }
            }
            // The flag is cleared so the picker does not reopen on the next recomposition.
            showFilePicker = false
        }
    }
}
