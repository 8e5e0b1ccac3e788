/*
 * Maps the current SqlCursor row to a Template_table. It fetches fifteen columns by index, decodes
 * the Long-valued ones with the adapters in queries.template_tableAdapter, and lets the supplied
 * mapper build the object. invoke returns Any, so the caller must cast.
 */
package com.lorvonex.common.database

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function1

/**
 * Reads a template_table row from the cursor, decoding the numeric columns through the table adapters.
 */
@Suppress("ktlint:standard:max-line-length", "ktlint:standard:paren-wrapping")
internal class RootFileCursorMapper(
	private val mapper: (id: kotlin.Int, type: kotlin.Int?, category: kotlin.Int?, createTime: kotlin.String?, fileName: kotlin.String?, updateTime: kotlin.String?, fileNameEn: kotlin.String?, isRecommended: kotlin.Int?, imagePath: kotlin.String?, isVip: kotlin.Int?, tid: kotlin.String?, filePath: kotlin.String?, editTime: kotlin.String?, pathGrade: kotlin.Int?, deleteTime: kotlin.String?) -> Template_table,
	private val queries: SheetDatabaseQueries,
) : Function1<SqlCursor, Any> {
	/**
	 * Indices must follow the query's column order. A NULL in column 0 makes !! throw
	 * NullPointerException. The other numeric columns pass null through ?.let without calling
	 * their adapter: NULL in column 1 gives type null, while 5 gives typeAdapter.decode(5L).
	 * String columns need no adapter.
	 */
	override fun invoke(cursor: SqlCursor): Any =
		mapper(
			queries.template_tableAdapter.idAdapter.decode(
                cursor.getLong(0)!!
            ),
			cursor.getLong(1)?.let { queries.template_tableAdapter.typeAdapter.decode(it) },
			cursor.getLong(2)?.let { queries.template_tableAdapter.categoryAdapter.decode(it) },
			cursor.getString(3),
			cursor.getString(4),
			cursor.getString(5),
			cursor.getString(6),
			cursor.getLong(7)?.let { queries.template_tableAdapter.isRecommendedAdapter.decode(it) },
			cursor.getString(8),
			cursor.getLong(9)?.let { queries.template_tableAdapter.isVipAdapter.decode(it) },
			cursor.getString(10),
			cursor.getString(11),
			cursor.getString(12),
			cursor.getLong(13)?.let { queries.template_tableAdapter.pathGradeAdapter.decode(it) },
			cursor.getString(14),
		)
}
