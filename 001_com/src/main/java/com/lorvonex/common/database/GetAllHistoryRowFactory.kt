/*
 * Builds a Template_table from the fifteen column values in cursor order. Its Function15 signature
 * matches the mapper parameter of the cursor mappers, so it can be passed there to produce plain
 * table rows.
 */
package com.lorvonex.common.database

internal object GetAllHistoryRowFactory : Function15<Int, Int?, Int?, String?, String?, String?, String?, Int?,
    String?, Int?, String?, String?, String?, Int?, String?, Template_table> {
  /**
   * Arguments reach the constructor by position, so swapping two same-typed parameters would
   * silently swap fields.
   */
  public override fun invoke(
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
  ): Template_table = Template_table(
    id,
    type,
    category,
    createTime,
    fileName,
    updateTime,
    fileName_en,
    isRecommended,
    imagePath,
    isVip,
    tid,
    filePath,
    editTime,
    pathGrade,
    deleteTime
  )
}
