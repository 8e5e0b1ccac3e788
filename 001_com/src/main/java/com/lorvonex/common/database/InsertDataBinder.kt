/*
 * Fills the insert statement's parameters from a Template_table. Integer fields are encoded
 * through the parent's adapters, and string fields are bound unchanged.
 */
package com.lorvonex.common.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class InsertDataBinder(
  private val templateTable: Template_table,
  private val parent: SheetDatabaseQueries,
) : (SqlPreparedStatement) -> Unit {
  /**
   * id is never bound. Parameters 0 to 13 therefore hold type through deleteTime, each one index
   * lower than that field's column in the cursor mappers.
   */
  public override fun invoke(statement: SqlPreparedStatement) {
    // A null field skips encode, because the ?.let yields null, and null is bound.
    statement.bindLong(0, templateTable.type?.let { parent.template_tableAdapter.typeAdapter.encode(it)
    })
    statement.bindLong(1, templateTable.category?.let {
        parent.template_tableAdapter.categoryAdapter.encode(it) })
    statement.bindString(2, templateTable.createTime)
    statement.bindString(3, templateTable.fileName)
    statement.bindString(4, templateTable.updateTime)
    statement.bindString(5, templateTable.fileName_en)
    statement.bindLong(6, templateTable.isRecommended?.let {
        parent.template_tableAdapter.isRecommendedAdapter.encode(it) })
    statement.bindString(7, templateTable.imagePath)
    statement.bindLong(8, templateTable.isVip?.let { parent.template_tableAdapter.isVipAdapter.encode(it) })
    statement.bindString(9, templateTable.tid)
    statement.bindString(10, templateTable.filePath)
    statement.bindString(11, templateTable.editTime)
    statement.bindLong(12, templateTable.pathGrade?.let {
        parent.template_tableAdapter.pathGradeAdapter.encode(it) })
    statement.bindString(13, templateTable.deleteTime)
  }
}
