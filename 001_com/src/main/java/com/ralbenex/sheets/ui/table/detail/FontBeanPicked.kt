/*
 * Passes a picked font unchanged to the stored callback and adds no logic of its own.
 */
package com.ralbenex.sheets.ui.table.detail

import com.ralbenex.sheets.ui.bean.FontBean

internal class FontBeanPicked(
    private val onChangeFontFontBean: (FontBean) -> Unit
) : (FontBean) -> Unit {
    override fun invoke(fontBean: FontBean) = onChangeFontFontBean(fontBean)
}
