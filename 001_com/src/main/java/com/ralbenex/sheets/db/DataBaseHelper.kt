/*
 * Wraps the generated SQLDelight queries for the template table in one lazily created instance
 * reached through getInstance. Each method runs a single query and returns Template_table rows,
 * converting Int columns to and from SQLite's Long integers.
 */
package com.ralbenex.sheets.db

import app.cash.sqldelight.ColumnAdapter
import com.lorvonex.common.database.SheetDatabase
import com.lorvonex.common.database.Template_table
import com.ralbenex.sheets.basic.bean.TemplatesBean
import java.io.File

/**
 * The one database of the documents list (~/.SheetMaster/tableapp.db), over SheetDatabaseQueries.
 */
class DataBaseHelper private constructor() {

    /**
     * Maps the Long that SQLite returns to Int and back. A stored value outside the Int range
     * wraps, since toInt keeps only the low 32 bits.
     */
    private object IntColumnAdapter : ColumnAdapter<Int, Long> {
        override fun decode(databaseValue: Long) = databaseValue.toInt()
        override fun encode(value: Int) = value.toLong()
    }

    /**
     * Six adapters, one for each Int column, in the order the generated Adapter declares them.
     */
    private val queries = SheetDatabase(
        DataBase.createDriver(),
        Template_table.Adapter(IntColumnAdapter, IntColumnAdapter, IntColumnAdapter, IntColumnAdapter, IntColumnAdapter, IntColumnAdapter)
    ).sheetDatabaseQueries

    fun queryType(type: Int): MutableList<Template_table> = queries.queryType(type).executeAsList().toMutableList()

    fun queryRootFile(pathGrade: Int): List<Template_table> = queries.queryRootFile(pathGrade).executeAsList()

    /** The row of [path] itself and the rows under the folder [path]; LIKE alone would also match "a_b" for "aXb". */
    fun queryByFilepath(type: Int, path: String): List<Template_table> =
        queries.queryByFilepath(type, "$path%").executeAsList()
            .filter { it.filePath == path || it.filePath?.startsWith(path + File.separator) == true }

    fun insert(table: Template_table) = queries.insertData(table)

    /**
     * executeAsOne throws when the query yields no row or more than one.
     */
    fun queryLastBean(): Template_table = queries.queryLastBean().executeAsOne()

    fun deleteByFilePath(path: String?) = queries.deleteByFilePath(path)

    fun queryByFileNameExcludeRecycle(name: String, type: Int): MutableList<Template_table> =
        queries.queryByFileNameExcludeRecycle(name, type).executeAsList().toMutableList()

    /**
     * Booleans are written as 1 or 0. The arguments follow the parameter order of the generated
     * updateBean, with id last.
     */
    fun updateBean(bean: TemplatesBean) = with(bean) {
        queries.updateBean(
            type, category, createTime, fileName, updateTime, fileName_en, if (isRecommended) 1 else 0, imagePath,
            if (isVip) 1 else 0, tid, filePath, editTime, pathGrade, deleteTime, id
        )
    }

    companion object {
        /**
         * lazy's default synchronized mode builds one helper, and so one driver, even when several
         * threads call getInstance first.
         */
        private val helper by lazy { DataBaseHelper() }

        fun getInstance() = helper
    }
}
