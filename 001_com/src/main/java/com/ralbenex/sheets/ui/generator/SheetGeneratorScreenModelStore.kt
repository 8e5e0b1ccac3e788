/*
 * Maps any String to the single ScreenModelStore object, ignoring the string.
 */
package com.ralbenex.sheets.ui.generator

import cafe.adriel.voyager.core.model.ScreenModelStore

internal object SheetGeneratorScreenModelStore :
    (String) -> ScreenModelStore by { ScreenModelStore }
