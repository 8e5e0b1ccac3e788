/*
 * Drives DocumentScreenModel directly against the real documents folder and database. It covers
 * listing, folder creation with the name clash check, rename, delete and move. Each test starts
 * from an empty home through emptyDocuments, which clears both the rows and the files. Helper
 * tables are made with a short pause so their edit times differ and newest-first orders are fixed.
 * page and folderView read the lists the way the screens do.
 */
package documents

import com.ralbenex.sheets.db.DataBaseHelper
import com.ralbenex.sheets.getRootPath
import com.ralbenex.sheets.ui.document.DocumentActionIntent.DocumentDelete
import com.ralbenex.sheets.ui.document.DocumentActionIntent.DocumentMovement
import com.ralbenex.sheets.ui.document.DocumentActionIntent.DocumentRename
import com.ralbenex.sheets.ui.document.DocumentScreenModel
import com.ralbenex.sheets.ui.document.MainViewEditTimeDescending
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The Documents jobs through DocumentScreenModel and the database, as the screen calls them. */
class DocumentScreenModelTest {
    /**
     * This is the folder the app itself uses, so leftovers from one test are seen by the next
     * unless emptyDocuments clears them.
     */
    private val root = File(getRootPath())
    private val model = DocumentScreenModel()

    @Before
    fun emptyHome() = emptyDocuments()

    /** A Documents page as DocumentsMainViewPage shows it. */
    private fun page(n: Int) = model.queryAllDocument(n, "", true).sortedWith(MainViewEditTimeDescending()).map { it.fileName }

    /**
     * Lists a folder's contents by its path, while page lists by page index from the home root.
     */
    private fun folderView(path: String) = model.queryCurrentFolderDocuments(0, path, false).map { it.fileName }

    /**
     * The 5 ms pause gives each table a distinct edit time, which the newest-first assertions rely
     * on.
     */
    private fun table(name: String, folder: String? = null) =
        model.queryByPath(0, model.insertFile(name, folder).absolutePath)!!.also { Thread.sleep(5) }

    @Test
    fun listsLatelyAndAllNewestFirst() {
        val folder = model.insertFolder("F")!!
        table("a")
        table("b", folder.filePath)
        table("c")
        // Page 0 lists every table, including b inside F, but no folders.
        assertEquals(listOf("c", "b", "a"), page(0))
        // Page 1 shows the root level only: tables a and c plus folder F, with b kept inside F.
        assertEquals(listOf("c", "a", "F"), page(1))
    }

    @Test
    fun makesANewFolderWithTheNameClashCheck() {
        model.insertFolder("Work", ifAddDocuments = false)
        assertTrue(File(root, "Work").isDirectory)
        assertEquals(listOf("Work"), model.documents.map { it.fileName })
        // The flag picks the kind to look for: true finds the folder Work, false looks for a table
        // and finds none.
        assertTrue(model.ifHaveFileOrFolder(true, "Work"))
        assertFalse(model.ifHaveFileOrFolder(false, "Work"))
        // A second folder named Work gets the suffix (1).
        assertEquals("Work(1)", model.insertFolder("Work")!!.fileName)
    }

    @Test
    fun renamesATableAndAFolderWithItsTables() {
        val folder = model.insertFolder("F")!!
        table("x", folder.filePath)
        model.onDocumentActionIntent(DocumentRename(table("a"), "b"))
        // Page 0 also lists x from inside the folder, so x is filtered out before the check.
        assertEquals(listOf("b"), page(0).filter { it != "x" })
        assertTrue(File(root, "b.normal").exists() && !File(root, "a.normal").exists())

        model.onDocumentActionIntent(DocumentRename(folder, "G"))
        assertEquals(listOf("G", "b"), page(1))
        // Renaming a folder also moves its tables on disk, and the folder view by the new path
        // lists them.
        assertTrue(File(root, "G/x.normal").exists())
        assertEquals(listOf("x"), folderView(File(root, "G").path))
    }

    @Test
    fun deletesATableAndAFolderWithItsTablesOnly() {
        // The two folder names differ only at the underscore, so deleting a_b must remove only its
        // own tables and leave axb's table y.
        val ab = model.insertFolder("a_b")!!
        val axb = model.insertFolder("axb")!!
        table("x", ab.filePath)
        table("y", axb.filePath)
        model.onDocumentActionIntent(DocumentDelete(table("a")))
        model.onDocumentActionIntent(DocumentDelete(ab))
        assertFalse(File(root, "a.normal").exists() || File(ab.filePath).exists())
        assertEquals(listOf("y"), page(0))
        assertEquals(listOf("axb"), page(1))
    }

    @Test
    fun movesATableIntoAFolderAndBackToTheRoot() {
        val folder = model.insertFolder("F")!!
        val a = table("a")
        // A successful move returns true, and the table then leaves the root listing.
        assertTrue(model.onDocumentActionIntent(DocumentMovement(a, folder.filePath)))
        assertEquals(listOf("F"), page(1))
        assertEquals(listOf("a"), folderView(folder.filePath))

        val made = model.insertFolder("New", null, true)!!   // as the move picker makes it
        assertTrue(model.onDocumentActionIntent(DocumentMovement(a, made.filePath)))
        assertEquals(listOf<String>(), folderView(folder.filePath))
        assertTrue(File(made.filePath, "a.normal").exists())

        assertTrue(model.onDocumentActionIntent(DocumentMovement(a, getRootPath())))
        assertEquals(setOf("New", "a", "F"), page(1).toSet())     // their order depends on times that may tie
        // A table whose file isn't on disk can't be moved, so the move returns false.
        assertFalse(model.onDocumentActionIntent(DocumentMovement(a.copy(filePath = "$root/gone.normal"), made.filePath)))
    }
}

/** No documents: no rows and no files in the documents folder. */
fun emptyDocuments() {
    // Rows of types 0 and 1 are removed by their paths before the files are deleted.
    val db = DataBaseHelper.getInstance()
    (db.queryType(0) + db.queryType(1)).forEach { db.deleteByFilePath(it.filePath) }
    // Everything except tableapp.db is deleted recursively, and listFiles!! throws if the folder
    // is missing.
    File(getRootPath()).listFiles()!!.filter { it.name != "tableapp.db" }.forEach { it.deleteRecursively() }
}
