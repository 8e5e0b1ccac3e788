/*
 * Zero-argument action that forwards the captured fontSize to onChangeFontSize each time it runs.
 */
package com.ralbenex.sheets.ui.table.detail.dropdown

class FontSizeSelectAction(
    private val onChangeFontSize: (size: Int) -> Unit,
    private val fontSize: Int,
) : () -> Unit {
    override fun invoke() {
        onChangeFontSize(fontSize)
    }
}
