package com.ralbenex.sheets.ui.template

// Every item shares the same (null) content type.
object NullContentType : Function1<Any?, Nothing?> {
    /**
     * The argument is ignored, so null items are accepted too.
     */
    override fun invoke(item: Any?): Nothing? = null
}
