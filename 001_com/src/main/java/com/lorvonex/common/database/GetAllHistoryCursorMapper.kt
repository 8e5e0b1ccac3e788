/*
 * Turns one result row of the history query into a caller-chosen value T. Each of the fifteen
 * cursor columns is read by position, and integer columns are decoded through the parent's
 * template_table adapters. The values are then handed to the mapper in the same column order, so
 * positions 0 to 14 must match the query's select list.
 */
package com.lorvonex.common.database

import app.cash.sqldelight.db.SqlCursor

internal class GetAllHistoryCursorMapper<T : Any>(
  private val mapper: (
    id: Int,
    type: Int?,
    category: Int?,
    createTime: String?,
    fileName: String?,
    updateTime: String?,
    fileName_en: String?,
    isRecommended: Int?,
    imagePath: String?,
    isVip: Int?,
    tid: String?,
    filePath: String?,
    editTime: String?,
    pathGrade: Int?,
    deleteTime: String?,
  ) -> T,
  private val parent: SheetDatabaseQueries,
) : (SqlCursor) -> T {
  /**
   * Column 0 (id) is read with !!, so a row with a null id throws. Every other column keeps null
   * as null and never reaches its adapter.
   */
  public override fun invoke(cursor: SqlCursor): T = mapper(
    parent.template_tableAdapter.idAdapter.decode(cursor.getLong(0)!!),
    cursor.getLong(1)?.let { parent.template_tableAdapter.typeAdapter.decode(it)
    },
    cursor.getLong(2)?.let { parent.template_tableAdapter.categoryAdapter.decode(it)
    },
    cursor.getString(3),
    cursor.getString(4),
    cursor.getString(5),
    cursor.getString(6),
    cursor.getLong(7)?.let { parent.template_tableAdapter.isRecommendedAdapter.decode(it)
    },
    cursor.getString(8),
    cursor.getLong(9)?.let { parent.template_tableAdapter.isVipAdapter.decode(it)
    },
    cursor.getString(10),
    cursor.getString(11),
    cursor.getString(12),
    cursor.getLong(13)?.let { parent.template_tableAdapter.pathGradeAdapter.decode(it)
    },
    cursor.getString(14)
  )
}
