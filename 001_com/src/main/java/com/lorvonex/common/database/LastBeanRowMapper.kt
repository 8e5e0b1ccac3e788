/*
 * Builds a Template_table by passing fifteen row values straight to its constructor in the same
 * order. Its function type matches what the cursor mappers in this package accept as their mapper.
 */
package com.lorvonex.common.database

/**
 * As a stateless singleton, one instance serves every call.
 */
@Suppress("ktlint:standard:max-line-length", "ktlint:standard:paren-wrapping")
internal object LastBeanRowMapper : (@ParameterName(name = "id")kotlin.Int, @ParameterName(name = "type")kotlin.Int?, @ParameterName(name = "category")kotlin.Int?, @ParameterName(name = "createTime")kotlin.String?, @ParameterName(name = "fileName")kotlin.String?, @ParameterName(name = "updateTime")kotlin.String?, @ParameterName(name = "fileNameEn")kotlin.String?, @ParameterName(name = "isRecommended")kotlin.Int?, @ParameterName(name = "imagePath")kotlin.String?, @ParameterName(name = "isVip")kotlin.Int?, @ParameterName(name = "tid")kotlin.String?, @ParameterName(name = "filePath")kotlin.String?, @ParameterName(name = "editTime")kotlin.String?, @ParameterName(name = "pathGrade")kotlin.Int?, @ParameterName(name = "deleteTime")kotlin.String?) -> Template_table {
	/**
	 * The arguments are forwarded by position, so this list must keep the constructor's order.
	 * Adjacent String? parameters such as createTime and fileName could be swapped without a
	 * compile error. Only id must be non-null; every nullable argument is passed on as given.
	 */
	override fun invoke(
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
		deleteTime: String?,
	): Template_table =
		Template_table(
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
			deleteTime,
		)
}
