/*
 * Side panel listing a workbook's file details. A header row holds the title and a close icon.
 * Below it comes either a single unknown note or label and value pairs built from WorkbookMetaData
 * and the file on disk.
 */
package com.ralbenex.sheets.ui.table.pop_panel

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.table.property.metadata.WorkbookMetaData
import java.io.File
import org.jetbrains.compose.resources.painterResource
import unnamed.localSheetTheme

/**
 * Name, times, type, size and location of the workbook's file, or a note that it is not saved yet.
 */
@Composable
fun TableDocumentInfoPanel(
    modifier: Modifier = Modifier,
    workbookMetaData: WorkbookMetaData?,
    closePanel: () -> Unit
) {
    Column(
        modifier = modifier.padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The weighted spacer pushes the close icon to the right end of the row.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(Res.string.document_info_label, color = localSheetTheme.current.colors.titleColor, fontSize = 16.sp)
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource("table/icon_close.xml"),
                contentDescription = null,
                modifier = Modifier.size(25.dp).clickable(onClick = closePanel)
            )
        }
        val location = workbookMetaData?.fileLocation
        // Metadata without a location is treated like no metadata. return@Column ends only the
        // column's content, after the header has been drawn.
        if (workbookMetaData == null || location == null) {
            Text(Res.string.document_info_unknown, color = Color(0xFF515C6D), fontSize = 14.sp)
            return@Column
        }
        // File.length is 0 for a file that does not exist, so such a path shows "0 B".
        val size = File(location).length()
        // Sizes below 1024 bytes show in bytes, others in KB with one decimal. For example, 1023
        // gives "1023 B", 1536 gives "1.5 KB" and 5 MB gives "5120.0 KB". format uses the default
        // locale, so the decimal mark may be a comma.
        listOf(
            Res.string.document_info_title to workbookMetaData.workbookName,
            Res.string.document_info_create_time to workbookMetaData.createTime,
            Res.string.document_info_edit_time to workbookMetaData.editTime,
            Res.string.document_info_file_type to workbookMetaData.fileType,
            Res.string.document_info_file_size to if (size < 1024) "$size B" else "%.1f KB".format(size / 1024f),
            Res.string.document_info_location to location,
        ).forEach { (label, value) ->
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(label, color = localSheetTheme.current.colors.titleColor, fontSize = 14.sp)
                // A null metadata field shows as empty text under its label.
                Text(value ?: "", color = Color(0xFF515C6D), fontSize = 14.sp)
            }
        }
    }
}
