/*
 * Stores the chosen template bean in the state held by a shared reference, reading the reference's
 * current element on each call.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.runtime.MutableState
import com.ralbenex.sheets.basic.bean.TemplatesBean
import kotlin.jvm.internal.Ref

private class ContentSelectBeanLambda(
    private val selectBean: Ref.ObjectRef<MutableState<TemplatesBean>>
) : (TemplatesBean) -> Unit {
    override fun invoke(bean: TemplatesBean) {
        selectBean.element.value = bean
    }
}
