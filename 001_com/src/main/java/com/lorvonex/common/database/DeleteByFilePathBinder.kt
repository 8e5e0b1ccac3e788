/*
 * Binds the given file path to parameter index 0 of a prepared statement.
 */
package com.lorvonex.common.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class DeleteByFilePathBinder(
  private val filePath: String,
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0, filePath)
  }
}
