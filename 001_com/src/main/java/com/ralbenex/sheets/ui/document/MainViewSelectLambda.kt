/*
 * Forwards each selected template bean unchanged to the select-change callback supplied at
 * construction.
 */
package com.ralbenex.sheets.ui.document

import com.ralbenex.sheets.basic.bean.TemplatesBean

private class MainViewSelectLambda(
    private val onSelectChange: (TemplatesBean) -> Unit
) : (TemplatesBean) -> Unit {
    override fun invoke(bean: TemplatesBean) {
        onSelectChange(bean)
    }
}
