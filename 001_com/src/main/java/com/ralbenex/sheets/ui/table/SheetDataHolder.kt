package com.ralbenex.sheets.ui.table

import com.ralbenex.sheets.ui.bean.CellBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.suspendCoroutine

@Deprecated("弃用")
class SheetDataHolder {

    fun convertData(
        sheetCellBeans: List<List<CellBean>>,
        colWidthArray: List<Float>,
        rowHeightArray: List<Float>,
    ) {
    }


    // The continuation is never resumed, so the collector stays suspended and nothing is emitted
    var testFlow: Flow<ArrayList<ArrayList<CellState>>> = flow {
        // The loop never reaches a second pass, because the first suspendCoroutine never returns;
        // only cancelling the collecting coroutine ends it.
        while (true) {
            val result = suspendCoroutine<ArrayList<ArrayList<CellState>>> { }
            emit(result)
        }
    }


}
