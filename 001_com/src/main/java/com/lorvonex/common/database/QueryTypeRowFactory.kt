/*
 * Builds a Template_table from fifteen already-decoded column values, passing each one to the
 * constructor unchanged and in the same order, so no adapter runs here.
 */
package com.lorvonex.common.database

internal object QueryTypeRowFactory : Function15<Int, Int?, Int?, String?, String?, String?, String?, Int?, String?, Int?, String?, String?, String?, Int?, String?, Template_table> {
  /**
   * The parameter list matches the mapper type QueryTypeCursorMapper takes, with only id non-null,
   * so this object can serve as that mapper.
   */
  operator override fun invoke(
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
  ): Template_table = Template_table(
      id,
      type,
      category,
      createTime,
      fileName,
      updateTime,
      fileNameEn,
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
