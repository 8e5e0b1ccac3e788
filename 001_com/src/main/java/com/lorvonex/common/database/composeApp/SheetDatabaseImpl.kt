/*
 * Wires a SQLDelight driver and a template_table adapter into a SheetDatabase, and supplies the
 * schema that creates that single table. SheetDatabaseImpl gives the same driver to TransacterImpl
 * and to its query object, so queries and transactions run over one driver. Schema reports version
 * 1 and creates the table in one statement. The KClass<SheetDatabase> extensions expose that
 * schema and build instances, and callers reach them through SheetDatabase::class.
 */
package com.lorvonex.common.database.composeApp

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.lorvonex.common.database.SheetDatabase
import com.lorvonex.common.database.SheetDatabaseQueries
import com.lorvonex.common.database.Template_table
import kotlin.reflect.KClass

internal class SheetDatabaseImpl(
  driver: SqlDriver,
  template_tableAdapter: Template_table.Adapter,
) : TransacterImpl(driver), SheetDatabase {
  public override val sheetDatabaseQueries: SheetDatabaseQueries = SheetDatabaseQueries(driver,
      template_tableAdapter)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    public override val version: Long
      get() = 1

    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // A null identifier leaves the statement uncached, and 0 bind parameters matches SQL that
      // has no placeholders.
      driver.execute(null, """
          |CREATE TABLE  template_table(
          |   id INTEGER PRIMARY KEY AUTOINCREMENT,
          |   type INTEGER,
          |   category INTEGER,
          |   createTime TEXT,
          |   fileName TEXT,
          |   updateTime  TEXT,
          |   fileName_en TEXT,
          |   isRecommended INTEGER,
          |    imagePath TEXT,
          |    isVip INTEGER,
          |    tid TEXT,
          |    filePath TEXT,
          |    editTime TEXT,
          |    pathGrade  INTEGER,
          |    deleteTime  TEXT
          |)
          """.trimMargin(), 0)
      return QueryResult.Unit
    }

    // Runs no SQL and ignores the callbacks for any version pair.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}

internal val KClass<SheetDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = SheetDatabaseImpl.Schema

internal fun KClass<SheetDatabase>.newInstance(
  driver: SqlDriver,
  template_tableAdapter: Template_table.Adapter,
): SheetDatabase = SheetDatabaseImpl(driver, template_tableAdapter)
