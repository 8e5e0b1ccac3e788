/*
 * Callback that does nothing, for slots that require a no-argument action.
 */
package com.ralbenex.sheets.ui.document

class PagerViewNoOpFirst : () -> Unit {

    override fun invoke() {
    }

}
