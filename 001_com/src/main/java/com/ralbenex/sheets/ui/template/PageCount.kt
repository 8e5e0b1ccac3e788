/*
 * Reports the shared view model's title count as the page count.
 */
package com.ralbenex.sheets.ui.template

internal object PageCount: () -> Int{
    override fun invoke(): Int {
        return Templates.templateViewModel.mTitleList.size
    }
}
