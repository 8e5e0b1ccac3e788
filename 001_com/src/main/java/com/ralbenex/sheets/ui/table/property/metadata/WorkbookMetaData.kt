/*
 * Holds a workbook's display name, defaulting to a string resource, and optional file details.
 */
package com.ralbenex.sheets.ui.table.property.metadata

import com.ralbenex.sheets.Res

data class WorkbookMetaData(
	val workbookName: String = Res.string.workbook_default,
	val fileLocation: String? = null,
	val createTime: String? = null,
	val editTime: String? = null,
	val fileType: String? = null,
)
