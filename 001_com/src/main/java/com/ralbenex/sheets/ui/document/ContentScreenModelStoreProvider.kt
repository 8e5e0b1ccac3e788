/*
 * Ignores the key it is given and always returns the single Voyager ScreenModelStore object.
 */
package com.ralbenex.sheets.ui.document

import cafe.adriel.voyager.core.model.ScreenModelStore

private object ContentScreenModelStoreProvider : (String) -> ScreenModelStore {
    override fun invoke(key: String): ScreenModelStore {
        return ScreenModelStore
    }
}
