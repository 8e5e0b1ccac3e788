/*
 * Acts as the callback run when a move finishes: it refills the shared document list in place and,
 * given a folder bean, stores it as the move selection and shows the move UI again.
 */
package com.ralbenex.sheets.ui.document.moveui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ralbenex.sheets.basic.bean.TemplatesBean
import com.ralbenex.sheets.ui.document.DocumentScreenModel

import kotlin.jvm.internal.Ref

internal class FileMoveConfirm(
  private val myDataList: Ref.ObjectRef<SnapshotStateList<TemplatesBean>>,
  private val documentScreenModel: DocumentScreenModel,
  private val isChangeDocuments: Boolean,
  private val selectMoveFileBean: Ref.ObjectRef<MutableState<TemplatesBean?>>,
  private val ifShowMoveUi: MutableState<Boolean>,
) : (TemplatesBean?) -> Unit {
  override fun invoke(newFolder: TemplatesBean?) {
    // Reload the document list, then reopen the move UI for the given bean if any
    myDataList.element.clear()
    // This reload runs even when the argument is null, so every call refreshes the list.
    myDataList.element.addAll(documentScreenModel.queryAllDocument(1, "", isChangeDocuments))
    if (newFolder != null) {
      selectMoveFileBean.element.value = newFolder
      ifShowMoveUi.value = true
    }
  }
}
