/*
 * Click callback that flags the captured FontBean as loading and passes that same bean on.
 */
package com.ralbenex.sheets.ui.table.detail.dropdown

import com.ralbenex.sheets.ui.bean.FontBean

class FontFamilyItemClick(
    private val fontBean: FontBean,
    private val onChangeFontFontBean: (FontBean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Set first, so the callback receives the bean already flagged.
        fontBean.isLoading = true
        onChangeFontFontBean(fontBean)
    }
}
