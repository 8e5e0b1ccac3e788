package com.lorvonex.common.database

import app.cash.sqldelight.db.SqlCursor

/**
 * Each cursor index must match the query's column order, 0 through 14. The id column uses !!, so a
 * NULL id throws. Nullable integer columns stay null and never reach their adapter; non-null
 * values are decoded to Int.
 */
internal class QueryTypeCursorMapper(
  private val mapper: (
    id: Int,
    type: Int?,
    category: Int?,
    createTime: String?,
    fileName: String?,
    updateTime: String?,
    fileNameEn: String?,
    isRecommended: Int?,
    imagePath: String?,
    isVip: Int?,
    tid: String?,
    filePath: String?,
    editTime: String?,
    pathGrade: Int?,
    deleteTime: String?
  ) -> Template_table,
  private val queries: SheetDatabaseQueries
) : Function1<SqlCursor, Template_table> {
  public override operator fun invoke(cursor: SqlCursor): Template_table = mapper(
    queries.template_tableAdapter.idAdapter.decode(cursor.getLong(0)!!),
    cursor.getLong(1)?.let { queries.template_tableAdapter.typeAdapter.decode(it) },
    cursor.getLong(2)?.let { queries.template_tableAdapter.categoryAdapter.decode(it) },
    cursor.getString(3),
    cursor.getString(4),
    cursor.getString(5),
    cursor.getString(6),
    cursor.getLong(7)?.let {
      queries.template_tableAdapter.isRecommendedAdapter.decode(it) },
    cursor.getString(8),
    cursor.getLong(9)?.let { queries.template_tableAdapter.isVipAdapter.decode(it).toInt() },
    cursor.getString(10),
    cursor.getString(11),
    cursor.getString(12),
    cursor.getLong(13)?.let { queries.template_tableAdapter.pathGradeAdapter.decode(it)
        },
    cursor.getString(14)
  )
}
