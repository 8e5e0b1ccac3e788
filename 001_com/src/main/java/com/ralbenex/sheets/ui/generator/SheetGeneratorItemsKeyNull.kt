/*
 * Key function that returns null for every input.
 */
package com.ralbenex.sheets.ui.generator

internal object SheetGeneratorItemsKeyNull : (Any?) -> Nothing? by { null }
