/*
 * Binds fileName at index 0, or SQL NULL if it is null, and id encoded to Long at index 1, so the
 * statement's placeholders must follow that order.
 */
package com.lorvonex.common.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class UpdateBeanNameBinder(
  private val fileName: String?,
  private val queries: SheetDatabaseQueries,
  private val id: Int
) : Function1<SqlPreparedStatement, kotlin.Unit> {
  public override operator fun invoke(execute: SqlPreparedStatement) {
    execute.bindString(0, fileName)
    execute.bindLong(1, queries.template_tableAdapter.idAdapter.encode(id))
  }
}
