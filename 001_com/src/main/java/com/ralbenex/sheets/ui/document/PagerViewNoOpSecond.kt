/*
 * Second empty no-argument callback; invoking it has no effect.
 */
package com.ralbenex.sheets.ui.document

class PagerViewNoOpSecond : () -> Unit {

    override fun invoke() {
    }

}
