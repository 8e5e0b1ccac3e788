/*
 * Records the chosen type in a shared int reference that later folder inserts read.
 */
package com.ralbenex.sheets.ui.document

import kotlin.jvm.internal.Ref

private class ContentSelectTypeLambda(
    private val selectType: Ref.IntRef
) : (Int) -> Unit {
    override fun invoke(type: Int) {
        selectType.element = type
    }
}
