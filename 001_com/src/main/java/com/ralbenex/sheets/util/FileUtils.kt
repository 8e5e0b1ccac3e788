/*
 * File helpers built on java.io.File for renaming, moving, deleting, creating and listing entries,
 * with getRootPath as the default base folder. Rename, move and create report failure by returning
 * null. The listings keep folders and files whose names end with commonSubFix, and getAllFileList
 * recurses to flatten a whole tree.
 */
package com.ralbenex.sheets.util

import com.ralbenex.sheets.commonSubFix
import com.ralbenex.sheets.getRootPath

import java.io.File

object FileUtils {
    /**
     * Renames within the same parent folder; returns null if the source is absent, the target name
     * is taken, or renameTo fails.
     */
    fun renameToFile(oldPath: String, newName: String): File? {
        val file = File(oldPath)
        if (file.exists()) {
            val renamedFile = File(file.parent + "/" + newName)
            return if (!renamedFile.exists()) {
                if (file.renameTo(renamedFile)) renamedFile else null
            } else null
        }
        return null
    }

    fun moveFile(
        oldFilePath: String,
        newFolderPath: String
    ): File? {

        val fileToMove = File(oldFilePath)
        if (fileToMove.exists()) {
            // The destination keeps the source file name inside newFolderPath; missing parent
            // folders are created first so renameTo has a folder to land in.
            val newDestinationFolder = File(newFolderPath + "//" + fileToMove.name)
            if (!newDestinationFolder.parentFile.exists()) {
                newDestinationFolder.parentFile.mkdirs()
            }
            if(fileToMove.renameTo(newDestinationFolder)){
                return newDestinationFolder
            }
        }
        return null
    }
    fun deleteFileAndFolder(filePath:String){
        val file = File(filePath)
        if (file.exists()){
            if(file.isDirectory){
                deleteFolderRecursively(file)
            }else{
                file.delete()
            }
        }

    }
    /**
     * Children are deleted first because File.delete fails on a non-empty directory; a null
     * listFiles result skips straight to deleting the folder itself.
     */
    fun deleteFolderRecursively(folder: File){
        folder.listFiles()?.forEach { file ->
            if (file.isDirectory){
                deleteFolderRecursively(file)
            }else{
                file.delete()
            }
        }
        folder.delete()
    }
    /**
     * A null path means the root from getRootPath; a folder that already exists yields null.
     */
    fun createFolder(folderName: String, path: String?=null): File? {
        val folder = File(path?:getRootPath(), folderName)
        return if (!folder.exists()) {
            folder.mkdirs()
            folder
        } else null
    }
    /**
     * Lists one level only, keeping subfolders and files ending in commonSubFix; a null argument
     * lists the root, and an unreadable folder gives an empty list.
     */
    fun getAllExceptSecondaryList(file: File?):ArrayList<File>{
        val files = if (file==null){ File(getRootPath()).listFiles()
        }else file.listFiles()

        val allFile = arrayListOf<File>()
        files?.forEach {
            if (it.isDirectory)allFile.add(it)
            else if (it.name.endsWith(commonSubFix))allFile.add(it)
        }
        return allFile
    }

    fun getAllFolderList(file: File?): ArrayList<File> {
        val files = if (file == null) {
            File(getRootPath()).listFiles()
        } else file.listFiles()

        val allFile = arrayListOf<File>()
        files?.forEach {
            if (it.isDirectory) allFile.add(it)
        }
        return allFile
    }
    fun getAllFileList(file: File?): ArrayList<File> {
        val files = if (file == null) {
            File(getRootPath()).listFiles()
        } else file.listFiles()

        val allFile = arrayListOf<File>()
        files?.forEach {
            // Folders themselves are not added, only their matching files, so the result is one
            // flat list of every matching file in the tree.
            if (it.isDirectory) allFile.addAll(getAllFileList(it))
            else if (it.name.endsWith(commonSubFix)) allFile.add(it)
        }
        return allFile
    }


}
