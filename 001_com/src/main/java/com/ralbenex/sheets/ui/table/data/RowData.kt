/*
 * Holds the cells of one sheet row in a column-sorted map, and rewrites that map when a column is
 * inserted or removed or when the row moves. Each column edit takes the entries from the edited
 * column onward and moves real cells by changing their column index and x. It grows or shrinks the
 * real cell that a reference entry points to, by changing its column range and width. It then
 * stores the entries again under their new col. The caller's list of changed real cells stops a
 * real cell reached through several references, or through several rows given the same list, from
 * being adjusted twice.
 */
package com.ralbenex.sheets.ui.table.data

import com.ralbenex.sheets.ui.bean.SheetBean
import com.ralbenex.sheets.util.dp2pxNoCut
import java.util.TreeMap

/**
 * Column edits re-key each moved entry by its col, so a lookup by column index finds the cell now
 * at that column.
 */
class RowData {

    /**
     * Sorted by column so that ceilingEntry and subMap can pick out the tail that starts at an
     * edited column; it is a var because removeCell swaps in a rebuilt copy.
     */
    private var _cellDataTreeMap = TreeMap<Int, CellData>()
    /**
     * Reads the field on each call, so it shows later edits and the map swapped in by removeCell;
     * the Map type gives callers no way to mutate it.
     */
    val allCellData: Map<Int, CellData> get() = _cellDataTreeMap

    /**
     * Stores the cell under its own col, replacing whatever entry held that column.
     */
    fun insertData(cellData: CellData) {
        _cellDataTreeMap[cellData.col] = cellData
    }

    /**
     * Removes by column only, so whatever entry sits at cellData.col goes, even if it is a
     * different object.
     */
    fun removeData(cellData: CellData) {
        _cellDataTreeMap.remove(cellData.col)
    }


    /**
     * Same put as insertData, so any entry already at that column is overwritten.
     */
    fun updateCell(cellData: CellData) {
        _cellDataTreeMap[cellData.col] = cellData
    }


    private fun onChangeColumnDataStructure(startIndex: Int, offest: Int) {

        // Real cells already adjusted, so a real cell seen through several references is widened
        // only once.
        val upDataList = ArrayList<CellData>()

        // When there is no entry at or after startIndex, nothing moves.
        val insertStart = _cellDataTreeMap.ceilingEntry(startIndex)

        insertStart?.let { start ->
            val readyToChange = _cellDataTreeMap.subMap(start.key, true, _cellDataTreeMap.lastKey(), true)
            _cellDataTreeMap.remove(startIndex)

            for (entry in readyToChange.entries) {
                when (val data = entry.value) {
                    is CellData.RealCellData -> {
                        data.cellBean.changeCol(offest)
                        upDataList.add(data)
                    }
                    is CellData.ReferenceCellData -> {
                        data.apply {
                            if (!upDataList.contains(realData)){
                                realData.cellBean.changeColRange( offest)
                                realData.widthInPx += dp2pxNoCut(SheetBean.defaultColWidthDp)
                                upDataList.add(realData)
                            }
                            col += offest
                        }
                    }
                }

                _cellDataTreeMap[entry.value.col] = entry.value
            }

        }
    }

    /**
     * 单元格插入
     */
    fun insertCell(colIndex: Int, cellWidthPx: Float, acrossRowChangedList: MutableList<CellData.RealCellData>) {
        // Collects every entry that must end up at colIndex or beyond, already carrying its new
        // col; at the end it replaces the whole tail.
        val affectedDataList = ArrayList<CellData>()

        // First key at or after colIndex; when there is none, the insert lies past the row's last
        // cell and the map stays as it is.
        val insertStart = _cellDataTreeMap.ceilingEntry(colIndex)
        insertStart?.let { start ->
            val readyToChange = _cellDataTreeMap.clone() as TreeMap<Int, CellData>
            val insetCells = readyToChange.subMap(
                start.key,
                true,
                _cellDataTreeMap.lastKey(),
                true
            )
            for (entry in insetCells.entries) {
                when (val data = entry.value) {
                    is CellData.RealCellData -> {
                        data.apply {
                            // A real cell at or after the new column moves right by one column and
                            // by the inserted width.
                            x += cellWidthPx
                            cellBean.changeCol(1)
                            // Recorded so that references to it, in this row or in other rows
                            // given the same list, don't widen it.
                            acrossRowChangedList.add(data)
                            affectedDataList.add(data)
                        }
                    }

                    is CellData.ReferenceCellData -> {
                        data.apply {
                            if (acrossRowChangedList.contains(realData))  // 受影响的裁决单元数据只需要更新一次
                            {
                                // The real cell was already widened, so only add a fresh reference
                                // that covers the new column colIndex inside its span.
                                if(data.realData.col < colIndex){
                                    affectedDataList.add(CellData.ReferenceCellData(
                                        row = row,
                                        col = colIndex,
                                        realData = data.realData))
                                }
                            }
                            else
                            {
                                // A real cell that starts left of colIndex spans across it, so it
                                // takes one more column and the inserted width. Example: a real
                                // cell at 2 spans 2..4 with references at 3 and 4, and a column is
                                // inserted at 3. The real cell then spans four columns, a new
                                // reference takes 3, and the old references become 4 and 5.
                                if (realData.col < colIndex) {
                                    realData.cellBean.changeColRange(1)
                                    realData.widthInPx += cellWidthPx

                                    affectedDataList.add(
                                        CellData.ReferenceCellData(
                                            row = row,
                                            col = colIndex,
                                            realData = realData
                                        )
                                    )
                                }

                                // The real cell is recorded only when this row's first entry has
                                // the same row as the real cell; in any other row the widening is
                                // not added to the list.
                                if (allCellData.values.firstOrNull()?.row == realData.row) {
                                    acrossRowChangedList.add(realData) // 之所以加入 acrossRowChangedList，确保单元格每行的数据表示是一致的
                                }
                            }
                           // Every old reference in the tail shifts right by one column, whether
                           // or not its real cell grew.
                           col += 1
                        }
                        affectedDataList.add(data)
                    }
                }
            }

            _cellDataTreeMap.run {
                //清除旧数据
                val keys = this.keys.toList()
                // Index of the first key >= colIndex, or keys.size when there is none, so only the
                // tail is cleared; every cleared entry was visited above and is in
                // affectedDataList.
                val flag = keys.indexOfFirst { it >= colIndex }.takeIf { it != -1 } ?: keys.size
                for (keyIndex in flag until keys.size) {
                    remove(keys[keyIndex])
                }
            }

            //插入新数据
            affectedDataList.forEach {
                // New references made for colIndex share that key and overwrite each other,
                // leaving one.
                _cellDataTreeMap[it.col] = it
            }
        }
    }


    /**
     * 删除单个左右拖动的单个单元格
     */
    fun removeCellInPlace(colIndex: Int, columnWidth: Float, changedList: MutableList<CellData.RealCellData>) {
        // Locks the current map object for the whole edit.
        synchronized(_cellDataTreeMap) {

            val affectedDataList = ArrayList<CellData>()
            // Looked up, not removed; the tail clear below drops it unless it is added to
            // affectedDataList.
            val filteredCell = _cellDataTreeMap[colIndex]

            if (null != filteredCell) {
                when (val cellData = filteredCell!!) {
                    is CellData.RealCellData -> {
                        // A real cell survives only when it spans more than one column: it loses
                        // one column and that width and stays at colIndex. A one-column real cell
                        // is dropped by the clear.
                        if (cellData.cellBean.colRangeData.rangeLength > 1) {
                            if (cellData.col == colIndex) {
                                cellData.apply {
                                    cellBean.changeColRange(-1)
                                    widthInPx -= columnWidth
                                }
                                affectedDataList.add(cellData)
                                changedList.add(cellData)
                            }
                        }
                    }

                    is CellData.ReferenceCellData -> {
                        // A reference at colIndex is dropped; if its real cell starts earlier,
                        // that cell shrinks by one column, once.
                        if (!changedList.contains(cellData.realData)) {
                            if (cellData.realData.col < colIndex) {
                                cellData.realData.apply {
                                    cellBean.changeColRange(-1)
                                    widthInPx -= columnWidth
                                }
                                changedList.add(cellData.realData)
                            }
                        }
                    }
                }
            }

            // Entries after the removed column; when there are none, only the entry at colIndex is
            // affected.
            val insertStart = _cellDataTreeMap.ceilingEntry(colIndex + 1)
            insertStart?.let { start ->
                val insetCells = _cellDataTreeMap.subMap(
                    start.key,
                    true,
                    _cellDataTreeMap.lastKey(),
                    true
                )

                for (entry in insetCells.entries) {
                    when (val data = entry.value) {
                        is CellData.RealCellData -> {
                            // A real cell not yet moved shifts left by one column and by the
                            // removed width.
                            if (!changedList.contains(data)) {
                                data.apply {
                                    cellBean.changeCol(-1)
                                    x -= columnWidth
                                }
                                changedList.add(data)
                                affectedDataList.add(data)
                            }
                        }

                        is CellData.ReferenceCellData -> {
                            if (!changedList.contains(data.realData)) {
                                if (data.realData.col < colIndex) {
                                    data.realData.apply {
                                        cellBean.changeColRange(-1)
                                        widthInPx -= columnWidth
                                    }
                                    changedList.add(data.realData)
                                }
                            }

                            // A reference right after a real cell in the same row is left out of
                            // affectedDataList, so the clear removes it. Example: a real cell at 2
                            // spans 2..4 with references at 3 and 4, and column 2 is removed. The
                            // real cell shrinks to two columns, reference 3 goes, and reference 4
                            // moves to 3.
                            if (data.row == data.realData.row && data.col - 1 == data.realData.col) {
                                // 紧邻主单元格的引用单元格保持不变
                            } else {
                                data.apply { col += -1 }
                                affectedDataList.add(data)
                            }
                        }
                    }

                }
            }

            _cellDataTreeMap.run {
                //清除旧数据
                val keys = this.keys.toList()
                // Same tail clear as insertCell: keys >= colIndex are removed, then the affected
                // entries are put back under their new col.
                val flag = keys.indexOfFirst { it >= colIndex }.takeIf { it != -1 } ?: keys.size
                for (keyIndex in flag until keys.size) {
                    remove(keys[keyIndex])
                }

                affectedDataList.forEach { _cellDataTreeMap[it.col] = it }
            }
        }
    }


    /**
     * 删除单个左右拖动的单个单元格
     */
    fun removeCell(colIndex: Int, columnWidth: Float, changedList: MutableList<CellData.RealCellData>) {
        synchronized(_cellDataTreeMap) {

            val offsetCell = 1

            // Removed up front; it is put back only when it is a real cell spanning more than one
            // column.
            val filtered = _cellDataTreeMap.remove(colIndex) // 移除操作表示操作的单元格

            if (null != filtered) {
                when (val cellData = filtered!!) {
                    is CellData.RealCellData -> {
                        if (cellData.cellBean.colRangeData.rangeLength > 1) {
                            if (cellData.col == colIndex) {
                                cellData.apply {
                                    cellBean.changeColRange(-offsetCell)
                                    widthInPx -= columnWidth
                                }
                                _cellDataTreeMap[colIndex] = cellData
                                changedList.add(cellData)
                            }
                        }
                    }

                    is CellData.ReferenceCellData -> {
                        if (!changedList.contains(cellData.realData)) {
                            if (cellData.realData.col > colIndex) {
                                cellData.realData.cellBean.changeColRange(-offsetCell)
                                changedList.add(cellData.realData)
                            } else {
                                if (cellData.realData.col < colIndex) { // 列小于当前列，修改列表
                                    cellData.realData.apply {
                                        cellBean.changeColRange(-offsetCell)
                                        widthInPx -= columnWidth
                                    }
                                    changedList.add(cellData.realData)
                                }
                            }
                        }
                    }
                }
            }

            // When there is no entry after colIndex, the map stays as changed above.
            val insertStart = _cellDataTreeMap.ceilingEntry(colIndex + 1)
            insertStart?.let { start ->
                // 备份数据，为所有需要改变位置的数据数据进行重置
                val readyToChange = _cellDataTreeMap.clone() as TreeMap<Int, CellData>
                val insetCells = _cellDataTreeMap.subMap(
                    start.key,
                    true,
                    _cellDataTreeMap.lastKey(),
                    true
                )

                for (entry in insetCells.entries) {
                    val value = entry.value
                    // The cell leaves its old key; it comes back below under its new col.
                    readyToChange.remove(entry.key)

                    if (filtered == value) continue
                    when (value) {
                        is CellData.RealCellData -> {
                            if (!changedList.contains(value)) {
                                value.apply {
                                    cellBean.changeCol(-1)
                                    x -= columnWidth
                                }
                                changedList.add(value)
                            }
                        }

                        is CellData.ReferenceCellData -> {
                            if (!changedList.contains(value.realData)) {
                                if (value.realData.col < colIndex) {
                                    value.realData.apply {
                                        cellBean.changeColRange(-offsetCell)
                                        widthInPx -= columnWidth
                                    }
                                    changedList.add(value.realData)
                                }
                            }

                            // Example: a real cell at 2 spans 2..4 with references at 3 and 4, and
                            // removeCell(3) runs. Reference 3 is removed and the real cell shrinks
                            // to two columns; reference 4 is not adjacent to the real cell, so it
                            // moves to 3.
                            if (value.row == value.realData.row && value.col - 1 == value.realData.col) {
                                // The reference next to its real cell is dropped: its column
                                // slid under the shrunk real cell.
                                continue
                            } else {
                                value.apply { col += (-1) }
                            }
                        }
                    }
                    // Moved entries land one key lower; a real cell already in changedList keeps
                    // its col and is re-added under the same key.
                    if (value.col >= colIndex) {
                        readyToChange[value.col] = value
                    }
                }

                // 重新赋值
                _cellDataTreeMap = readyToChange
            }
        }
    }

    /**
     * 行高改变，不改变单元格结构，只改变其行
     */
    fun updateRowValue(factor: Int, rowHeightPx: Float, changedList: MutableList<CellData.RealCellData>) {
        // Keys are columns, so moving the row needs no re-keying; only row, y and row spans
        // change.
        for (item in _cellDataTreeMap.values) {
            when (val cellData = item) {
                is CellData.RealCellData -> {
                    cellData.apply {
                        cellBean.changeRow(factor)
                        // Example: factor 1 with rowHeightPx 40 moves y from 100 to 140; a
                        // negative factor moves the cell up.
                        y += rowHeightPx * factor
                    }
                    // Recorded so that references reached later don't also stretch this real cell.
                    changedList.add(cellData)
                }

                is CellData.ReferenceCellData -> {
                    // A reference whose real cell is not yet in the list stretches that real
                    // cell's row span and height by the same amount, once.
                    if (!changedList.contains(cellData.realData)) {
                        cellData.realData.cellBean.changeRowRange(factor)
                        cellData.realData.heightInPx += (rowHeightPx * factor)
                        changedList.add(cellData.realData)
                    }

                    // The reference itself moves by factor rows, like the real cells.
                    cellData.row += factor
                }
            }
        }
    }


}
