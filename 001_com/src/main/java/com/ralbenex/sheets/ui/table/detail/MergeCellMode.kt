/*
 * Declares three plain enum constants; they carry no fields or methods.
 */
package com.ralbenex.sheets.ui.table.detail

enum class MergeCellMode {
    DISABLE, MERGE, UNMERGE;
}
