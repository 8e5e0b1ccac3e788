/*
 * Opens the SQLite file tableapp.db under the app root through a JDBC driver. It creates the
 * schema only when that file is absent at check time, and uses an existing file unchanged.
 */
package com.ralbenex.sheets.db

import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.jdbc.sqlite.JdbcSqliteDriver
import com.ralbenex.sheets.getRootPath
import com.lorvonex.common.database.SheetDatabase
import java.io.File

object DataBase {

    fun createDriver(): SqlDriver {
        val dbPath = File(getRootPath(), "tableapp.db");

        val driver: SqlDriver = JdbcSqliteDriver("jdbc:sqlite:" + dbPath.absolutePath)

        // 数据库文件不存在时创建表结构
        if (!dbPath.exists()) {
            SheetDatabase.Schema.create(driver)
        }
        return driver
    }
}
