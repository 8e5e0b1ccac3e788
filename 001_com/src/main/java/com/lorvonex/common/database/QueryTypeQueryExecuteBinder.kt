/*
 * Binds a QueryTypeQuery's type as parameter 0, encoded through the type adapter, or null when
 * that type is null.
 */
package com.lorvonex.common.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class QueryTypeQueryExecuteBinder(
  private val `queryTypeQuery`: SheetDatabaseQueries.QueryTypeQuery<*>,
  private val parent: SheetDatabaseQueries,
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, `queryTypeQuery`.`type`?.let { parent.template_tableAdapter.typeAdapter.encode(it)
    })
  }
}
