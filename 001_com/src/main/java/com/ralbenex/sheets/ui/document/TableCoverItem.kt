package com.ralbenex.sheets.ui.document

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ralbenex.sheets.basic.bean.TemplatesBean
import com.ralbenex.sheets.ui.document.moveui.templateImageContent

/**
 * A document's cover in the Documents grid: a table's overview image, or the folder icon.
 */
@Composable
fun TableCoverItem(modifier: Modifier, bean: TemplatesBean) = Box(modifier) { templateImageContent(bean)() }
