package com.lorvonex.common.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class UpdateBeanBinder(
  private val type: Int?,
  private val category: Int?,
  private val createTime: String?,
  private val fileName: String?,
  private val updateTime: String?,
  private val fileNameEn: String?,
  private val isRecommended: Int?,
  private val imagePath: String?,
  private val isVip: Int?,
  private val tid: String?,
  private val filePath: String?,
  private val editTime: String?,
  private val pathGrade: Int?,
  private val deleteTime: String?,
  private val queries: SheetDatabaseQueries,
  private val id: Int
) : Function1<SqlPreparedStatement, kotlin.Unit> {
  /**
   * Indexes must match the statement's placeholder order. The fourteen data fields take 0 through
   * 13, and id always goes last at 14. A null Int is bound as SQL NULL without calling its
   * adapter. A non-null Int is encoded to Long.
   */
  public override operator fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(0, type?.let { queries.template_tableAdapter.typeAdapter.encode(it) })
    execute.bindLong(1, category?.let {
        queries.template_tableAdapter.categoryAdapter.encode(it) })
    execute.bindString(2, createTime)
    execute.bindString(3, fileName)
    execute.bindString(4, updateTime)
    execute.bindString(5, fileNameEn)
    execute.bindLong(6, isRecommended?.let {
        queries.template_tableAdapter.isRecommendedAdapter.encode(it) })
    execute.bindString(7, imagePath)
    execute.bindLong(8, isVip?.let { queries.template_tableAdapter.isVipAdapter.encode(it).toLong()
        })
    execute.bindString(9, tid)
    execute.bindString(10, filePath)
    execute.bindString(11, editTime)
    execute.bindLong(12, pathGrade?.let {
        queries.template_tableAdapter.pathGradeAdapter.encode(it) })
    execute.bindString(13, deleteTime)
    execute.bindLong(14, queries.template_tableAdapter.idAdapter.encode(id))
  }
}
