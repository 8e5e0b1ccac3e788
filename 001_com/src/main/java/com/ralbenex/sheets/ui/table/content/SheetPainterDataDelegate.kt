/*
 * Keeps the list of cells the painter draws, limited to the current viewport and sorted by
 * hierarchy level. Construction fills the list for offset zero and scale 1. onViewPortChanged
 * records the new viewport and refills the list on a background coroutine, holding a lock on the
 * list. cellViewData refills it again from the last recorded viewport whenever the detector's
 * shared change flag is set.
 */
package com.ralbenex.sheets.ui.table.content

import androidx.compose.ui.geometry.Offset
import com.ralbenex.sheets.ui.table.data.CellData.RealCellData
import com.ralbenex.sheets.ui.table.data.SheetData
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 按照视口大小、偏移、缩放等信息进行区域筛选，并按照合理
 * 顺序进行输出，减少绘制上的压力
 * */
class SheetPainterDataDelegate constructor(
    private val textStyleHolder: TextStyleHolder,
    private val sheetData: SheetData,
    private val colSumWidth: Map<Int, Float>,
    private val rowSumHeight: Map<Int, Float>
) {

    private val _textBeanHolder = ConcurrentHashMap<String, TextBean>()
    private val _cellViewHolder = ArrayList<RealCellData>()
    private val _sheetValidAreaDetector:SheetValidAreaDetector = SheetValidAreaDetector(sheetData,colSumWidth, rowSumHeight)

    /**
     * 上一次决定要绘制什么内容的视口偏移，
     * 用以在单元格内容被修改后重新绘制
     * */
    private var _prevStartOffset = Offset.Zero

    /**
     * 上一次决定要绘制什么内容的缩放率，
     * 用以在单元格内容被修改后重新绘制
     * */
    private var _prevScale = 1.0F

    init {
        getInitialHierarchyData().forEach { cellData ->
            cellData.cellBean.toString()
            _cellViewHolder.add(cellData)
            getTextBean(cellData)
            getBgBean(cellData)
        }
    }

    /**
     * Only this object's state is cleared; the detector's cached indices in its companion object
     * stay as they are.
     */
    fun reset() {
        _textBeanHolder.clear()
        synchronized(_cellViewHolder) {
            _cellViewHolder.clear()
        }
    }

    /**
     * Returns the shared list itself, so a reader sees every later refill. When the flag is set,
     * the list is rebuilt from the last recorded offset and scale, and the flag is cleared inside
     * the same lock.
     */
    val cellViewData: List<RealCellData>
        get() {
            if (SheetValidAreaDetector.isDataStructureChange) synchronized(_cellViewHolder) {
                _cellViewHolder.clear()
                _cellViewHolder.addAll(getHierarchyData(_prevStartOffset, 1F / _prevScale))
                SheetValidAreaDetector.isDataStructureChange = false
            }
            return _cellViewHolder
        }


    /**
     * Offset and scale are stored before the job is launched, so cellViewData uses them even if
     * the refill has not run yet.
     */
    fun onViewPortChanged(startOffset: Offset, scale: Float): Job {
        _prevStartOffset = startOffset
        _prevScale = scale
        // The clear and refill run on Dispatchers.Default, under the lock the painter reads with;
        // the caller redraws once the returned job is done.
        return GlobalScope.launch(Dispatchers.Default) {
            synchronized(_cellViewHolder) {
                _cellViewHolder.clear()
                // The detector multiplies the window size by this value, so scale 2 over a 1000 px
                // tall window covers 500 units of content. The latest viewport is used, so a refill
                // that runs late cannot bring back an older one.
                _cellViewHolder.addAll(getHierarchyData(_prevStartOffset, 1F / _prevScale))
            }
        }
    }

    private fun getInitialHierarchyData(): List<RealCellData> {
        return getHierarchyData(Offset.Zero, 1F)
    }

    /**
     * Sorted ascending by hierarchyLevel, so cells with lower levels come first in the list. The
     * sort is stable, so equal levels keep the detector's order.
     */
    private fun getHierarchyData(offset: Offset, scale: Float): List<RealCellData> {

        return _sheetValidAreaDetector.detectValidArea(offset, scale)
            .sortedWith { a, b -> //按层级升序排列
                compareValues(
                    a.cellBean.hierarchyLevel * 10_000, b.cellBean
                        .hierarchyLevel * 10_000
                )
            }
    }

    /**
     * Builds a new text bean on each call from the cell's pixel size, text, vertical alignment and
     * the style that textStyleHolder gives for its cellBean.
     */
    fun getTextBean(cellData: RealCellData): TextBean {
        return TextBean(
                cellData.widthInPx,
                cellData.heightInPx,
                cellData.cellBean.text,
                textStyleHolder.getStyle(cellData.cellBean),
                cellData.cellBean.textVAlign
            )
    }

    /**
     * Builds a new background bean from the cell's pixel size, background colour, border position
     * and colour, and its ifDash flag.
     */
    fun getBgBean(cellData: RealCellData): CellBgBean {
        return CellBgBean(
            cellData.widthInPx,
            cellData.heightInPx,
            cellData.cellBean.bgColorHex,
            cellData.cellBean.borderPosition, cellData.cellBean.borderColorHex,
            cellData.ifDash
        )
    }
}
