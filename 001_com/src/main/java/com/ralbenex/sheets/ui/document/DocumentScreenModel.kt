/*
 * Keeps database records of documents and folders in step with the files on disk and with the
 * Compose state lists the screens read. Queries turn Template_table rows into TemplatesBean
 * objects. `documents` holds the main list, and tempDocumentResult keeps one list per folder path,
 * so several folder views can stay open at once. Insert, delete, rename and move change the file
 * on disk first and touch the lists and rows only after that. onDocumentActionIntent is the single
 * entry point for the delete, rename, move and update actions.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.ImageBitmap

import cafe.adriel.voyager.core.model.ScreenModel

import com.ralbenex.sheets.commonSubFix
import com.ralbenex.sheets.getRootPath
import com.ralbenex.sheets.saveOverview
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.basic.bean.TemplatesBean
import com.ralbenex.sheets.db.DataBaseHelper
import com.ralbenex.sheets.util.FileUtils
import com.ralbenex.sheets.util.MyStringUtils
import com.ralbenex.sheets.util.ToastUtil
import com.lorvonex.common.database.Template_table

import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes

class DocumentScreenModel : ScreenModel {

    /**
     * The shared helper that every query and write in this model goes through.
     */
    private val _dataBase = DataBaseHelper.getInstance()

    /**
     * The main list the screen observes. queryAllDocument replaces its contents when asked,
     * insertFile appends to it, insertFolder appends when ifAddDocuments is false, and delete and
     * rename remove entries by path.
     */
    var documents = mutableStateListOf<TemplatesBean>()

    /**
     * Toggled, not set, on each successful move, so its value changes on every move whatever it
     * was before.
     */
    var moveState = mutableStateOf(false)

    var isOpenFlag = mutableStateOf(false)

    /** The open folder views' lists, one per folder path. */
    private val tempDocumentResult = mutableMapOf<String, SnapshotStateList<TemplatesBean>>()

    /**
     * Picks the records by path. An empty path or the exact root path gives every file-type record
     * when type is 0, and queryRootFile(0) for any other type. Any other path keeps only records
     * whose direct parent is that path.
     */
    fun queryAllDocument(
        type: Int,
        path: String,
        isChangeDocuments: Boolean
    ): MutableList<TemplatesBean> {

        val temp = mutableListOf<Template_table>()

        var mDataList = mutableListOf<TemplatesBean>()

        if (path.isEmpty() || path == com.ralbenex.sheets.getRootPath()) {
            //如果是根目录
            when (type) {
                0 -> {
                    //全部
                    temp.addAll(_dataBase.queryType(TemplatesBean.TYPE_FILE))
                }

                else -> {
                    //根目录
                    temp.addAll(_dataBase.queryRootFile(0))
                }
            }
        } else {
            //如果指定了路径
            for (it in _dataBase.queryByFilepath(TemplatesBean.TYPE_FILE, path)) {
                // The parent must equal path exactly. For path "/r/a", "/r/a/x" is kept but
                // "/r/a/b/x" (parent "/r/a/b") is dropped, and a path given with a trailing slash
                // matches nothing.
                if (!it.filePath.isNullOrEmpty() && File(it.filePath).parentFile.absolutePath == path) {
                    temp.add(it)
                }
            }
        }


        for (it in temp) {
            mDataList.add(templatesTableToTemplatesBean(it))
        }


        // With false, only the returned list is built and the observed `documents` stays as it
        // was.
        if (isChangeDocuments) {
            documents.clear()
            documents.addAll(mDataList)
        }

        return mDataList
    }

    /**
     * Returns the same list instance every time for a given path, refreshed in place. A view that
     * kept it from an earlier call sees the new contents. When isChangeDocuments is true,
     * `documents` is replaced as well.
     */
    fun queryCurrentFolderDocuments(
        type: Int,
        path: String,
        isChangeDocuments: Boolean
    ): SnapshotStateList<TemplatesBean> {
        val queryAllDocument = queryAllDocument(type, path, isChangeDocuments)
        // One list per folder, so a view of another folder opened on top leaves this one as it is.
        val result = tempDocumentResult.getOrPut(path) { mutableStateListOf() }
        // Cleared and refilled rather than swapped for a new list, so the instance stored in the
        // map and held by earlier callers stays the one that changes.
        result.clear()
        result.addAll(queryAllDocument)
        return result
    }


    fun queryType(type: Int): MutableList<Template_table> {
        return _dataBase.queryType(type)
    }

    /**
     * Converts only the first matching row, and returns null when none match.
     */
    fun queryByPath(
        type: Int,
        path: String,
    ): TemplatesBean? {
        val s = _dataBase.queryByFilepath(type, path)
        return if (s.isNotEmpty()) {
            templatesTableToTemplatesBean(s.first())
        } else {
            null
        }


    }


    /**
     * Compares name exactly against the fileName of every record of that kind, in any folder. File
     * records are stored with commonSubFix stripped (see passFileToTemplateBean and
     * renameDocument), so a file name matches only if it is passed without the suffix.
     */
    fun ifHaveFileOrFolder(
        isFolder: Boolean,
        name: String
    ): Boolean {
        return if (isFolder) {
            _dataBase.queryType(TemplatesBean.TYPE_FOLDER).map {
                it.fileName
            }.contains(name)
        } else {
            _dataBase.queryType(TemplatesBean.TYPE_FILE).map {
                it.fileName
            }.contains(name)
        }
    }


    private fun printfAll() {

    }

    /**
     * Creates an empty file when the path does not exist yet. A folder that createFolder has
     * already made exists, so nothing is created for it. createTime comes from the file system and
     * editTime from the clock. pathGrade starts at 0 and callers raise it.
     */
    private fun passFileToTemplateBean(file: File): TemplatesBean {

        if (!file.exists()) file.createNewFile()

        val attr = Files.readAttributes(
            Path.of(file.absolutePath), BasicFileAttributes::class.java
        )
        return TemplatesBean(
            fileName = file.name.replace(commonSubFix,""),
            filePath = file.absolutePath,
            type = if (file.isDirectory) 1 else 0,
            createTime = attr.creationTime().toMillis().toString(),
            editTime = System.currentTimeMillis().toString(),
            pathGrade = 0
        )
    }

    /**
     * Nullable text columns go through string templates, so a null column becomes the text "null",
     * not an empty string. Nullable Int columns default to 0. The two flag columns become true
     * only when they hold exactly 1.
     */
    private fun templatesTableToTemplatesBean(templateTable: Template_table): TemplatesBean {
        return TemplatesBean(
            fileName = "${templateTable.fileName}",
            fileName_en = "${templateTable.fileName_en}",
            type = templateTable.type ?: 0,
            category = templateTable.category ?: 0,
            updateTime = "${templateTable.updateTime}",
            isRecommended = templateTable.isRecommended == 1,
            imagePath = "${templateTable.imagePath}",
            isVip = templateTable.isVip == 1,
            tid = "${templateTable.tid}",
            filePath = "${templateTable.filePath}",
            editTime = "${templateTable.editTime}",
            pathGrade = templateTable.pathGrade ?: 0,
            deleteTime = "${templateTable.deleteTime}",
            createTime = "${templateTable.createTime}",
            id = templateTable.id,
        )
    }

    /**
     * The reverse of templatesTableToTemplatesBean: the two Boolean flags are stored as 1 or 0,
     * and the id is carried over so later updates reach the same row.
     */
    private fun templatesBeanToTemplatesTable(templatesBean: TemplatesBean): Template_table {
        return Template_table(
            fileName = templatesBean.fileName,
            fileName_en = templatesBean.fileName_en,
            type = templatesBean.type,
            category = templatesBean.category,
            updateTime = templatesBean.updateTime,
            isRecommended = if (templatesBean.isRecommended) 1 else 0,
            imagePath = templatesBean.imagePath,
            isVip = if (templatesBean.isVip) 1 else 0,
            tid = templatesBean.tid,
            filePath = templatesBean.filePath,
            editTime = templatesBean.editTime,
            pathGrade = templatesBean.pathGrade,
            deleteTime = templatesBean.deleteTime,
            createTime = templatesBean.createTime,
            id = templatesBean.id,
        )
    }

    /**
     * Makes the name unique against the names FileUtils.getAllFolderList returns for the target
     * folder. If FileUtils.createFolder returns null, it returns null and writes no row. An
     * explicit null for ifAddDocuments does not add to `documents`, because null == false is
     * false.
     */
    fun insertFolder(
        name: String,
        path: String? = null,
        ifAddDocuments: Boolean? = false
    ): TemplatesBean? {

        val folderPath = path ?: getRootPath()

        val stringUtils = MyStringUtils()

        val allFolderList = FileUtils.getAllFolderList(File(folderPath))
        val uniqueFolderName = stringUtils.uniqueName(
            text = name,
            list = ArrayList(allFolderList.map {
                it.name
            })
        )


        val createFolder = FileUtils.createFolder(uniqueFolderName, folderPath)
        return if (createFolder != null) {
            val templatesBean = passFileToTemplateBean(createFolder)
            _dataBase.insert(templatesBeanToTemplatesTable(templatesBean))
            // Takes the new id from the last row, so this assumes no other insert happens between
            // insert and queryLastBean.
            _dataBase.queryLastBean().let {
                templatesBean.id = it.id
                if (ifAddDocuments==false) documents.add(templatesBean)
                templatesBean
            }
        } else null

    }

    /**
     * A null or empty path both fall back to the root. Uniqueness is checked against every file
     * record in the database, in any folder, with the suffix stripped first and appended again
     * afterwards. The file itself is created on disk inside passFileToTemplateBean.
     */
    fun insertFile(
        name: String,
        path: String? = null,
        getOverview: (() -> ImageBitmap?)? = null,

        ): File {
        var fileNamePath = path ?: getRootPath()
        if (fileNamePath.isEmpty()) fileNamePath = getRootPath()
        val stringUtils = MyStringUtils()
        val uniqueFileName = stringUtils.uniqueName(
            text = name.replace(commonSubFix,""),
            list = ArrayList(_dataBase.queryType(TemplatesBean.TYPE_FILE).mapNotNull {
                it.fileName
            })
        )+commonSubFix

        val newFile = File(fileNamePath, uniqueFileName)

        val templatesBean = passFileToTemplateBean(newFile)

        // A bean named "Budget" with createTime "123" stores its preview under the name
        // "Budget-123".
        val imageFileName = "${templatesBean.fileName}-${templatesBean.createTime}"

        // imagePath is set only when a preview is produced and saveOverview returns a file.
        if (getOverview != null) {
            getOverview()?.let {

                val imageFile = saveOverview(it, imageFileName)

                if (imageFile != null) {
                    templatesBean.imagePath = imageFile.absolutePath
                }

            }
        }
        // Exact string comparison: any path other than the root string marks the record as being
        // inside a folder.
        if (fileNamePath != getRootPath()) {
            templatesBean.pathGrade = 1
        }


        documents.add(templatesBean)
        _dataBase.insert(templatesBeanToTemplatesTable(templatesBean))
        return newFile
    }


    /**
     * Removes the entry from disk, from `documents` and from the database, in that order. For a
     * folder, it also removes the file records that queryByFilepath returns for the folder's path.
     * A different toast is shown for a file and for a folder.
     */
    private fun deleteDocument(documentDelete: DocumentActionIntent.DocumentDelete) {
        FileUtils.deleteFileAndFolder(documentDelete.bean.filePath)
        documents.removeIf {
            it.filePath == documentDelete.bean.filePath
        }
        _dataBase.deleteByFilePath(documentDelete.bean.filePath)
        if (documentDelete.bean.type == TemplatesBean.TYPE_FILE) {
            ToastUtil.showToast(Res.string.delete_file_over)
        } else {
            _dataBase.queryByFilepath(TemplatesBean.TYPE_FILE, documentDelete.bean.filePath).forEach {
                documents.removeIf { temp ->
                    temp.filePath == it.filePath
                }
                _dataBase.deleteByFilePath(it.filePath)
            }
            ToastUtil.showToast(Res.string.delete_folder_over)
        }

        // The folder view listing the deleted file drops it.
        tempDocumentResult[File(documentDelete.bean.filePath).parent]?.removeIf {
            it.filePath == documentDelete.bean.filePath
        }

    }

    fun queryByFileNameExcludeRecycle(name: String, type: Int): MutableList<Template_table> {
        return _dataBase.queryByFileNameExcludeRecycle(name, type)
    }

    /**
     * On disk a file's new name gets commonSubFix, but fileName is stored without it. When
     * FileUtils.renameToFile returns null, nothing in memory or in the database changes.
     */
    private fun renameDocument(documentRename: DocumentActionIntent.DocumentRename) {
        val renameToFile = FileUtils.renameToFile(
            oldPath = documentRename.bean.filePath,
            newName = if (documentRename.bean.type == TemplatesBean.TYPE_FILE) {
                documentRename.newName+commonSubFix
            } else  documentRename.newName
        )
        if (renameToFile != null) {
            // This is the same object as the caller's bean. It is removed from documents by its
            // old path before filePath is changed, and put back only if it was there.
            val newBean = documentRename.bean
            val oldPath = newBean.filePath
            val inDocuments = documents.removeIf { it.filePath == oldPath }

            newBean.filePath = renameToFile.absolutePath
            newBean.fileName = documentRename.newName
            newBean.editTime = System.currentTimeMillis().toString()
            if (inDocuments) documents.add(newBean)
            // The folder view listing it gets a fresh item in its place, so it shows the new name:
            // the copy equals the changed bean, so only a removal and an add count as a change.
            tempDocumentResult[File(oldPath).parent]?.let { list ->
                val index = list.indexOfFirst { it === newBean }
                if (index >= 0) { list.removeAt(index); list.add(index, newBean.copy()) }
            }
            // A renamed folder's tables now live under its new path.
            if (newBean.type == TemplatesBean.TYPE_FOLDER) _dataBase.queryByFilepath(TemplatesBean.TYPE_FILE, oldPath).forEach {
                _dataBase.updateBean(templatesTableToTemplatesBean(it).apply { filePath = newBean.filePath + filePath.removePrefix(oldPath) })
            }
            printfAll()
            _dataBase.updateBean(newBean)
            printfAll()
        }


    }

    private fun createFolder() {

    }


    /**
     * Moves on disk and, only on success, updates filePath, pathGrade and the row. pathGrade
     * becomes 0 only when newPath is exactly the root string. `documents` and the per-folder lists
     * are left unchanged here.
     */
    private fun moveDocumentToFolder(documentMovement: DocumentActionIntent.DocumentMovement): Boolean {
        val newBean = documentMovement.bean
        val moveFile = FileUtils.moveFile(newBean.filePath, documentMovement.newPath)

        return if (moveFile != null) {
            moveState.value = !moveState.value
            newBean.filePath = moveFile.absolutePath
            if (com.ralbenex.sheets.getRootPath() == documentMovement.newPath) {
                newBean.pathGrade = 0
            } else {
                newBean.pathGrade = 1
            }

            _dataBase.updateBean(newBean)
            true

        } else false

    }

    /**
     * Stamps the current time as editTime before writing the whole bean back.
     */
    private fun upDataBean(actionIntent: DocumentActionIntent.DocumentUpData) {
        actionIntent.bean.editTime = System.currentTimeMillis().toString()
        _dataBase.updateBean(actionIntent.bean)
    }

    /**
     * Returns true only for a successful move. Every other action falls through to false, whatever
     * its outcome.
     */
    fun onDocumentActionIntent(actionIntent: DocumentActionIntent): Boolean {

        when (actionIntent) {
            is DocumentActionIntent.FolderCreate -> {
                createFolder()
            }

            is DocumentActionIntent.DocumentMovement -> {
                return moveDocumentToFolder(actionIntent)
            }

            is DocumentActionIntent.DocumentDelete -> {
                deleteDocument(actionIntent)
            }

            is DocumentActionIntent.DocumentRename -> {
                renameDocument(actionIntent)
            }

            is DocumentActionIntent.DocumentUpData -> {
                upDataBean(actionIntent)
            }


        }
        return false

    }

    override fun onDispose() {
        super.onDispose()
    }
}
