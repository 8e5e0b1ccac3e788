/*
 * Exercises saving and restoring a table through the table view models. It covers save as a new
 * document and then overwrite, export to xlsx, unsaved-change tracking, the auto-save timer, the
 * crash copy on window close, and the favorable-comment prompt. Tables open through openTable, and
 * results are read back from disk with Gson or POI. Several checks go through shared globals such
 * as toastState, crashFile and MyPreferences, whose values persist between tests.
 */
package io

import androidx.compose.runtime.mutableStateOf
import com.google.gson.Gson
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.basic.helper.MyPreferences
import com.ralbenex.sheets.getRootPath
import com.ralbenex.sheets.ui.ToastState
import com.ralbenex.sheets.ui.bean.FormBean
import com.ralbenex.sheets.ui.table.TableJvmScreenViewModel
import com.ralbenex.sheets.ui.table.TableScreenViewModel
import com.ralbenex.sheets.ui.table.TableSource
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking
import org.apache.poi.xssf.usermodel.XSSFCellStyle
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import tablecore.bean
import tablecore.cell
import tablecore.openTable
import tablecore.sheet
import unnamed.closeWindow
import unnamed.crashFile
import unnamed.crashRestoreDismiss
import unnamed.favorableConfirm
import unnamed.goodFlagEffect
import unnamed.restoreDialogCheck
import unnamed.toastState

/** Issue 8: save, save as a new document, export, changes on leaving, auto-save, crash copy, favorable prompt. */
class SaveAndRestoreTest {

    @Test
    fun saveDialogWritesANewDocumentAndSaveOverwritesIt() {
        val vm = openTable(sheet("One", cells = mapOf("0,0" to "a")))
        val folder = vm.documentScreenModel.insertFolder("Saved")!!.filePath
        // Saves into the chosen folder. The stored name may not be exactly Report, so only its
        // start and end are checked.
        vm.save("Report.normal", folder)
        val file = File(vm.workBook!!.workbookMetaData.fileLocation!!)
        assertEquals(folder, file.parent)
        assertTrue(file.name.startsWith("Report") && file.name.endsWith(".normal"))
        // The saved file is also registered as a document and listed by its name without the
        // extension.
        assertTrue(vm.documentScreenModel.queryAllDocument(0, "", false).any { it.fileName == file.nameWithoutExtension })
        vm.textController.changeTextContent(vm.cell(0, 0), "b")
        // Once the file exists, updateSave overwrites that same file with the edit.
        vm.updateSave()
        val saved = Gson().fromJson(file.readText(), FormBean::class.java)
        assertEquals("b", saved.forms[0].sheets[0][0].text)
    }

    @Test
    fun exportWritesTextStylesMergesAndKeepsEachCellsBorders() {
        val vm = openTable(sheet("One", cells = mapOf("0,0" to "r", "0,1" to "x", "2,1" to "x", "3,0" to "m"), merges = listOf(intArrayOf(3, 0, 1, 2))))
        vm.bean(0, 0).apply { borderPosition = arrayListOf(2, 4, 8, 16); borderColorHex = "#ffff0000"; textStyle = 1 }
        for (r in listOf(0, 2)) vm.bean(r, 1).apply { borderPosition = arrayListOf(2, 4, 8, 16); borderColorHex = "#ff0000ff" }
        val out = File(System.getProperty("java.io.tmpdir"), "io-export/out.xlsx")
        vm.saveAs(out.path)
        val sheet = XSSFWorkbook(out).getSheetAt(0)
        assertEquals("One", sheet.sheetName)
        assertEquals("r", sheet.getRow(0).getCell(0).stringCellValue)
        assertTrue(sheet.getRow(0).getCell(0).cellStyle.let { sheet.workbook.getFontAt(it.fontIndex).bold })
        // The merge covers zero-based row 3, columns 0 and 1, which POI writes one-based as A4:B4.
        assertEquals("A4:B4", sheet.getMergedRegion(0).formatAsString())
        // The second "x" has a plain left neighbour, so its own blue left border stays.
        assertEquals("FF0000FF", sheet.getRow(2).getCell(1).cellStyle.let { (it as XSSFCellStyle).leftBorderXSSFColor.argbHex })
        // A file that can't be written (its folder is a file) is a failure, not an export.
        assertFalse(vm.saveAs(File(out, "in-a-file.xlsx").path))
        // The failed export also posts the save_fail toast.
        assertEquals(Res.string.save_fail, (toastState.value as ToastState.Shown).message)
    }

    @Test
    fun undoAfterSaveCountsAsAChangeOnLeaving() {
        val vm = openTable(sheet("One", cells = mapOf("0,0" to "a")))
        // A freshly opened table has no unsaved changes.
        assertFalse(vm.isOperated)
        vm.textController.changeTextContent(vm.cell(0, 0), "b")
        vm.updateSave(false)
        // After updateSave(false), the edit no longer counts as unsaved.
        assertFalse(vm.isOperated)
        vm.undo()
        // Undo moves the content away from what was saved, so it counts as a change again.
        assertTrue(vm.isOperated)
    }

    @Test
    fun autoSaveRunsOneTimerAndSavesAnUnsavedWorkbookIntoItsFolder() = runBlocking {
        val folder = openTable(sheet("One")).documentScreenModel.insertFolder("Auto")!!.filePath
        val vm = TableScreenViewModel()
        vm.fetchData(TableSource.Others(FormBean(arrayListOf(sheet("New", cells = mapOf("0,0" to "n")))), folderPath = folder))
        vm.autoSave()
        val first = vm.autoSaveJob!!
        vm.autoSave()
        // The second autoSave cancels the first timer job, so only one timer runs.
        assertTrue(first.isCancelled)
        // Saves now instead of waiting for the timer, and the unsaved workbook gets a file in the
        // folder its source named.
        vm.saveTempFile()
        val saved = File(vm.workBook!!.workbookMetaData.fileLocation!!)
        assertEquals(folder, saved.parent)
        assertEquals("n", Gson().fromJson(saved.readText(), FormBean::class.java).forms[0].sheets[0][0].text)
        // Stops the timer so it doesn't outlive the test.
        vm.autoSaveJob!!.cancel()
    }

    @Test
    fun closingTheWindowLeavesACrashCopyThatHomeOffersAndDrops() = runBlocking {
        val file = File.createTempFile("crash", ".normal").apply { writeText(Gson().toJson(FormBean(arrayListOf(sheet("C", cells = mapOf("1,1" to "kept")))))) }
        openTable(sheet("Canvas"))
        val vm = TableJvmScreenViewModel()
        vm.fetchData(TableSource.Local(file.path))
        var exited = false
        // closeWindow writes the crash copy and then calls the exit callback.
        closeWindow { exited = true }
        assertTrue(exited)
        // The crash copy holds the workbook that the last view model loaded, including the cell at
        // row 1, column 1.
        assertEquals("kept", Gson().fromJson(crashFile.readText(), FormBean::class.java).forms[0].sheets[1].first { it.col == 1 }.text)
        val flag = mutableStateOf(false)
        restoreDialogCheck(flag)
        // The crash copy exists, so the flag that drives the home prompt is raised.
        assertTrue(flag.value)
        // The returned callback is invoked at once, as the dialog's Cancel would invoke it.
        crashRestoreDismiss(flag)()
        assertFalse(flag.value || crashFile.exists())
        // crashFile resolves to temp.normal in the documents folder.
        assertEquals(File(getRootPath(), "temp.normal"), crashFile)
    }

    @Test
    fun favorablePromptShowsAfterThreeAutoSavesUntilAnswered() = runBlocking {
        MyPreferences.myFavorableComment = false
        // Not yet rated, three auto-saves counted, and the prompt enabled.
        MyPreferences.goodFrequency = 3
        MyPreferences.isOpenFlag = true
        val flag = mutableStateOf(false)
        goodFlagEffect(flag)
        // With those preference values, the effect raises the prompt flag.
        assertTrue(flag.value)
        favorableConfirm(flag)()
        // Confirming hides the prompt and turns isOpenFlag off, so it is not offered again.
        assertFalse(flag.value || MyPreferences.isOpenFlag)
    }
}
