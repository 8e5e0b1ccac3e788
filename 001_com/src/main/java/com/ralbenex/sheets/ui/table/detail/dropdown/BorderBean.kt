/*
 * Immutable pair of strings, borderImageRes and borderTitle, compared by value.
 */
package com.ralbenex.sheets.ui.table.detail.dropdown

data class BorderBean(
    val borderImageRes:String,
    val borderTitle:String
)
