/*
 * Tracks, for each sheet index, whether that sheet's name is being edited. It uses a Compose
 * snapshot map, so readers recompose on change. After setState exactly one index is true, because
 * every other recorded index is switched off first.
 */
package com.ralbenex.sheets.ui.table

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap

class SheetNameEditState {
    private val _allState: SnapshotStateMap<Int, Boolean> = mutableStateMapOf()

    fun getState(sheetIndex: Int): Boolean {
        // An unknown index is recorded as false on first read. A later setState on it then always
        // changes the map.
        return _allState[sheetIndex] ?: run {
            // 如果没有记录，默认改为false，用来保证每一次setState时必定有变化
            _allState[sheetIndex] = false
            false
        }
    }

    fun setState(sheetIndex: Int) {
        turnOffState()
        _allState[sheetIndex] = true
    }

    fun removeState(sheetIndex: Int) {
        _allState.remove(sheetIndex)
    }

    fun turnOffState() {
        _allState.keys.forEach {
            _allState[it] = false
        }
    }

}
