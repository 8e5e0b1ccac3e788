/*
 * Holds one row of a template table, where every column except id may be null, and its nested
 * Adapter supplies the SQLDelight converters for the six integer columns.
 */
package com.lorvonex.common.database

import app.cash.sqldelight.ColumnAdapter

data class Template_table (
    val id: Int,
    val type: Int?,
    val category: Int?,
    val createTime: String?,
    val fileName: String?,
    val updateTime: String?,
    val fileName_en: String?,
    val isRecommended: Int?,
    val imagePath: String?,
    val isVip: Int?,
    val tid: String?,
    val filePath: String?,
    val editTime: String?,
    val pathGrade: Int?,
    val deleteTime: String?,
) {
      /**
       * Each adapter converts between the Int property and the Long value SQLite stores; the
       * String columns need no adapter.
       */
      class Adapter(
        val idAdapter: ColumnAdapter<kotlin.Int, kotlin.Long>,
        val typeAdapter: ColumnAdapter<kotlin.Int, kotlin.Long>,
        val categoryAdapter: ColumnAdapter<kotlin.Int, kotlin.Long>,
        val isRecommendedAdapter: ColumnAdapter<kotlin.Int, kotlin.Long>,
        val isVipAdapter: ColumnAdapter<kotlin.Int, kotlin.Long>,
        val pathGradeAdapter: ColumnAdapter<kotlin.Int, kotlin.Long>,
      )
    }
