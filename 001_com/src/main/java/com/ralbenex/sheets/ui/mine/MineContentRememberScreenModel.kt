/*
 * Ignores its String key and always returns the one ScreenModelStore object.
 */
package com.ralbenex.sheets.ui.mine

import cafe.adriel.voyager.core.model.ScreenModelStore

data object MineContentRememberScreenModel : (String) -> ScreenModelStore {
    override fun invoke(it: String): ScreenModelStore {
        return ScreenModelStore
    }
}
